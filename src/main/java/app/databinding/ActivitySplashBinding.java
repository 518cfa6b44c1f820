/*
 * Binds the splash layout: the root and the included loading layout. inflate inflates the layout
 * with no parent and returns the binding data binding builds for it. The two-argument constructor
 * has mapBindings fill a 2-slot array, and the array constructor fills the two fields from it.
 * With no variables in the layout, the dirty-flag methods only mark and clear a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import wifi.analyzer.whousesmywifi.R;

/**
 * Binding for the splash layout: the root and the included loading layout.
 */
public class ActivitySplashBinding extends ViewDataBinding {

    /**
     * Maps a view id to its slot. Slot 0 is the root, so the id takes 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The included loading layout goes in slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.loadingLayout, 1);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Null when the view tree has no loading layout at slot 1.
     */
    public final app.databinding.LoadingStateBinding loadingLayout;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root and the loading include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The include's root view is wrapped in its own LoadingStateBinding rather than stored as
        // a plain view.
        this.loadingLayout = bindings[1] != null ? app.databinding.LoadingStateBinding.bind((View) bindings[1]) : null;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // Uses the app-wide default binding component, if one is set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflated with a null parent and attachToParent false, so the caller must add the root
        // view to a container itself. The cast holds because this layout resource yields this
        // binding type.
        return (ActivitySplashBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 1 and then requests a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist, so a rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * All ones at the start, before the constructor's invalidateAll call.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a layout with a ConstraintLayout root and one fragment container. mapBindings fills two
 * slots: the root goes in slot 0 and the container, found by its ID, goes in slot 1. The container
 * goes to the base class; the root is kept here as rootLayout and its tag is cleared. The binding
 * is then marked dirty, and executeBindings only clears that flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentHostBinding extends app.databinding.FragmentHostBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The single ID maps to slot 1; slot 0 is the root and is filled by mapBindings directly.
        sViewsWithIds.put(2131362243, 1);
    }
    /**
     * Declared here rather than in the base class, which only knows about the fragment container.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentHostBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the root slot plus the one ID-mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    public FragmentHostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            );
        // Assigned after super, because the base constructor takes only the container.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

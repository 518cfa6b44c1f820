/*
 * Builds the recovered media viewer binding from an inflated view tree. The two-argument
 * constructor has mapBindings fill a 15-slot array using sViewsWithIds. The array constructor
 * casts slots 1 to 14 to their widget types, passes them to the ActivityRecoveryBinding
 * constructor in its parameter order, and keeps slot 0 as rootLayout. The layout has no variables,
 * so the dirty-flag methods only track whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import wifi.analyzer.whousesmywifi.R;

/**
 * Binding for the recovered media viewer layout. The root is kept here; the other views go to the
 * parent.
 */
public class ActivityRecoveryMediaDetailBinding extends app.databinding.ActivityRecoveryBinding {

    /**
     * Maps a view id to its slot. Slot 0 is the root, so the ids take 1 to 14.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The number given to each id is its index in the bindings array. The array constructor
        // reads the same indices, and the parent's parameter order follows them.
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.saveButton, 4);
        sViewsWithIds.put(R.id.shareIcon, 5);
        sViewsWithIds.put(R.id.shareText, 6);
        sViewsWithIds.put(R.id.whatsappIcon, 7);
        sViewsWithIds.put(R.id.whatsappText, 8);
        sViewsWithIds.put(R.id.deleteButton, 9);
        sViewsWithIds.put(R.id.deleteIcon, 10);
        sViewsWithIds.put(R.id.deleteText, 11);
        sViewsWithIds.put(R.id.adLayout, 12);
        sViewsWithIds.put(R.id.adSpace, 13);
        sViewsWithIds.put(R.id.loadingLayout, 14);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityRecoveryMediaDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root in slot 0 plus the 14 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    public ActivityRecoveryMediaDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget type in the layout, or construction fails with
        // ClassCastException. Slot 14 is an included layout, so it is wrapped in
        // LoadingStateBinding.bind only when present and is otherwise null.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.view.View) bindings[13]
            , bindings[14] != null ? app.databinding.LoadingStateBinding.bind((View) bindings[14]) : null
            );
        // Slot 0 is the root, so rootLayout and the root view given to this constructor are the
        // same view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 1, so a pending rebind is reported until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to evaluate, so a rebind only resets the flags to zero.
        synchronized(this) {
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
     * Starts with every bit set, before the constructor's invalidateAll lowers it to 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

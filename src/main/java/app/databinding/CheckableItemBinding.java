/*
 * Binds a checkable row whose root is a ConstraintLayout. mapBindings fills ten slots: the root
 * goes in slot 0 and views found by the nine listed IDs go in slots 1 to 9. The slots are cast and
 * handed to CheckableBaseBinding in its parameter order. The constructor then marks the binding
 * dirty, and the empty executeBindings clears that flag on the next rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class CheckableItemBinding extends app.databinding.CheckableBaseBinding {

    /**
     * Filled in the static block, before any instance can call mapBindings with it.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362298, 1);
        sViewsWithIds.put(2131363044, 2);
        sViewsWithIds.put(2131363101, 3);
        sViewsWithIds.put(2131362056, 4);
        sViewsWithIds.put(2131363031, 5);
        sViewsWithIds.put(2131362817, 6);
        sViewsWithIds.put(2131362249, 7);
        sViewsWithIds.put(2131362433, 8);
        sViewsWithIds.put(2131362032, 9);
    }

    public CheckableItemBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the root slot plus the nine ID-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    public CheckableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in numeric order: for example, slot 9 becomes checkbox, slot 0
        // becomes rootLayout and slot 1 becomes startImageView.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // rootLayout is slot 0, which is the root view itself, so this clears the root's tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later, not at once; until then hasPendingBindings
        // returns true.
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

    /**
     * Accepts any id and value and stores nothing, because this layout has nothing to bind them
     * to.
     */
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

/*
 * Binds a list row layout whose root is a LinearLayout, for the parent class ProfileItemBinding2.
 * mapBindings fills twelve slots: the root goes in slot 0 and views found by the eleven listed IDs
 * go in slots 1 to 11. Each slot is cast and passed to the parent by position. The constructor
 * then clears the tag on the inherited rootLayout and marks the binding dirty; executeBindings
 * only resets that flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ListItemBinding extends app.databinding.ProfileItemBinding2 {

    /**
     * Eleven IDs map to slots 1 to 11; slot 0, the root, is not listed.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131362061, 1);
        sViewsWithIds.put(2131362359, 2);
        sViewsWithIds.put(2131362035, 3);
        sViewsWithIds.put(2131363187, 4);
        sViewsWithIds.put(2131362703, 5);
        sViewsWithIds.put(2131362333, 6);
        sViewsWithIds.put(2131363068, 7);
        sViewsWithIds.put(2131362332, 8);
        sViewsWithIds.put(2131362334, 9);
        sViewsWithIds.put(2131362026, 10);
        sViewsWithIds.put(2131362021, 11);
    }

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the root slot plus the eleven ID-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    public ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments do not follow slot order: slot 11, a RecyclerView, comes first, and slot 0,
        // the LinearLayout root, is the ninth argument. Any cast that does not match the real view
        // type throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.CheckBox) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // rootLayout comes from the parent class. Its tag is cleared here because the root view in
        // slot 0 was found through that tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind defers the empty executeBindings; the dirty flag stays 1 until it runs.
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

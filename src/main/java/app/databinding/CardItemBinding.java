/*
 * Binds a card layout whose root is a CardView, turning the slot array from mapBindings into typed
 * views for the parent HeaderBinding. The two-argument constructor builds a six-slot array. The
 * three-argument constructor casts the slots and hands them to the parent, then marks the binding
 * dirty and schedules a rebind. The layout has no variables or observed fields, so executeBindings
 * only clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class CardItemBinding extends app.databinding.HeaderBinding {

    /**
     * Maps view IDs to slots 1 to 5; slot 0 is absent because mapBindings fills it with the root
     * view itself.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131362304, 1);
        sViewsWithIds.put(2131362305, 2);
        sViewsWithIds.put(2131362306, 3);
        sViewsWithIds.put(2131362926, 4);
        sViewsWithIds.put(2131362335, 5);
    }
    public final androidx.cardview.widget.CardView mboundView0;

    public CardItemBinding(DataBindingComponent bindingComponent, View root) {
        // 6 sizes the array as slot 0 plus the five mapped slots; null means no included layouts
        // are described.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    public CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed to the parent by position, and slot 5 goes before slot 4; reordering
        // these casts would silently swap which view each HeaderBinding field receives.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Slot 0 is the root, so this cast throws ClassCastException if the layout's root is not a
        // CardView.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By this point the field initializer has set mDirtyFlags to all ones; invalidateAll
        // lowers it to 1 and requests a rebind.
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
            // No view is updated here; clearing the flag is what makes hasPendingBindings report
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    /**
     * Assigned right after the superclass constructor returns and before the rest of the
     * constructor body, so the invalidateAll call in the constructor always overwrites it.
     */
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

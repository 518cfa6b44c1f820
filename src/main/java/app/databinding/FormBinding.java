/*
 * Binds a form layout whose root is a ScrollView. mapBindings builds a 21-slot array: the root
 * goes in slot 0 and views found by the 20 listed IDs go in slots 1 to 20. The constructor casts
 * each slot to the type FormBaseBinding expects and passes them on in that class's parameter
 * order. It then keeps the root as mboundView0, clears its tag and marks the binding dirty.
 * executeBindings only resets the flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FormBinding extends app.databinding.FormBaseBinding {

    /**
     * Each ID maps to one slot from 1 to 20; the order of the puts does not matter, only the
     * key-to-slot pairs.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131362358, 1);
        sViewsWithIds.put(2131363125, 2);
        sViewsWithIds.put(2131362299, 3);
        sViewsWithIds.put(2131362072, 4);
        sViewsWithIds.put(2131362301, 5);
        sViewsWithIds.put(2131363045, 6);
        sViewsWithIds.put(2131363126, 7);
        sViewsWithIds.put(2131362423, 8);
        sViewsWithIds.put(2131362038, 9);
        sViewsWithIds.put(2131362238, 10);
        sViewsWithIds.put(2131362239, 11);
        sViewsWithIds.put(2131362923, 12);
        sViewsWithIds.put(2131361944, 13);
        sViewsWithIds.put(2131363233, 14);
        sViewsWithIds.put(2131362791, 15);
        sViewsWithIds.put(2131362148, 16);
        sViewsWithIds.put(2131363127, 17);
        sViewsWithIds.put(2131363128, 18);
        sViewsWithIds.put(2131363129, 19);
        sViewsWithIds.put(2131362712, 20);
    }
    /**
     * The actual root view; the inherited rootLayout is a different view, a FrameLayout from slot
     * 20.
     */
    public final android.widget.ScrollView mboundView0;

    public FormBinding(DataBindingComponent bindingComponent, View root) {
        // 21 is the root slot plus the 20 ID-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    public FormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers and parameter order differ: for example, slot 13 becomes imageBusinessLogo,
        // slot 1 becomes fifthImage and slot 20 becomes rootLayout. Every cast must match the
        // view's real type, or the constructor throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.EditText) bindings[14]
            );
        // Throws ClassCastException if the layout's root is not a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1 and schedules a rebind; the rebind's executeBindings only clears
        // the flag.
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
        // The lock matches the one taken in invalidateAll and executeBindings, so the flag is read
        // consistently across threads.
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

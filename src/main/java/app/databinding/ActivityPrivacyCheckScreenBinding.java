/*
 * Holds the privacy check screen's root, consent check box and continue button. The two-argument
 * constructor has mapBindings fill a 3-slot array from the view tree, and the array constructor
 * casts each slot into its final field. The layout has no variables, so the dirty-flag methods
 * only track a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import wifi.analyzer.whousesmywifi.R;

/**
 * Binding for the privacy check layout: the consent check box and the button that goes on.
 */
public class ActivityPrivacyCheckScreenBinding extends ViewDataBinding {

    /**
     * Maps a view id to its slot. Slot 0 is the root, so the ids take 1 to 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must match the bindings[1] and bindings[2] reads in the array
        // constructor.
        sViewsWithIds.put(R.id.privacyCheckBox, 1);
        sViewsWithIds.put(R.id.continueButton, 2);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final android.widget.CheckBox privacyCheckBox;

    public final android.widget.Button continueButton;

    public ActivityPrivacyCheckScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root in slot 0 plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public ActivityPrivacyCheckScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; this layout observes none.
        super(bindingComponent, root, 0);
        // A view of another type under these ids fails the cast with ClassCastException; a view
        // missing from the layout leaves the field null.
        this.privacyCheckBox = (android.widget.CheckBox) bindings[1];
        this.continueButton = (android.widget.Button) bindings[2];
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view after its layout tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 1, so hasPendingBindings stays true until
                // executeBindings clears it.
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
     * Starts with every bit set; it is the value seen before the constructor's invalidateAll call.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

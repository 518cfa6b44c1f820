/*
 * Builds the binding for the saved status image viewer from an inflated view tree. The
 * two-argument constructor has mapBindings fill a 15-slot array using sViewsWithIds. The array
 * constructor casts slots 1 to 14 and passes them to the ActivityTapImageBinding constructor in
 * parameter order, keeping slot 0 as rootLayout. The layout has no variables, so mDirtyFlags only
 * records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import wifi.analyzer.whousesmywifi.R;

/**
 * Binding for the saved status viewer layout (activity_tap_image). The root is kept here; the other views go to
 * the parent.
 */
public class ActivityTapImageBindingImpl extends app.databinding.ActivityTapImageBinding {

    /**
     * Maps a view id to its slot. Slot 0 is the root, so the ids take 1 to 14.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The number given to each id is its index in the bindings array. The order here must
        // agree with the array constructor's reads and with the parent's parameter order.
        sViewsWithIds.put(R.id.nativeAdContainer, 1);
        sViewsWithIds.put(R.id.controlsLayout, 2);
        sViewsWithIds.put(R.id.backButton, 3);
        sViewsWithIds.put(R.id.pager, 4);
        sViewsWithIds.put(R.id.saveButton, 5);
        sViewsWithIds.put(R.id.saveIcon, 6);
        sViewsWithIds.put(R.id.saveText, 7);
        sViewsWithIds.put(R.id.imageView26, 8);
        sViewsWithIds.put(R.id.textView75, 9);
        sViewsWithIds.put(R.id.shareLayout, 10);
        sViewsWithIds.put(R.id.shareButton, 11);
        sViewsWithIds.put(R.id.whatsappButton, 12);
        sViewsWithIds.put(R.id.whatsappText, 13);
        sViewsWithIds.put(R.id.loadingLayout, 14);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityTapImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root in slot 0 plus the 14 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    public ActivityTapImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A widget whose type differs from the cast fails with ClassCastException. Slot 14 is an
        // include, wrapped in LoadingStateBinding.bind when present and null when not.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , bindings[14] != null ? app.databinding.LoadingStateBinding.bind((View) bindings[14]) : null
            );
        // Slot 0 is the root view itself, kept as a ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view after its layout tag was cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 1, so hasPendingBindings reports true
                // until a rebind runs.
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
            // There are no expressions, so a rebind only zeroes the flags.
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
     * Starts with every bit set, before the constructor's invalidateAll sets it to 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

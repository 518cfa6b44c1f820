/*
 * Builds the binding for the status image viewer from an inflated view tree. The two-argument
 * constructor has mapBindings fill a 14-slot array using sViewsWithIds. The array constructor
 * casts slots 1 to 13 to their widget types and passes them to the MediaViewerBinding constructor
 * in its parameter order, keeping slot 0 as rootLayout. With no layout variables, the dirty-flag
 * methods only track a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import wifi.analyzer.whousesmywifi.R;

/**
 * Binding for the status image viewer layout. The root is kept here; the other views go to the parent.
 */
public class ActivityTapImageStatusBinding extends app.databinding.MediaViewerBinding {

    /**
     * Maps a view id to its slot. Slot 0 is the root, so the ids take 1 to 13.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // contentView is an inner view in slot 1, separate from the root in slot 0. Each number
        // here is the bindings index read in the array constructor.
        sViewsWithIds.put(R.id.contentView, 1);
        sViewsWithIds.put(R.id.nativeAdFrame, 2);
        sViewsWithIds.put(R.id.backButton, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.pager, 5);
        sViewsWithIds.put(R.id.downloadButton, 6);
        sViewsWithIds.put(R.id.downloadText, 7);
        sViewsWithIds.put(R.id.shareButton, 8);
        sViewsWithIds.put(R.id.shareText, 9);
        sViewsWithIds.put(R.id.whatsappButton, 10);
        sViewsWithIds.put(R.id.whatsappText, 11);
        sViewsWithIds.put(R.id.deleteButton, 12);
        sViewsWithIds.put(R.id.loadingLayout, 13);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityTapImageStatusBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root plus the 13 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    public ActivityTapImageStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to ConstraintLayout like the root, but it is passed to the parent as a
        // separate view. Slot 13 is the loading include, wrapped only when present and otherwise
        // null.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , bindings[13] != null ? app.databinding.LoadingStateBinding.bind((View) bindings[13]) : null
            );
        // rootLayout and the root view given to this constructor are the same view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view after its layout tag was cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 1, then requests a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to evaluate, so the rebind only clears the flags.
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
     * All ones at the start, before the constructor's invalidateAll lowers it to 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds one row of the device video list to its five views and has no data variables. The
 * two-argument constructor lets mapBindings find the root and the four id'd views through
 * sViewsWithIds. The array constructor then casts slots 0 to 4 into the parent's fields. With
 * nothing observed, executeBindings only clears the dirty bits that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import wifi.analyzer.whousesmywifi.R;

/**
 * Binding for the device video row layout. All five views, the root included, are handed to the
 * parent.
 */
public class AllVideoItemLayoutBinding extends app.databinding.ItemVideoBinding {

    /**
     * Maps a view id to its slot. Slot 0 is the root, so the ids take 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each slot must match the index the array constructor casts, or that cast throws
        // ClassCastException.
        sViewsWithIds.put(R.id.thumbnail, 1);
        sViewsWithIds.put(R.id.nameText, 2);
        sViewsWithIds.put(R.id.sizeText, 3);
        sViewsWithIds.put(R.id.menuButton, 4);
    }

    public AllVideoItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the array size: the root plus four id'd views. null means the layout includes no
        // other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public AllVideoItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Any non-zero value keeps hasPendingBindings true until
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
     * Starts with every bit set. This initializer runs after the super call and before the
     * constructor body, so invalidateAll then narrows it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

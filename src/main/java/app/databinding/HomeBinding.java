/*
 * Binds a home screen layout whose root is a ConstraintLayout. mapBindings builds 21 slots: slots
 * 3 to 20 come from the ID map, and slots 0 to 2 are not in the map, so mapBindings fills them
 * from view tags. Two slots hold the roots of included layouts and are wrapped in their own bind
 * methods, one for the base class and one kept here. The constructor then clears the tags of the
 * tag-found views it keeps and marks the binding dirty.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class HomeBinding extends app.databinding.HomeBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The map starts at slot 3 because slots 0, 1 and 2 (root, shimmer view and included
        // profile block) are located by their tags instead.
        sViewsWithIds.put(2131362799, 3);
        sViewsWithIds.put(2131362059, 4);
        sViewsWithIds.put(2131362311, 5);
        sViewsWithIds.put(2131362219, 6);
        sViewsWithIds.put(2131362315, 7);
        sViewsWithIds.put(2131362321, 8);
        sViewsWithIds.put(2131362783, 9);
        sViewsWithIds.put(2131362245, 10);
        sViewsWithIds.put(2131362318, 11);
        sViewsWithIds.put(2131362000, 12);
        sViewsWithIds.put(2131362062, 13);
        sViewsWithIds.put(2131362316, 14);
        sViewsWithIds.put(2131363115, 15);
        sViewsWithIds.put(2131362326, 16);
        sViewsWithIds.put(2131363116, 17);
        sViewsWithIds.put(2131362353, 18);
        sViewsWithIds.put(2131363117, 19);
        sViewsWithIds.put(2131362322, 20);
    }
    /**
     * Wraps slot 2 in a ProfileInfoBinding; it is null when mapBindings found no view for that
     * slot.
     */
    public final app.databinding.ProfileInfoBinding mboundView2;

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        // 21 covers slots 0 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    /**
     * Slot 3 becomes loadingState through LoadingStateBinding.bind. If that view exists but lacks
     * a required child, bind throws NullPointerException and this constructor fails.
     */
    public HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // included layouts are bound from their root views when present
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            , bindings[3] != null ? app.databinding.LoadingStateBinding.bind((View) bindings[3]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            );
        // ProfileInfoBinding.bind throws if any of its five children is missing, so a partly built
        // included layout fails here rather than producing a partial binding.
        this.mboundView2 = bindings[2] != null ? app.databinding.ProfileInfoBinding.bind((View) bindings[2]) : null;
        this.rootLayout.setTag(null);
        // The shimmer view is slot 1, filled by tag, so its tag is cleared just like the root's.
        this.shimmerPlaceholder.setTag(null);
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
        // Only this binding's own flag is checked; the nested bindings are view bindings and carry
        // no pending state.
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

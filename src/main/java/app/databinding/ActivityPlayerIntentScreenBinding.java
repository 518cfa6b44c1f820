/*
 * Holds the views of the player screen layout, looked up once when the binding is built. The
 * two-argument constructor has mapBindings walk the view tree and fill a 27-slot array using
 * sViewsWithIds. The array constructor then casts slots 1 to 26 to their view types and hands them
 * to the PlayerPageBinding constructor in a fixed order, keeping slot 0 as rootLayout. The layout
 * has no variables or expressions, so mDirtyFlags only records whether a rebind is pending, and
 * executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import wifi.analyzer.whousesmywifi.R;

/**
 * Binding for the video player layout. The root is kept here; the other views go to the parent.
 */
public class ActivityPlayerIntentScreenBinding extends app.databinding.PlayerPageBinding {

    /**
     * Maps a view id to its slot. Slot 0 is the root, so the ids take 1 to 26.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each put ties a view id to the array index where mapBindings stores that view. These
        // indices must match the bindings[...] reads in the array constructor; changing one side
        // alone hands the wrong view to the wrong parameter.
        sViewsWithIds.put(R.id.text1, 1);
        sViewsWithIds.put(R.id.text1RightLabel, 2);
        sViewsWithIds.put(R.id.text2LeftLabel, 3);
        sViewsWithIds.put(R.id.text2RightLabel, 4);
        sViewsWithIds.put(R.id.viewpagerSongPlayer, 5);
        sViewsWithIds.put(R.id.viewpagerVideoPlayer, 6);
        sViewsWithIds.put(R.id.text3, 7);
        sViewsWithIds.put(R.id.text3LeftLabel, 8);
        sViewsWithIds.put(R.id.btnCatagory1, 9);
        sViewsWithIds.put(R.id.btnCatagory2, 10);
        sViewsWithIds.put(R.id.btnCatagory3, 11);
        sViewsWithIds.put(R.id.btnCatagory4, 12);
        sViewsWithIds.put(R.id.btnCatagory5, 13);
        sViewsWithIds.put(R.id.text1LeftLabel, 14);
        sViewsWithIds.put(R.id.text3Data, 15);
        sViewsWithIds.put(R.id.text2LeftLabel2, 16);
        sViewsWithIds.put(R.id.text2RightLabel2, 17);
        sViewsWithIds.put(R.id.text4, 18);
        sViewsWithIds.put(R.id.catagoryMenuView, 19);
        sViewsWithIds.put(R.id.contentView, 20);
        sViewsWithIds.put(R.id.viewpager, 21);
        sViewsWithIds.put(R.id.catagoryPagerAdapter, 22);
        sViewsWithIds.put(R.id.text5, 23);
        sViewsWithIds.put(R.id.webCatagoryAdView, 24);
        sViewsWithIds.put(R.id.webCatagoryAdViewText, 25);
        sViewsWithIds.put(R.id.webCatagoryAdViewView, 26);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityPlayerIntentScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 27 is the array size: the root in slot 0 plus the 26 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
    }

    public ActivityPlayerIntentScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the layout declares, so a view of another type fails here
        // with ClassCastException. A slot that mapBindings left empty is null and is passed on as
        // null. Slot 22 is wrapped with LoadingStateBinding.bind only when it is present.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[5]
            , (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (androidx.viewpager2.widget.ViewPager2) bindings[21]
            , bindings[22] != null ? app.databinding.LoadingStateBinding.bind((View) bindings[22]) : null
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's layout tag and then calling setRootTag stores this binding on the
        // root view, where data binding finds it later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers run right after super returns, so mDirtyFlags is all ones at this
        // point. This call replaces it with 1 and asks for a rebind.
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
            // Any set bit counts as pending, so this returns true from construction until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flags and changes
            // no view.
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
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}

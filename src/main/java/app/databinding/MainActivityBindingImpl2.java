/*
 * Concrete main-screen binding. The two-argument constructor has ViewDataBinding.mapBindings
 * gather twenty-six entries, with views found by id placed at the slots idToIndexMap gives. The
 * three-argument constructor casts each slot into a MainActivityBinding2 field, wrapping slot 1 in
 * a LoadingStateBinding. Because executeBindings writes nothing to views, binding reduces to the
 * pendingFlags bit, which construction and invalidateAll set and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;

public class MainActivityBindingImpl2 extends MainActivityBinding2 {

    /**
     * Shared by all instances and filled once by the static block; the twenty-five ids map to
     * slots 1 to 25.
     */
    public static final SparseIntArray idToIndexMap = new SparseIntArray();

    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1L, with all bits set, so hasPendingBindings is true before the first pass. Each
     * access holds the instance lock.
     */
    public long pendingFlags = -1L;

    // view id -> index in the bound views array
    static {
        idToIndexMap.put(2131362799, 1);
        idToIndexMap.put(2131361924, 2);
        idToIndexMap.put(2131363152, 3);
        idToIndexMap.put(2131363157, 4);
        idToIndexMap.put(2131361954, 5);
        idToIndexMap.put(2131363043, 6);
        idToIndexMap.put(2131362300, 7);
        idToIndexMap.put(2131362285, 8);
        idToIndexMap.put(2131363235, 9);
        idToIndexMap.put(2131362299, 10);
        idToIndexMap.put(2131362072, 11);
        idToIndexMap.put(2131362301, 12);
        idToIndexMap.put(2131363045, 13);
        idToIndexMap.put(2131362302, 14);
        idToIndexMap.put(2131362705, 15);
        idToIndexMap.put(2131362333, 16);
        idToIndexMap.put(2131363068, 17);
        idToIndexMap.put(2131362332, 18);
        idToIndexMap.put(2131362334, 19);
        idToIndexMap.put(2131362026, 20);
        idToIndexMap.put(2131363219, 21);
        idToIndexMap.put(2131363001, 22);
        idToIndexMap.put(2131363218, 23);
        idToIndexMap.put(2131362712, 24);
        idToIndexMap.put(2131363222, 25);
    }

    public MainActivityBindingImpl2(
            DataBindingComponent bindingComponent,
            View root) {

        // 26 is the array length: 25 slots come from idToIndexMap, plus slot 0, which has no map
        // entry and becomes rootLayout.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 26, null, idToIndexMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        // requestRebind sets the same flag again and hands the pass to executePendingBindings,
        // whose work leads to executeBindings clearing it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    /**
     * The flag is set under the lock, but executePendingBindings is called outside it, so the lock
     * is not held while ViewDataBinding runs the pass.
     */
    public void requestRebind() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        executePendingBindings();
    }

    public MainActivityBindingImpl2(
            DataBindingComponent bindingComponent,
            View root,
            Object[] boundViews) {

        // Slot numbers follow idToIndexMap, not argument order, and every slot from 0 to 25 is
        // used exactly once. Slot 1 is an included layout: it is wrapped with
        // LoadingStateBinding.bind when present and passed as null when empty. A wrong cast throws
        // ClassCastException during construction.
        super(
                bindingComponent,
                root,
                0,
                (AppBarLayout)        boundViews[2],
                (ImageView)           boundViews[5],
                (CheckBox)            boundViews[20],
                (LinearLayout)        boundViews[11],
                (LottieAnimationView) boundViews[8],
                (ImageView)           boundViews[10],
                (ImageView)           boundViews[7],
                (ImageView)           boundViews[12],
                (ImageView)           boundViews[14],
                (ImageView)           boundViews[18],
                (ImageView)           boundViews[16],
                (ImageView)           boundViews[19],
                (LinearLayout)        boundViews[15],
                (FrameLayout)         boundViews[24],
                boundViews[1] != null ? LoadingStateBinding.bind((View) boundViews[1]) : null,
                (TabLayout)           boundViews[22],
                (TextView)            boundViews[6],
                (TextView)            boundViews[13],
                (TextView)            boundViews[17],
                (Toolbar)             boundViews[3],
                (LinearLayout)        boundViews[4],
                (View)                boundViews[23],
                (View)                boundViews[21],
                (ViewPager)           boundViews[25],
                (LinearLayout)        boundViews[9]);

        rootLayout = (ConstraintLayout) boundViews[0];
        // Clears the plain tag on the slot-0 ConstraintLayout after mapping, then setRootTag
        // attaches this binding to root.
        rootLayout.setTag(null);
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    /**
     * Always false, because with viewCount 0 no observable field is watched.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Concrete scan-detail binding. The two-argument constructor gets a thirty-three-slot array from
 * ViewDataBinding.mapBindings, where idToIndexMap places thirty-two views found by id at slots 1
 * to 32. The three-argument constructor casts every slot into a ScanDetailBinding field. Slot 0,
 * the only slot without an id entry, holds the SwipeRefreshLayout, whose tag is cleared before
 * setRootTag attaches this binding to root. Binding work is only the pendingFlags bit, which
 * construction and invalidateAll set and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;

import wifi.analyzer.whousesmywifi.base.CustomNView;

public class ScanDetailBindingImpl extends ScanDetailBinding {

    /**
     * Thirty-two ids map to slots 1 to 32 in order, filled once for the whole class.
     */
    public static final SparseIntArray idToIndexMap = new SparseIntArray();

    /**
     * At -1L all bits are set, so hasPendingBindings answers true until executeBindings first
     * stores 0.
     */
    public long pendingFlags = -1L;

    // view id -> index in the bound views array
    static {
        idToIndexMap.put(2131362054,  1);
        idToIndexMap.put(2131362712,  2);
        idToIndexMap.put(2131362860,  3);
        idToIndexMap.put(2131362903,  4);
        idToIndexMap.put(2131362245,  5);
        idToIndexMap.put(2131362055,  6);
        idToIndexMap.put(2131362816,  7);
        idToIndexMap.put(2131362406,  8);
        idToIndexMap.put(2131362739,  9);
        idToIndexMap.put(2131363197, 10);
        idToIndexMap.put(2131363198, 11);
        idToIndexMap.put(2131361988, 12);
        idToIndexMap.put(2131362284, 13);
        idToIndexMap.put(2131362740, 14);
        idToIndexMap.put(2131363046, 15);
        idToIndexMap.put(2131363199, 16);
        idToIndexMap.put(2131362003, 17);
        idToIndexMap.put(2131362741, 18);
        idToIndexMap.put(2131363204, 19);
        idToIndexMap.put(2131362073, 20);
        idToIndexMap.put(2131362309, 21);
        idToIndexMap.put(2131363047, 22);
        idToIndexMap.put(2131362075, 23);
        idToIndexMap.put(2131362312, 24);
        idToIndexMap.put(2131363049, 25);
        idToIndexMap.put(2131361948, 26);
        idToIndexMap.put(2131362074, 27);
        idToIndexMap.put(2131362310, 28);
        idToIndexMap.put(2131363048, 29);
        idToIndexMap.put(2131362076, 30);
        idToIndexMap.put(2131362313, 31);
        idToIndexMap.put(2131363051, 32);
    }

    public ScanDetailBindingImpl(
            DataBindingComponent bindingComponent,
            View root) {

        // 33 gives one slot for each ScanDetailBinding field: thirty-two from the map plus slot 0.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 33, null, idToIndexMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        // requestRebind sets the same flag again and hands the pass to executePendingBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    public void requestRebind() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        executePendingBindings();
    }

    public ScanDetailBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] boundViews) {

        // Every slot from 0 to 32 is cast exactly once, and the order follows the parameter list
        // rather than slot number. A new view therefore needs a map entry, a larger count above
        // and a cast at the matching argument position.
        super(
                bindingComponent,
                root,
                0,
                (CardView)       boundViews[26],
                (Button)         boundViews[12],
                (Button)         boundViews[17],
                (ConstraintLayout)boundViews[1],
                (LinearLayout)   boundViews[6],
                (ConstraintLayout)boundViews[20],
                (ConstraintLayout)boundViews[27],
                (ConstraintLayout)boundViews[23],
                (ConstraintLayout)boundViews[30],
                (FrameLayout)    boundViews[5],
                (LinearLayout)   boundViews[13],
                (ImageView)      boundViews[21],
                (ImageView)      boundViews[28],
                (ImageView)      boundViews[24],
                (ImageView)      boundViews[31],
                (LinearLayout)   boundViews[8],
                (FrameLayout)    boundViews[2],
                (ImageView)      boundViews[9],
                (ImageView)      boundViews[14],
                (ConstraintLayout)boundViews[18],
                (ProgressBar)    boundViews[7],
                (RecyclerView)   boundViews[3],
                (SwipeRefreshLayout)boundViews[0],
                (CustomNView)    boundViews[4],
                (TextView)       boundViews[15],
                (TextView)       boundViews[22],
                (TextView)       boundViews[29],
                (TextView)       boundViews[25],
                (TextView)       boundViews[32],
                (TextView)       boundViews[10],
                (TextView)       boundViews[11],
                (TextView)       boundViews[16],
                (CardView)       boundViews[19]);

        // Only slot 0 has its tag cleared here; rootLayout at slot 1 is an id-mapped view and is
        // not touched.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Runs the first binding pass before the constructor returns.
        requestRebind();
    }

    /**
     * The whole pass is clearing the flag, since no view takes a bound value.
     */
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

/*
 * Concrete results binding. The two-argument constructor asks ViewDataBinding.mapBindings for a
 * twenty-slot array, with idToIndexMap placing eighteen views found by id at slots 2 to 19. The
 * three-argument constructor casts every slot into a ResultsBinding field, turning slot 2 into a
 * LoadingStateBinding. Slots 0 and 1 have no id entry; their views have their plain tags cleared
 * once mapping is done. Binding work is only the pendingFlags bit, which construction and
 * invalidateAll set and executeBindings clears.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;

import wifi.analyzer.whousesmywifi.base.CustomNView;

public class ResultsBindingImpl extends ResultsBinding {

    /**
     * Ids map only to slots 2 through 19; slots 0 and 1 get no entry here.
     */
    public static final SparseIntArray idToIndexMap = new SparseIntArray();

    /**
     * Begins at -1L, all bits set, so hasPendingBindings is true until the first executeBindings
     * stores 0.
     */
    public long pendingFlags = -1L;

    // view id -> index in the bound views array
    static {
        idToIndexMap.put(2131362799, 2);
        idToIndexMap.put(2131362712, 3);
        idToIndexMap.put(2131362862, 4);
        idToIndexMap.put(2131362903, 5);
        idToIndexMap.put(2131362245, 6);
        idToIndexMap.put(2131362442, 7);
        idToIndexMap.put(2131362406, 8);
        idToIndexMap.put(2131362739, 9);
        idToIndexMap.put(2131363197, 10);
        idToIndexMap.put(2131363198, 11);
        idToIndexMap.put(2131361988, 12);
        idToIndexMap.put(2131362818, 13);
        idToIndexMap.put(2131362284, 14);
        idToIndexMap.put(2131362740, 15);
        idToIndexMap.put(2131363046, 16);
        idToIndexMap.put(2131363199, 17);
        idToIndexMap.put(2131362003, 18);
        idToIndexMap.put(2131362741, 19);
    }

    public ResultsBindingImpl(
            DataBindingComponent bindingComponent,
            View root) {

        // 20 is the eighteen mapped slots plus slots 0 and 1; adding a view to the map means
        // raising this count.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 20, null, idToIndexMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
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

    public ResultsBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] boundViews) {

        // Each of slots 0 to 19 is used exactly once, in id order rather than argument order. A
        // cast that does not fit the view at its slot throws ClassCastException.
        super(
                bindingComponent,
                root,
                0,
                (Button)        boundViews[12],
                (Button)        boundViews[18],
                (ConstraintLayout)boundViews[1],
                (FrameLayout)   boundViews[6],
                (LinearLayout)  boundViews[14],
                (LinearLayout)  boundViews[8],
                (LinearLayout)  boundViews[7],
                (FrameLayout)   boundViews[3],
                (ImageView)     boundViews[9],
                (ImageView)     boundViews[15],
                (ConstraintLayout)boundViews[19],
                boundViews[2] != null ? LoadingStateBinding.bind((View) boundViews[2]) : null,
                (ProgressBar)   boundViews[13],
                (RecyclerView)  boundViews[4],
                (SwipeRefreshLayout)boundViews[0],
                (CustomNView)   boundViews[5],
                (TextView)      boundViews[16],
                (TextView)      boundViews[10],
                (TextView)      boundViews[11],
                (TextView)      boundViews[17]);

        // These lines read fields that the super constructor just set. The views from slots 1 and
        // 0 have their plain tags cleared before setRootTag attaches this binding to root and the
        // first pass runs.
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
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

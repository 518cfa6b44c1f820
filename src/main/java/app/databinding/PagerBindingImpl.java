/*
 * Concrete pager binding that builds a ten-slot view array through ViewDataBinding.mapBindings and
 * casts each slot into PagerBinding's fields. It keeps the slot-0 ConstraintLayout in its own
 * field. It also tracks one pendingFlags bit that construction and invalidateAll set before
 * running executePendingBindings, and that executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.DataBindingComponent;

public class PagerBindingImpl extends PagerBinding {

    /**
     * The nine ids map to slots 1 to 9; slot 0 has no entry here.
     */
    public static final SparseIntArray idToIndexMap = new SparseIntArray();

    /**
     * -1L keeps hasPendingBindings true until executeBindings first stores 0.
     */
    public long pendingFlags = -1L;

    // view id -> index in the bound views array
    static {
        idToIndexMap.put(2131363030, 1);
        idToIndexMap.put(2131362370, 2);
        idToIndexMap.put(2131363222, 3);
        idToIndexMap.put(2131362396, 4);
        idToIndexMap.put(2131363215, 5);
        idToIndexMap.put(2131361984, 6);
        idToIndexMap.put(2131361987, 7);
        idToIndexMap.put(2131361986, 8);
        idToIndexMap.put(2131362320, 9);
    }

    public PagerBindingImpl(
            DataBindingComponent bindingComponent,
            View root) {

        // 10 equals the nine mapped slots plus slot 0; this count must grow along with the map.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 10, null, idToIndexMap));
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

    public PagerBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] boundViews) {

        // Slots 1 to 9 each appear once, in id order rather than argument order. A cast that does
        // not fit its slot throws ClassCastException during construction.
        super(
                bindingComponent,
                root,
                0,
                (ImageView)     boundViews[6],
                (ImageView)     boundViews[8],
                (ImageView)     boundViews[7],
                (ImageView)     boundViews[9],
                (ImageView)     boundViews[2],
                (LinearLayout)  boundViews[4],
                (TextView)      boundViews[1],
                (View)          boundViews[5],
                (ViewPager2)    boundViews[3]);

        // PagerBinding has no field for slot 0, so this class keeps it and clears its plain tag
        // before setRootTag attaches the binding to root.
        this.rootLayout = (ConstraintLayout) boundViews[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        requestRebind();
    }

    /**
     * Declared below the constructor yet assigned in it; Java requires every constructor to assign
     * this final field exactly once, wherever the declaration sits.
     */
    public final ConstraintLayout rootLayout;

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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

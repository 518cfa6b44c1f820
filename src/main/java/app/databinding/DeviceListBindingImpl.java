/*
 * Concrete device-list binding. The two-argument constructor has ViewDataBinding.mapBindings
 * gather eleven views into an array, with idToIndexMap placing the views found by id. The
 * three-argument constructor then casts each slot into a DeviceListBinding field. Since
 * executeBindings writes nothing to the views, binding work is only the pendingFlags bit:
 * construction and invalidateAll set it and run executePendingBindings, and executeBindings clears
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public class DeviceListBindingImpl extends DeviceListBinding {

    /**
     * Static and shared by all instances, filled once by the static block below before any
     * instance can be built.
     */
    public static final SparseIntArray idToIndexMap = new SparseIntArray();

    public final ConstraintLayout rootLayout;

    /**
     * At -1L every bit is set, so hasPendingBindings reports true until the first executeBindings
     * stores 0. Every read and write holds the instance lock.
     */
    public long pendingFlags = -1L;

    // view id -> index in the bound views array
    static {
        idToIndexMap.put(2131363156, 1);
        idToIndexMap.put(2131362349, 2);
        idToIndexMap.put(2131363107, 3);
        idToIndexMap.put(2131363210, 4);
        idToIndexMap.put(2131361913, 5);
        idToIndexMap.put(2131362054, 6);
        idToIndexMap.put(2131362816, 7);
        idToIndexMap.put(2131362406, 8);
        idToIndexMap.put(2131363046, 9);
        idToIndexMap.put(2131362002, 10);
    }

    public DeviceListBindingImpl(
            DataBindingComponent bindingComponent,
            View root) {

        // 11 is the array length: idToIndexMap covers slots 1 to 10, and slot 0, absent from the
        // map, becomes the ConstraintLayout kept in rootLayout.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 11, null, idToIndexMap));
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

    public DeviceListBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] boundViews) {

        // Slot indices follow idToIndexMap, not argument order, and each of slots 0 to 10 is used
        // exactly once. A cast that does not fit the view at its slot throws ClassCastException
        // during construction.
        super(
                bindingComponent,
                root,
                0,
                (RecyclerView)  boundViews[5],
                (Button)        boundViews[10],
                (LinearLayout)  boundViews[6],
                (ImageView)     boundViews[2],
                (LinearLayout)  boundViews[8],
                (ProgressBar)   boundViews[7],
                (TextView)      boundViews[9],
                (TextView)      boundViews[3],
                (LinearLayout)  boundViews[1],
                (View)          boundViews[4]);

        rootLayout = (ConstraintLayout) boundViews[0];
        rootLayout.setTag(null);
        // Attaches this binding to root, then runs the first binding pass before the constructor
        // returns.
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

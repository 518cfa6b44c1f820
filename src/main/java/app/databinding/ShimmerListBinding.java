/*
 * Binds a layout with a ConstraintLayout root, and no data variables, to the 20 view fields of
 * ShimmerPlaceholderBinding, including a ShimmerFrameLayout. mapBindings resolves the ids in
 * viewIdMap into slots 1 to 20 of a 21-slot array. The constructor hands those slots to the
 * superclass in its parameter order and keeps slot 0 as rootLayout. dirtyFlags, guarded by the
 * instance lock, records only whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ShimmerListBinding extends ShimmerPlaceholderBinding {

    /**
     * Values are slots 1 to 20, each passed to the superclass once. The id mapped to slot 5 also
     * appears in DetailScreenBinding's map, where it is slot 73.
     */
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    // Maps view ids to their index in the bindings array.
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131362302, 1);
        viewIdMap.put(2131363109, 2);
        viewIdMap.put(2131363111, 3);
        viewIdMap.put(2131362979, 4);
        viewIdMap.put(2131362245, 5);
        viewIdMap.put(2131362418, 6);
        viewIdMap.put(2131362852, 7);
        viewIdMap.put(2131363112, 8);
        viewIdMap.put(2131362420, 9);
        viewIdMap.put(2131362814, 10);
        viewIdMap.put(2131363113, 11);
        viewIdMap.put(2131362419, 12);
        viewIdMap.put(2131362931, 13);
        viewIdMap.put(2131363114, 14);
        viewIdMap.put(2131363228, 15);
        viewIdMap.put(2131362080, 16);
        viewIdMap.put(2131362983, 17);
        viewIdMap.put(2131363118, 18);
        viewIdMap.put(2131363119, 19);
        viewIdMap.put(2131362355, 20);
    }

    public ShimmerListBinding(DataBindingComponent bindingComponent, View root) {
        // 21 slots: the 20 mapped ids plus the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, viewIdMap));
    }

    public ShimmerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows ShimmerPlaceholderBinding's constructor. Slot 16 becomes parent and slot 5
        // becomes container, so parent is a nested ConstraintLayout, not rootLayout. Slot 15, the
        // ShimmerFrameLayout, comes last.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[16], (FrameLayout) bindings[5], (ImageView) bindings[1], (ImageView) bindings[20], (LinearLayout) bindings[6], (LinearLayout) bindings[12], (LinearLayout) bindings[9], (ImageView) bindings[10], (ImageView) bindings[7], (ImageView) bindings[13], (TextView) bindings[4], (ImageView) bindings[17], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[11], (TextView) bindings[14], (TextView) bindings[18], (TextView) bindings[19], (ShimmerFrameLayout) bindings[15]);
        // -1 sets every bit. invalidateAll below narrows it to 1, which hasPendingBindings() still reports as
        // dirty.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then ties this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding pending and asks for a rebind, which only clears the flag.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the lock shared with invalidateAll and executeBindings.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only this reset makes hasPendingBindings() return false.
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Accepts every id and keeps nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    /**
     * With zero observed fields registered, there is never a change to handle.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

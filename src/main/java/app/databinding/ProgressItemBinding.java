/*
 * Binds a layout with a ConstraintLayout root, and no data variables, to the view fields of
 * DetailBaseBinding. mapBindings fills a 25-slot array from the 24 ids in viewIdMap plus the root.
 * The constructor passes all 25 slots, root included, positionally to the superclass instead of
 * keeping its own root field. dirtyFlags, held under the instance lock, is the only state:
 * invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProgressItemBinding extends DetailBaseBinding {

    /**
     * Each value is a slot from 1 to 24, and every slot is passed to the superclass exactly once.
     * Adding an id means raising the 25 in the two-argument constructor and extending the
     * positional call.
     */
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    // Maps view ids to their index in the bindings array.
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131362809, 1);
        viewIdMap.put(2131362043, 2);
        viewIdMap.put(2131362810, 3);
        viewIdMap.put(2131361826, 4);
        viewIdMap.put(2131362811, 5);
        viewIdMap.put(2131363148, 6);
        viewIdMap.put(2131362780, 7);
        viewIdMap.put(2131362920, 8);
        viewIdMap.put(2131362672, 9);
        viewIdMap.put(2131362673, 10);
        viewIdMap.put(2131362431, 11);
        viewIdMap.put(2131362781, 12);
        viewIdMap.put(2131362921, 13);
        viewIdMap.put(2131363248, 14);
        viewIdMap.put(2131362802, 15);
        viewIdMap.put(2131363249, 16);
        viewIdMap.put(2131362432, 17);
        viewIdMap.put(2131362006, 18);
        viewIdMap.put(2131362084, 19);
        viewIdMap.put(2131363018, 20);
        viewIdMap.put(2131363209, 21);
        viewIdMap.put(2131362815, 22);
        viewIdMap.put(2131363211, 23);
        viewIdMap.put(2131362997, 24);
    }

    public ProgressItemBinding(DataBindingComponent bindingComponent, View root) {
        // 25 slots: the 24 mapped ids plus slot 0 for the root. Ids that are not found leave their
        // slots null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, null, viewIdMap));
    }

    public ProgressItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No root field is kept here; slot 0 goes to the superclass as the seventh argument, and
        // the tag reset below goes through the inherited constraintLayout2. Slots 11 and 17 are
        // Material CircularProgressIndicator views. A type mismatch at any slot throws
        // ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[18], (ImageView) bindings[2], (TextView) bindings[19], (CircularProgressIndicator) bindings[11], (CircularProgressIndicator) bindings[17], (ConstraintLayout) bindings[0], (TextView) bindings[9], (TextView) bindings[10], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[12], (AppCompatTextView) bindings[15], (TextView) bindings[5], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[22], (ImageView) bindings[8], (ImageView) bindings[13], (TextView) bindings[24], (TextView) bindings[20], (TextView) bindings[6], (View) bindings[21], (View) bindings[23], (TextView) bindings[14], (TextView) bindings[16]);
        // Starts with every bit set. invalidateAll below narrows it to 1, which hasPendingBindings() still reports
        // as dirty.
        this.dirtyFlags = -1L;
        // Clears the plain view tag before setRootTag attaches this binding to root.
        this.constraintLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Forces a full rebind. With no variables, the next executeBindings only clears the flag.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Runs after the lock is released, so requestRebind() is never called while this monitor is held.
        requestRebind();
    }

    /**
     * Reads under the same lock as the writers, so it sees each reset whole.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Setting 0 here is the only way hasPendingBindings() can return false.
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Returns true for every id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    /**
     * No observed fields were registered (the super call passes 0), so no change is ever handled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

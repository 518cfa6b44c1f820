/*
 * Binds an inflated view tree to typed fields and holds no data variables. The two-argument
 * constructor has ViewDataBinding.mapBindings gather views into a 74-slot array using viewIdMap.
 * The three-argument constructor then casts slots 1 to 73 into the HomeScreenBinding fields and
 * keeps slot 0 as the root ScrollView. The only state is dirtyFlags, guarded by the instance
 * monitor: invalidateAll marks it and requests a rebind, and executeBindings clears it without
 * touching any view. Because setVariable and onFieldChange have nothing to act on, a rebind only
 * resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DetailScreenBinding extends HomeScreenBinding {

    /**
     * Keys are view ids and values are slots in the array from mapBindings. The 73 entries use
     * each slot from 1 to 73 exactly once, which leaves slot 0 for the root. If a value changes
     * here, the matching bindings[...] index in the constructor must change too, or a view lands
     * in the wrong field or fails its cast.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Nonzero means a rebind is pending. It is read and written only inside synchronized (this),
     * because Java does not guarantee that a plain long write is atomic across threads.
     */
    public long dirtyFlags;
    public final ScrollView scrollRoot;

    // Maps view ids to their index in the bindings array.
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131363050, 1);
        viewIdMap.put(2131362308, 2);
        viewIdMap.put(2131362295, 3);
        viewIdMap.put(2131362328, 4);
        viewIdMap.put(2131362063, 5);
        viewIdMap.put(2131362339, 6);
        viewIdMap.put(2131363062, 7);
        viewIdMap.put(2131363208, 8);
        viewIdMap.put(2131363080, 9);
        viewIdMap.put(2131363099, 10);
        viewIdMap.put(2131363211, 11);
        viewIdMap.put(2131362895, 12);
        viewIdMap.put(2131362354, 13);
        viewIdMap.put(2131362958, 14);
        viewIdMap.put(2131363110, 15);
        viewIdMap.put(2131362410, 16);
        viewIdMap.put(2131362894, 17);
        viewIdMap.put(2131362959, 18);
        viewIdMap.put(2131362297, 19);
        viewIdMap.put(2131363017, 20);
        viewIdMap.put(2131362864, 21);
        viewIdMap.put(2131362064, 22);
        viewIdMap.put(2131363121, 23);
        viewIdMap.put(2131362367, 24);
        viewIdMap.put(2131362119, 25);
        viewIdMap.put(2131363217, 26);
        viewIdMap.put(2131362118, 27);
        viewIdMap.put(2131362366, 28);
        viewIdMap.put(2131362039, 29);
        viewIdMap.put(2131362368, 30);
        viewIdMap.put(2131362976, 31);
        viewIdMap.put(2131363028, 32);
        viewIdMap.put(2131362414, 33);
        viewIdMap.put(2131362925, 34);
        viewIdMap.put(2131362415, 35);
        viewIdMap.put(2131362927, 36);
        viewIdMap.put(2131363213, 37);
        viewIdMap.put(2131363214, 38);
        viewIdMap.put(2131362416, 39);
        viewIdMap.put(2131362928, 40);
        viewIdMap.put(2131361995, 41);
        viewIdMap.put(2131361994, 42);
        viewIdMap.put(2131361996, 43);
        viewIdMap.put(2131361997, 44);
        viewIdMap.put(2131361998, 45);
        viewIdMap.put(2131361999, 46);
        viewIdMap.put(2131362709, 47);
        viewIdMap.put(2131362369, 48);
        viewIdMap.put(2131362977, 49);
        viewIdMap.put(2131363029, 50);
        viewIdMap.put(2131363216, 51);
        viewIdMap.put(2131362065, 52);
        viewIdMap.put(2131363033, 53);
        viewIdMap.put(2131362710, 54);
        viewIdMap.put(2131362070, 55);
        viewIdMap.put(2131363034, 56);
        viewIdMap.put(2131362711, 57);
        viewIdMap.put(2131362071, 58);
        viewIdMap.put(2131363035, 59);
        viewIdMap.put(2131362707, 60);
        viewIdMap.put(2131362066, 61);
        viewIdMap.put(2131363036, 62);
        viewIdMap.put(2131362708, 63);
        viewIdMap.put(2131362067, 64);
        viewIdMap.put(2131363037, 65);
        viewIdMap.put(2131362400, 66);
        viewIdMap.put(2131362068, 67);
        viewIdMap.put(2131363039, 68);
        viewIdMap.put(2131362735, 69);
        viewIdMap.put(2131362069, 70);
        viewIdMap.put(2131363040, 71);
        viewIdMap.put(2131362706, 72);
        viewIdMap.put(2131362245, 73);
    }

    public DetailScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 74 is the slot count: the 73 mapped ids plus slot 0 for the root. Passing null describes
        // no included layouts, so only ids in viewIdMap are collected. A mapped id that is absent
        // from the inflated tree leaves its slot null, and the matching field stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 74, null, viewIdMap));
    }

    public DetailScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the HomeScreenBinding parameter order, not slot order; for example,
        // slot 42 becomes btnBookMark and slot 41 becomes btnDivas. Each cast throws
        // ClassCastException if the view at that id has a different type. The 0 is the count of
        // observed fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (Button) bindings[42], (Button) bindings[41], (Button) bindings[43], (Button) bindings[44], (Button) bindings[45], (Button) bindings[46], (ConstraintLayout) bindings[29], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[22], (ConstraintLayout) bindings[52], (ConstraintLayout) bindings[61], (ConstraintLayout) bindings[64], (ConstraintLayout) bindings[67], (ConstraintLayout) bindings[70], (ConstraintLayout) bindings[55], (ConstraintLayout) bindings[58], (RecyclerView) bindings[27], (TextView) bindings[25], (FrameLayout) bindings[73], (ImageView) bindings[3], (ImageView) bindings[19], (ImageView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[13], (ImageView) bindings[28], (ImageView) bindings[24], (ImageView) bindings[30], (ImageView) bindings[48], (TextView) bindings[66], (LinearLayout) bindings[16], (LinearLayout) bindings[33], (LinearLayout) bindings[35], (LinearLayout) bindings[39], (TextView) bindings[72], (TextView) bindings[60], (TextView) bindings[63], (ConstraintLayout) bindings[47], (TextView) bindings[54], (TextView) bindings[57], (TextView) bindings[69], (ConstraintLayout) bindings[21], (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[12], (TextView) bindings[34], (TextView) bindings[36], (TextView) bindings[40], (SpinKitView) bindings[14], (SpinKitView) bindings[18], (TextView) bindings[31], (TextView) bindings[49], (TextView) bindings[20], (TextView) bindings[32], (TextView) bindings[50], (TextView) bindings[53], (TextView) bindings[56], (TextView) bindings[59], (TextView) bindings[62], (TextView) bindings[65], (TextView) bindings[68], (TextView) bindings[71], (TextView) bindings[1], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[15], (TextView) bindings[23], (View) bindings[8], (View) bindings[11], (View) bindings[37], (View) bindings[38], (View) bindings[51], (View) bindings[26]);
        // -1 sets every bit. invalidateAll below replaces it with 1, so the binding starts out
        // pending either way.
        this.dirtyFlags = -1L;
        this.scrollRoot = (ScrollView) bindings[0];
        // Clears the root's plain view tag. setRootTag then attaches this binding to the root view
        // so the binding can be found from that view.
        this.scrollRoot.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass, which only resets dirtyFlags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks pending work. Apart from the constructor's -1, 1 is the only
            // nonzero value ever stored.
            this.dirtyFlags = 1L;
        }
        // Called outside the lock, so the rebind request never runs while this monitor is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind; no view is updated here.
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Returns true for any id, so a caller setting a variable by id never sees it rejected, but
     * the value is not stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    /**
     * Returns false for every change: zero observed fields were given to the superclass, so there
     * are no field ids to react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

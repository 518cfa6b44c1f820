/*
 * Builds a ListFragmentBinding from an inflated tree. ViewDataBinding.mapBindings fills a 15-slot
 * array, placing children by id through viewIndexes at slots 1 to 14, and the constructor casts
 * each slot to its superclass field, keeping slot 0 as rootLayout. dirtyFlags, guarded by this
 * object's monitor, only records whether a rebind is pending, because the layout has no variables
 * to push into views.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListFragmentBindingImpl extends ListFragmentBinding {
	public long dirtyFlags = -1L;

	@NonNull
	public final ConstraintLayout rootLayout;

	public static final SparseIntArray viewIndexes = new SparseIntArray();

	public ListFragmentBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
		// 15 covers slot 0 plus the fourteen indexes 1 to 14 in viewIndexes; every index there
		// must stay below it.
		this(component, root, ViewDataBinding.mapBindings(component, root,  15, null, viewIndexes));
	}

	public ListFragmentBindingImpl(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] _bindings) {
		// Slot indexes must agree with viewIndexes: the id mapped to 2 becomes recyclerView and
		// the one mapped to 1 becomes contentFrame. A mismatch between those two throws
		// ClassCastException at construction.
		super(component, root, 0,  (Button) _bindings[9], (Button) _bindings[14], (LinearLayout) _bindings[3], (LinearLayout) _bindings[10], (LinearLayout) _bindings[5], (RecyclerView) _bindings[2], (FrameLayout) _bindings[1], (ImageView) _bindings[6], (ImageView) _bindings[11], (ProgressBar) _bindings[4], (TextView) _bindings[7], (TextView) _bindings[8], (TextView) _bindings[13], (TextView) _bindings[12]);
		rootLayout = (ConstraintLayout) _bindings[0];
		rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			// Clearing the flag is the whole rebind: with no variables, no view is updated.
			dirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags == 0L) return false;
		}

		return true;
	}

	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	// Maps layout view ids to their index in the bindings array.
	static {
		viewIndexes.put(2131362712, 1);
		viewIndexes.put(2131362655, 2);
		viewIndexes.put(2131362054, 3);
		viewIndexes.put(2131362816, 4);
		viewIndexes.put(2131362406, 5);
		viewIndexes.put(2131362739, 6);
		viewIndexes.put(2131363197, 7);
		viewIndexes.put(2131363198, 8);
		viewIndexes.put(2131362002, 9);
		viewIndexes.put(2131362284, 10);
		viewIndexes.put(2131362740, 11);
		viewIndexes.put(2131363205, 12);
		viewIndexes.put(2131363199, 13);
		viewIndexes.put(2131362003, 14);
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

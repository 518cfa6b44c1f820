/*
 * Builds a HomeFragmentBinding from an inflated tree. ViewDataBinding.mapBindings fills a 19-slot
 * array, placing each child whose id is in viewIndexes at slots 2 to 18, and the constructor casts
 * the slots into the superclass fields. Slot 0 becomes refreshLayout, slot 1 becomes this class's
 * rootLayout, and slot 2 is wrapped by LoadingStateBinding.bind instead of being stored as a view.
 * The flag methods only record whether a rebind is pending, as the layout has no variables.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {
	public long dirtyFlags = -1L;

	@NonNull
	public final ConstraintLayout rootLayout;

	public static final SparseIntArray viewIndexes = new SparseIntArray();

	public HomeFragmentBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
		// 19 is slots 0 and 1, which have no viewIndexes entry, plus the seventeen indexes 2 to
		// 18.
		this(component, root, ViewDataBinding.mapBindings(component, root,  19, null, viewIndexes));
	}

	public HomeFragmentBindingImpl(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] _bindings) {
		// Slot 2 is bound only when it is non-null; otherwise includedLayout is null. Indexes must
		// match viewIndexes: the id mapped to 18 becomes headerLayout and the one mapped to 7
		// becomes emptyLayout. Both are ConstraintLayouts, so swapping them would raise no
		// exception and would just swap the views.
		super(component, root, 0,  (Button) _bindings[12], (Button) _bindings[17], (LinearLayout) _bindings[5], (LinearLayout) _bindings[13], (LinearLayout) _bindings[8], (FrameLayout) _bindings[3], (ImageView) _bindings[9], (ImageView) _bindings[14], (ConstraintLayout) _bindings[18], (LoadingStateBinding) (_bindings[2]!=null?LoadingStateBinding.bind((View) _bindings[2]):null), (ProgressBar) _bindings[6], (RecyclerView) _bindings[4], (SwipeRefreshLayout) _bindings[0], (ConstraintLayout) _bindings[7], (TextView) _bindings[15], (TextView) _bindings[10], (TextView) _bindings[11], (TextView) _bindings[16]);
		rootLayout = (ConstraintLayout) _bindings[1];
		rootLayout.setTag(null);
		// Both slots with no viewIndexes entry, 0 and 1, have their tags cleared before setRootTag(root).
		this.refreshLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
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
		viewIndexes.put(2131362799, 2);
		viewIndexes.put(2131362712, 3);
		viewIndexes.put(2131362860, 4);
		viewIndexes.put(2131362054, 5);
		viewIndexes.put(2131362816, 6);
		viewIndexes.put(2131362939, 7);
		viewIndexes.put(2131362406, 8);
		viewIndexes.put(2131362739, 9);
		viewIndexes.put(2131363197, 10);
		viewIndexes.put(2131363198, 11);
		viewIndexes.put(2131362002, 12);
		viewIndexes.put(2131362284, 13);
		viewIndexes.put(2131362740, 14);
		viewIndexes.put(2131363046, 15);
		viewIndexes.put(2131363199, 16);
		viewIndexes.put(2131362003, 17);
		viewIndexes.put(2131362741, 18);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// The layout declares no variables.
		return true;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The superclass receives localFieldCount 0, so no observed fields exist and this reports
		// no change as needing a rebind.
		return false;
	}
}

/*
 * Builds a PagerItemBinding from an inflated tree. ViewDataBinding.mapBindings fills a 10-slot
 * array, placing each child whose id is in viewIndexes at slots 1 to 9, and the constructor casts
 * the slots into the superclass fields. Slot 0 is kept as rootLayout2, separate from the inherited
 * rootLayout, which comes from slot 3. dirtyFlags only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PagerItemBindingImpl extends PagerItemBinding {
	public long dirtyFlags = -1L;

	@NonNull
	public final ConstraintLayout rootLayout2;

	public static final SparseIntArray viewIndexes = new SparseIntArray();

	public PagerItemBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
		// 10 is slot 0 plus the nine indexes 1 to 9 in viewIndexes.
		this(component, root, ViewDataBinding.mapBindings(component, root,  10, null, viewIndexes));
	}

	public PagerItemBindingImpl(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] _bindings) {
		// thirdCard reads slot 2, while firstCard and secondCard read slots 7 and 4. All three are
		// CardViews, so a wrong index here swaps cards without any exception.
		super(component, root, 0,  (ConstraintLayout) _bindings[3], (ViewPager2) _bindings[1], (ImageView) _bindings[8], (CardView) _bindings[7], (TextView) _bindings[9], (ImageView) _bindings[5], (CardView) _bindings[4], (TextView) _bindings[6], (CardView) _bindings[2]);
		rootLayout2 = (ConstraintLayout) _bindings[0];
		rootLayout2.setTag(null);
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
		viewIndexes.put(2131362280, 1);
		viewIndexes.put(2131363236, 2);
		viewIndexes.put(2131361968, 3);
		viewIndexes.put(2131362988, 4);
		viewIndexes.put(2131362987, 5);
		viewIndexes.put(2131362989, 6);
		viewIndexes.put(2131362858, 7);
		viewIndexes.put(2131362857, 8);
		viewIndexes.put(2131362859, 9);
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

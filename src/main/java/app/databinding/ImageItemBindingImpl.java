package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageItemBindingImpl extends ImageItemBinding {
	/**
	 * Starts at -1 so hasPendingBindings() reports pending work before invalidateAll runs; any non-zero value counts as
	 * pending.
	 */
	public long dirtyFlags = -1L;

	@NonNull
	public final ConstraintLayout rootLayout;

	public static final SparseIntArray viewIndexes = new SparseIntArray();

	public ImageItemBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
		// 2 matches the slots read below: slot 0 is the root layout and slot 1 the image view.
		this(component, root, ViewDataBinding.mapBindings(component, root,  2, null, viewIndexes));
	}

	public ImageItemBindingImpl(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] _bindings) {
		super(component, root, 0,  (ImageView) _bindings[1]);
		rootLayout = (ConstraintLayout) _bindings[0];
		rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			dirtyFlags = 0L;
		}
	}

	/**
	 * True while any flag bit is set. In this class only executeBindings() sets the flags back to 0.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags == 0L) return false;
		}

		return true;
	}

	/**
	 * Assigns rather than ORs, so any earlier value becomes 1. requestRebind() runs after the lock is
	 * released.
	 */
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	// Maps layout view ids to their index in the bindings array.
	static {
		// The single entry fills slot 1, the image view cast in the constructor.
		viewIndexes.put(2131362351, 1);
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

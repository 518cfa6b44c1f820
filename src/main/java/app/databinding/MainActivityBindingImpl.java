/*
 * Builds a MainActivityBinding from an inflated tree. ViewDataBinding.mapBindings fills a 22-slot
 * array, placing each child whose id appears in viewIndexes at slots 1 to 21, and the constructor
 * casts every slot into its superclass field, keeping slot 0 as rootLayout. The flag methods
 * record only whether a rebind is pending: invalidateAll sets dirtyFlags to 1 and requests a
 * rebind, and executeBindings sets it back to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MainActivityBindingImpl extends MainActivityBinding {
	public long dirtyFlags = -1L;

	@NonNull
	public final ConstraintLayout rootLayout;

	public static final SparseIntArray viewIndexes = new SparseIntArray();

	public MainActivityBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
		// 22 is slot 0 plus the twenty-one indexes 1 to 21 in viewIndexes.
		this(component, root, ViewDataBinding.mapBindings(component, root,  22, null, viewIndexes));
	}

	public MainActivityBindingImpl(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] _bindings) {
		// Slot order does not follow field order: firstIcon reads slot 7 and secondIcon reads slot
		// 6, matching the ids viewIndexes maps to those numbers. Both are ImageViews, so a swapped
		// index raises no error and silently exchanges the icons.
		super(component, root, 0,  (AppBarLayout) _bindings[1], (ImageView) _bindings[4], (CheckBox) _bindings[17], (LinearLayout) _bindings[8], (ImageView) _bindings[7], (ImageView) _bindings[6], (ImageView) _bindings[9], (ImageView) _bindings[11], (ImageView) _bindings[15], (ImageView) _bindings[13], (ImageView) _bindings[16], (LinearLayout) _bindings[12], (TabLayout) _bindings[19], (TextView) _bindings[5], (TextView) _bindings[10], (TextView) _bindings[14], (Toolbar) _bindings[2], (LinearLayout) _bindings[3], (View) _bindings[20], (View) _bindings[18], (ViewPager2) _bindings[21]);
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

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Worked case: after the constructor, dirtyFlags is 1 and this returns true; after
			// executeBindings it is 0 and this returns false. The read holds the same lock as the
			// writers in invalidateAll and executeBindings.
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
		viewIndexes.put(2131361924, 1);
		viewIndexes.put(2131363152, 2);
		viewIndexes.put(2131363157, 3);
		viewIndexes.put(2131361954, 4);
		viewIndexes.put(2131363043, 5);
		viewIndexes.put(2131362300, 6);
		viewIndexes.put(2131362299, 7);
		viewIndexes.put(2131362072, 8);
		viewIndexes.put(2131362301, 9);
		viewIndexes.put(2131363045, 10);
		viewIndexes.put(2131362302, 11);
		viewIndexes.put(2131362705, 12);
		viewIndexes.put(2131362333, 13);
		viewIndexes.put(2131363068, 14);
		viewIndexes.put(2131362332, 15);
		viewIndexes.put(2131362334, 16);
		viewIndexes.put(2131362026, 17);
		viewIndexes.put(2131363219, 18);
		viewIndexes.put(2131363001, 19);
		viewIndexes.put(2131363218, 20);
		viewIndexes.put(2131363222, 21);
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

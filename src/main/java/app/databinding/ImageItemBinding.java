/*
 * Holds the single ImageView of an item layout; the constructor forwards component, root and
 * localFieldCount to ViewDataBinding and stores the view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.ViewDataBinding;

public abstract class ImageItemBinding extends ViewDataBinding {
	@NonNull
	public final ImageView imageView;

	public ImageItemBinding(@Nullable Object component, @NonNull View root, int localFieldCount, @NonNull ImageView imageView) {
		super(component, root, localFieldCount);
		this.imageView = imageView;
	}
}

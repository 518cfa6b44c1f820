/*
 * Holds final references to fourteen views of a detail screen layout, so callers reach them as
 * fields instead of looking them up. The constructor passes component, root and localFieldCount to
 * ViewDataBinding, then stores each view argument in the field of the same name. Finding the views
 * is left to a subclass, which supplies them by position.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so instances exist only through a subclass such as DetailFragmentBindingImpl; each
 * field is final and assigned exactly once in the constructor.
 */
public abstract class DetailFragmentBinding extends ViewDataBinding {
	@NonNull
	public final Button primaryButton;

	@NonNull
	public final Button secondaryButton;

	@NonNull
	public final LinearLayout topContainer;

	@NonNull
	public final LinearLayout middleContainer;

	@NonNull
	public final LinearLayout bottomContainer;

	@NonNull
	public final FrameLayout contentFrame;

	@NonNull
	public final ImageView leftImage;

	@NonNull
	public final ImageView rightImage;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final TextView footerText;

	@NonNull
	public final TextView countText;

	/**
	 * Views arrive by position, so this parameter order must match the argument order in
	 * DetailFragmentBindingImpl. Swapping two parameters of the same type, such as the two
	 * Buttons, still compiles but binds each field to the other view.
	 */
	public DetailFragmentBinding(@Nullable Object component, @NonNull View root, int localFieldCount, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull LinearLayout topContainer, @NonNull LinearLayout middleContainer, @NonNull LinearLayout bottomContainer, @NonNull FrameLayout contentFrame, @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView footerText, @NonNull TextView countText) {
		super(component, root, localFieldCount);
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.topContainer = topContainer;
		this.middleContainer = middleContainer;
		this.bottomContainer = bottomContainer;
		this.contentFrame = contentFrame;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		this.progressBar = progressBar;
		this.recyclerView = recyclerView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.footerText = footerText;
		this.countText = countText;
	}
}

/*
 * Holds final references to the views of a home screen layout, among them a SwipeRefreshLayout and
 * an included loading-state layout exposed as a LoadingStateBinding. The constructor passes
 * component, root and localFieldCount to ViewDataBinding and stores each argument in its field. A
 * subclass finds the views and decides which array slot feeds each parameter.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract; instances come only from a subclass such as HomeFragmentBindingImpl.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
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
	public final ConstraintLayout headerLayout;

	/**
	 * Unlike every other field, this may be null: the subclass passes null when the included
	 * layout's view is missing from its binding array, so callers must check it before use.
	 */
	@Nullable
	public final LoadingStateBinding includedLayout;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final SwipeRefreshLayout refreshLayout;

	@NonNull
	public final ConstraintLayout emptyLayout;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final TextView footerText;

	@NonNull
	public final TextView countText;

	/**
	 * Arguments are positional, so this order must match HomeFragmentBindingImpl's call. The runs
	 * of same-typed parameters (two Buttons, three LinearLayouts, two ConstraintLayouts and four
	 * TextViews) compile in any order but would bind fields to the wrong views.
	 */
	public HomeFragmentBinding(@Nullable Object component, @NonNull View root, int localFieldCount, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull LinearLayout topContainer, @NonNull LinearLayout middleContainer, @NonNull LinearLayout bottomContainer, @NonNull FrameLayout contentFrame, @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull ConstraintLayout headerLayout, @Nullable LoadingStateBinding includedLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout emptyLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView footerText, @NonNull TextView countText) {
		super(component, root, localFieldCount);
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.topContainer = topContainer;
		this.middleContainer = middleContainer;
		this.bottomContainer = bottomContainer;
		this.contentFrame = contentFrame;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		this.headerLayout = headerLayout;
		this.includedLayout = includedLayout;
		this.progressBar = progressBar;
		this.recyclerView = recyclerView;
		this.refreshLayout = refreshLayout;
		this.emptyLayout = emptyLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.footerText = footerText;
		this.countText = countText;
	}
}

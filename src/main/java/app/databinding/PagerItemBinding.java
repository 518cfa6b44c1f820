/*
 * Holds final references to the views of a pager item layout: a ViewPager2 plus three cards, two
 * of them with an image and a label. The constructor forwards component, root and localFieldCount
 * to ViewDataBinding and stores each view. The static inflate methods inflate the layout through
 * ViewDataBinding.inflateInternal and return the binding it creates.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PagerItemBinding extends ViewDataBinding {
	/**
	 * This is not the outermost view: the subclass fills it from slot 3 and keeps slot 0 in its
	 * own rootLayout2 field.
	 */
	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final ViewPager2 viewPager;

	@NonNull
	public final ImageView firstImage;

	@NonNull
	public final CardView firstCard;

	@NonNull
	public final TextView firstLabel;

	@NonNull
	public final ImageView secondImage;

	@NonNull
	public final CardView secondCard;

	@NonNull
	public final TextView secondLabel;

	@NonNull
	public final CardView thirdCard;

	/**
	 * Parameter order must match PagerItemBindingImpl's positional call; the compiler cannot tell
	 * the three CardViews apart.
	 */
	public PagerItemBinding(@Nullable Object component, @NonNull View root, int localFieldCount, @NonNull ConstraintLayout rootLayout, @NonNull ViewPager2 viewPager, @NonNull ImageView firstImage, @NonNull CardView firstCard, @NonNull TextView firstLabel, @NonNull ImageView secondImage, @NonNull CardView secondCard, @NonNull TextView secondLabel, @NonNull CardView thirdCard) {
		super(component, root, localFieldCount);
		this.rootLayout = rootLayout;
		this.viewPager = viewPager;
		this.firstImage = firstImage;
		this.firstCard = firstCard;
		this.firstLabel = firstLabel;
		this.secondImage = secondImage;
		this.secondCard = secondCard;
		this.secondLabel = secondLabel;
		this.thirdCard = thirdCard;
	}

	/**
	 * Inflates with no parent, no attachment and the default binding component.
	 */
	@NonNull
	public static PagerItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Also used by inflate with the default component; component is forwarded unchanged and may be
	 * null.
	 */
	@NonNull
	public static PagerItemBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// The cast throws ClassCastException if ViewDataBinding.inflateInternal returns a binding of another type for this
		// layout.
		return (PagerItemBinding) ViewDataBinding.inflateInternal(inflater,  2131558526, null, false, component);
	}
}

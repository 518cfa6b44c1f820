/*
 * Binds a profile item layout without data binding. bind looks up each required child by id with
 * ViewBindings.findChildViewById, stops at the first one missing, and wraps the found views in a
 * holder with final fields. inflate inflates the layout, optionally adds it to a parent, and then
 * calls bind. The root view is cast to ConstraintLayout and stored twice, as rootView and as
 * contentLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ProfileItemBinding {
	public final ConstraintLayout rootView;

	public final TextView titleText;
	public final TextView subtitleText;
	public final LinearLayout container;
	public final CircleImageView avatar;
	public final ConstraintLayout contentLayout;
	public final View divider;

	public ProfileItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout container, @NonNull CircleImageView avatar, @NonNull ConstraintLayout contentLayout, @NonNull View divider) {
		this.rootView = rootView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.container = container;
		this.avatar = avatar;
		this.contentLayout = contentLayout;
		this.divider = divider;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates with attachToRoot false, so parent only supplies layout params. When
		// attachToParent is true, parent must be non-null because addView is then called on it.
		View root = inflater.inflate(2131558476, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ProfileItemBinding bind(@NonNull View rootView) {
		// id is updated before each lookup, so on failure it names the child that was not found;
		// for example, a present title with a missing subtitle leaves it at the subtitle's id.
		int id = 2131362046;
		TextView titleText0 = (TextView) ViewBindings.findChildViewById(rootView, 2131362046);
		if (titleText0 != null) {
			id = 2131362092;
			TextView subtitleText0 = (TextView) ViewBindings.findChildViewById(rootView, 2131362092);
			if (subtitleText0 != null) {
				id = 2131362238;
				LinearLayout container0 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362238);
				if (container0 != null) {
					id = 2131362239;
					CircleImageView avatar0 = (CircleImageView) ViewBindings.findChildViewById(rootView, 2131362239);
					if (avatar0 != null) {
						// The cast happens only after the first four children are found; a root
						// that is not a ConstraintLayout throws ClassCastException instead of the
						// missing-view exception.
						var contentLayout = (ConstraintLayout) rootView;
						id = 2131362805;
						View divider0 = ViewBindings.findChildViewById(rootView, 2131362805);
						if (divider0 != null) {
							return new ProfileItemBinding(contentLayout, titleText0, subtitleText0, container0, avatar0, contentLayout, divider0);
						}
					}
				}
			}
		}
		// Reached only when a required child view is missing; id holds its resource id.
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}

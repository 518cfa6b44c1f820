/*
 * Holds final references to twenty-one views of the main activity layout, from the app bar,
 * toolbar and tab strip to seven icons, three titles, two dividers and a ViewPager2. The
 * constructor passes component, root and localFieldCount to ViewDataBinding and stores each
 * argument in its field. A subclass finds the views and passes them by position.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract; instances come only from a subclass such as MainActivityBindingImpl, which supplies
 * every view.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final ImageView logoImage;

	@NonNull
	public final CheckBox selectCheckBox;

	@NonNull
	public final LinearLayout topContainer;

	@NonNull
	public final ImageView firstIcon;

	@NonNull
	public final ImageView secondIcon;

	@NonNull
	public final ImageView thirdIcon;

	@NonNull
	public final ImageView fourthIcon;

	@NonNull
	public final ImageView fifthIcon;

	@NonNull
	public final ImageView sixthIcon;

	@NonNull
	public final ImageView seventhIcon;

	@NonNull
	public final LinearLayout bottomContainer;

	@NonNull
	public final TabLayout tabLayout;

	@NonNull
	public final TextView firstTitle;

	@NonNull
	public final TextView secondTitle;

	@NonNull
	public final TextView thirdTitle;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final LinearLayout navContainer;

	/**
	 * Declared as plain View, so the subclass's cast accepts any view type in its slot.
	 */
	@NonNull
	public final View firstDivider;

	@NonNull
	public final View secondDivider;

	@NonNull
	public final ViewPager2 viewPager;

	/**
	 * Seven ImageView parameters sit in a row, and several other types repeat. Since the subclass
	 * passes slots by position, reordering these parameters compiles but attaches icons, titles or
	 * containers to the wrong fields.
	 */
	public MainActivityBinding(@Nullable Object component, @NonNull View root, int localFieldCount, @NonNull AppBarLayout appBar, @NonNull ImageView logoImage, @NonNull CheckBox selectCheckBox, @NonNull LinearLayout topContainer, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon, @NonNull ImageView sixthIcon, @NonNull ImageView seventhIcon, @NonNull LinearLayout bottomContainer, @NonNull TabLayout tabLayout, @NonNull TextView firstTitle, @NonNull TextView secondTitle, @NonNull TextView thirdTitle, @NonNull Toolbar toolbar, @NonNull LinearLayout navContainer, @NonNull View firstDivider, @NonNull View secondDivider, @NonNull ViewPager2 viewPager) {
		// localFieldCount goes straight to ViewDataBinding; the shown subclass passes 0.
		super(component, root, localFieldCount);
		this.appBar = appBar;
		this.logoImage = logoImage;
		this.selectCheckBox = selectCheckBox;
		this.topContainer = topContainer;
		this.firstIcon = firstIcon;
		this.secondIcon = secondIcon;
		this.thirdIcon = thirdIcon;
		this.fourthIcon = fourthIcon;
		this.fifthIcon = fifthIcon;
		this.sixthIcon = sixthIcon;
		this.seventhIcon = seventhIcon;
		this.bottomContainer = bottomContainer;
		this.tabLayout = tabLayout;
		this.firstTitle = firstTitle;
		this.secondTitle = secondTitle;
		this.thirdTitle = thirdTitle;
		this.toolbar = toolbar;
		this.navContainer = navContainer;
		this.firstDivider = firstDivider;
		this.secondDivider = secondDivider;
		this.viewPager = viewPager;
	}
}

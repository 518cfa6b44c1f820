/*
 * Abstract binding for the main screen layout that exposes its toolbar, tabs, pager, icons, texts
 * and an included loading-state layout as public final fields. It also offers static inflate
 * methods that build the concrete binding from a LayoutInflater. The constructor only copies
 * arguments into fields, so the caller's argument order decides which view lands in which field;
 * MainActivityBindingImpl2 supplies them from the array that mapBindings produces.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class MainActivityBinding2 extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final ImageView backIcon;

    public final CheckBox checkBox;

    public final LinearLayout navLayout;

    public final LottieAnimationView animationView;

    public final ImageView closeIcon;

    public final ImageView helpIcon;

    public final ImageView menuIcon;

    public final ImageView shareIcon;

    public final ImageView logoImage;

    public final ImageView infoIcon;

    public final ImageView settingsIcon;

    public final LinearLayout footerLayout;

    public final FrameLayout contentFrame;

    /**
     * Unlike the other fields, this holds a nested binding for an included layout rather than a
     * View. MainActivityBindingImpl2 passes null when the include's slot is empty.
     */
    public final LoadingStateBinding loadingState;

    public final TabLayout tabLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView counterText;

    public final Toolbar toolbar;

    public final LinearLayout menuLayout;

    public final View dividerTop;

    public final View dividerBottom;

    public final ViewPager viewPager;

    public final LinearLayout bottomBar;

    /**
     * Twenty-five references follow the three ViewDataBinding arguments. Adding or moving one
     * means changing the positional call in the subclass as well.
     */
    public MainActivityBinding2(
            Object bindingComponent,
            View root,
            int viewCount,
            AppBarLayout appBar,
            ImageView backIcon,
            CheckBox checkBox,
            LinearLayout navLayout,
            LottieAnimationView animationView,
            ImageView closeIcon,
            ImageView helpIcon,
            ImageView menuIcon,
            ImageView shareIcon,
            ImageView logoImage,
            ImageView infoIcon,
            ImageView settingsIcon,
            LinearLayout footerLayout,
            FrameLayout contentFrame,
            LoadingStateBinding loadingState,
            TabLayout tabLayout,
            TextView titleText,
            TextView subtitleText,
            TextView counterText,
            Toolbar toolbar,
            LinearLayout menuLayout,
            View dividerTop,
            View dividerBottom,
            ViewPager viewPager,
            LinearLayout bottomBar) {

        // ViewDataBinding treats viewCount as the number of observed local fields; the subclass
        // passes 0.
        super(bindingComponent, root, viewCount);
        this.appBar = appBar;
        this.backIcon = backIcon;
        this.checkBox = checkBox;
        this.navLayout = navLayout;
        this.animationView = animationView;
        this.closeIcon = closeIcon;
        this.helpIcon = helpIcon;
        this.menuIcon = menuIcon;
        this.shareIcon = shareIcon;
        this.logoImage = logoImage;
        this.infoIcon = infoIcon;
        this.settingsIcon = settingsIcon;
        this.footerLayout = footerLayout;
        this.contentFrame = contentFrame;
        this.loadingState = loadingState;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
        this.toolbar = toolbar;
        this.menuLayout = menuLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.viewPager = viewPager;
        this.bottomBar = bottomBar;
    }

    /**
     * Delegates to the two-argument overload with the default binding component.
     */
    public static MainActivityBinding2 inflate(LayoutInflater inflater) {
        // When the caller gives no component, whatever DataBindingUtil holds as its default is
        // used.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a hierarchy itself, for example with setContentView.
     */
    public static MainActivityBinding2 inflate(LayoutInflater inflater, Object bindingComponent) {

        // The layout id decides which concrete binding inflateInternal builds. The cast throws
        // ClassCastException if that binding is not a MainActivityBinding2.
        return (MainActivityBinding2)ViewDataBinding.inflateInternal(
                inflater,
                2131558532,
                null,
                false,
                bindingComponent);
    }
}

/*
 * Holds final references to the views of a home screen layout, plus loadingState, a nested binding
 * for an included layout. Subclasses find the views and pass them in by position. The
 * constructor's parameter order mostly follows the field order, but rootLayout and loadingState
 * are swapped, so subclasses must follow the parameter list. The local field count goes straight
 * to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class HomeBaseBinding extends ViewDataBinding {
    public final android.widget.Button actionButton;

    public final android.widget.LinearLayout linearContainer;

    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    public final FrameLayout frameContainer;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    public final ImageView fourthImage;

    public final ImageView fifthImage;

    public final ImageView sixthImage;

    public final ImageView seventhImage;

    public final ImageView eighthImage;

    public final ViewPager2 viewPager;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * A plain view binding rather than a ViewDataBinding, so it has no rebind cycle of its own. It
     * can be null when the subclass finds no view for the included layout.
     */
    public final app.databinding.LoadingStateBinding loadingState;

    /**
     * A ShimmerFrameLayout from the Facebook shimmer library; HomeBinding fills it from slot 1.
     */
    public final ShimmerFrameLayout shimmerPlaceholder;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    /**
     * loadingState is the sixteenth parameter and rootLayout the seventeenth, the reverse of their
     * field order.
     */
    public HomeBaseBinding(Object _bindingComponent,
                               View _root,
                               int _localFieldCount,
                               Button actionButton, LinearLayout linearContainer,
                               ConstraintLayout contentLayout, TextView titleText, FrameLayout frameContainer,
                               ImageView firstImage, ImageView secondImage, ImageView thirdImage,
                               ImageView fourthImage, ImageView fifthImage, ImageView sixthImage,
                               ImageView seventhImage, ImageView eighthImage, ViewPager2 viewPager,
                               app.databinding.LoadingStateBinding loadingState, ConstraintLayout rootLayout,
                               ShimmerFrameLayout shimmerPlaceholder, TextView firstText, TextView secondText,
                               TextView thirdText) {
        // ViewDataBinding is set up before any field is assigned; the fields are final, so later
        // code cannot replace them.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.linearContainer = linearContainer;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.frameContainer = frameContainer;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.eighthImage = eighthImage;
        this.viewPager = viewPager;
        this.loadingState = loadingState;
        this.rootLayout = rootLayout;
        this.shimmerPlaceholder = shimmerPlaceholder;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}

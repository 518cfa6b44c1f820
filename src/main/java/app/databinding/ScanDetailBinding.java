/*
 * Abstract binding for a scan-detail screen with thirty-three public final view references. These
 * are two CardViews, two Buttons, six ConstraintLayouts, three LinearLayouts, two FrameLayouts,
 * six ImageViews, a ProgressBar, a RecyclerView, a SwipeRefreshLayout, a CustomNView and eight
 * TextViews. The constructor hands its first three arguments to ViewDataBinding, then copies each
 * view argument into the field of the same name. No included layout appears, so every field holds
 * a View, filled by ScanDetailBindingImpl from a thirty-three-slot array.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

import wifi.analyzer.whousesmywifi.base.CustomNView;

public abstract class ScanDetailBinding extends ViewDataBinding {

    /**
     * cardView and infoCard are both CardViews, taken from slots 26 and 19. Swapping the two
     * arguments would compile yet put each card in the other's field.
     */
    public final CardView cardView;

    public final Button firstButton;

    public final Button secondButton;

    /**
     * Of the six ConstraintLayout fields, this one comes from slot 1, the first id-mapped slot in
     * ScanDetailBindingImpl.
     */
    public final ConstraintLayout rootLayout;

    public final LinearLayout headerLayout;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout bottomLayout;

    public final ConstraintLayout sideLayout;

    public final ConstraintLayout footerLayout;

    public final FrameLayout overlayFrame;

    public final LinearLayout actionLayout;

    /**
     * The left, right, top and bottom icons come from slots 21, 28, 24 and 31, in that order.
     */
    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final ImageView topIcon;

    public final ImageView bottomIcon;

    public final LinearLayout extraLayout;

    public final FrameLayout extraFrame;

    public final ImageView badgeIcon;

    public final ImageView statusIcon;

    public final ConstraintLayout panelLayout;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    /**
     * Filled from slot 0, the only slot that idToIndexMap in ScanDetailBindingImpl does not cover,
     * and the only view whose tag that class clears.
     */
    public final SwipeRefreshLayout refreshLayout;

    public final CustomNView customView;

    /**
     * titleText through footerText are eight TextViews filled from slots 15, 22, 29, 25, 32, 10,
     * 11 and 16, in that order.
     */
    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final TextView valueText;

    public final TextView labelText;

    public final TextView captionText;

    public final TextView summaryText;

    public final TextView footerText;

    public final CardView infoCard;

    /**
     * The first three parameters belong to ViewDataBinding, and the thirty-three after them must
     * follow this order exactly. Same-typed runs, such as the eight TextViews in a row, would
     * accept a misordered call without a compile error.
     */
    public ScanDetailBinding(
            Object bindingComponent,
            View root,
            int viewCount,
            CardView cardView,
            Button firstButton,
            Button secondButton,
            ConstraintLayout rootLayout,
            LinearLayout headerLayout,
            ConstraintLayout contentLayout,
            ConstraintLayout bottomLayout,
            ConstraintLayout sideLayout,
            ConstraintLayout footerLayout,
            FrameLayout overlayFrame,
            LinearLayout actionLayout,
            ImageView leftIcon,
            ImageView rightIcon,
            ImageView topIcon,
            ImageView bottomIcon,
            LinearLayout extraLayout,
            FrameLayout extraFrame,
            ImageView badgeIcon,
            ImageView statusIcon,
            ConstraintLayout panelLayout,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout,
            CustomNView customView,
            TextView titleText,
            TextView subtitleText,
            TextView detailText,
            TextView valueText,
            TextView labelText,
            TextView captionText,
            TextView summaryText,
            TextView footerText,
            CardView infoCard) {

        // The first three arguments go to ViewDataBinding unchanged. The fields below are assigned only
        // after that constructor returns, so code running inside it would read them as null.
        super(bindingComponent, root, viewCount);
        this.cardView = cardView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.sideLayout = sideLayout;
        this.footerLayout = footerLayout;
        this.overlayFrame = overlayFrame;
        this.actionLayout = actionLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.extraLayout = extraLayout;
        this.extraFrame = extraFrame;
        this.badgeIcon = badgeIcon;
        this.statusIcon = statusIcon;
        this.panelLayout = panelLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.customView = customView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.summaryText = summaryText;
        this.footerText = footerText;
        this.infoCard = infoCard;
    }
}

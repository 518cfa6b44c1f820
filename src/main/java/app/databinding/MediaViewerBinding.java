/*
 * Holds the views of the status image viewer screen, so its code can reach them directly: the
 * pager, the icon-and-text action pairs, the back button, the ad frame and the loading overlay.
 * Subclasses pass every view in through the constructor, which stores each one once in a final
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Base for the status image viewer binding: the pager, its actions (save, share, repost,
 * delete), the native ad frame and the included loading layout.
 */
public abstract class MediaViewerBinding extends ViewDataBinding {
    public final ConstraintLayout contentView;

    public final FrameLayout nativeAdFrame;

    public final ImageView backButton;

    public final TextView titleText;

    /**
     * ViewPager2 shows no pages until an adapter is set, and none is set here.
     */
    public final ViewPager2 pager;

    public final ImageView downloadButton;

    public final TextView downloadText;

    public final ImageView shareButton;

    public final TextView shareText;

    public final ImageView whatsappButton;

    public final TextView whatsappText;

    public final ImageView deleteButton;

    /**
     * This is a nested binding rather than a view, and its own fields reach the views of the
     * included layout.
     */
    public final LoadingStateBinding loadingLayout;

    public MediaViewerBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ConstraintLayout contentView,
            FrameLayout nativeAdFrame,
            ImageView backButton,
            TextView titleText,
            ViewPager2 pager,
            ImageView downloadButton,
            TextView downloadText,
            ImageView shareButton,
            TextView shareText,
            ImageView whatsappButton,
            TextView whatsappText,
            ImageView deleteButton,
            LoadingStateBinding loadingLayout) {
        // _localFieldCount is passed unchanged to ViewDataBinding, which sizes its observed-field
        // tracking from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.nativeAdFrame = nativeAdFrame;
        this.backButton = backButton;
        this.titleText = titleText;
        this.pager = pager;
        this.downloadButton = downloadButton;
        this.downloadText = downloadText;
        this.shareButton = shareButton;
        this.shareText = shareText;
        this.whatsappButton = whatsappButton;
        this.whatsappText = whatsappText;
        this.deleteButton = deleteButton;
        this.loadingLayout = loadingLayout;
    }
}

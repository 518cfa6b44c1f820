/*
 * Holds the views of the status video viewer: the back button, the title, the pager, the icon
 * buttons and the downloadedActions layout. Subclasses pass each view into the constructor, which
 * stores it once in a final field, so the references stay fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Base for the status video viewer binding: the pager and its actions (save, repost, share,
 * delete, more).
 */
public abstract class VideoScreenBinding extends ViewDataBinding {
    public final ImageView backButton;

    public final TextView titleText;

    public final ViewPager2 viewPager;

    public final ImageView downloadButton;

    public final ImageView deleteButton;

    /**
     * This is typed as a container rather than a button, so code can treat it as one group, for
     * example by hiding it with setVisibility.
     */
    public final LinearLayout downloadedActions;

    public final ImageView repostButton;

    public final ImageView shareButton;

    public final ImageView moreButton;

    public VideoScreenBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView backButton,
            TextView titleText,
            ViewPager2 viewPager,
            ImageView downloadButton,
            ImageView deleteButton,
            LinearLayout downloadedActions,
            ImageView repostButton,
            ImageView shareButton,
            ImageView moreButton) {
        // The base must be set up before the final fields are assigned, since Java requires the
        // super call first.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.viewPager = viewPager;
        this.downloadButton = downloadButton;
        this.deleteButton = deleteButton;
        this.downloadedActions = downloadedActions;
        this.repostButton = repostButton;
        this.shareButton = shareButton;
        this.moreButton = moreButton;
    }
}

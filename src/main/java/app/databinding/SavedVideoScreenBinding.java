/*
 * Holds the views of the saved status video viewer: a back button, a title, a pager and three
 * action icons. Subclasses pass each view to the constructor, which stores it once in a final
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Base for the saved status video viewer binding: the pager and its actions (repost, share,
 * delete).
 */
public abstract class SavedVideoScreenBinding extends ViewDataBinding {
    public final ImageView backButton;

    public final TextView titleText;

    public final ViewPager2 viewPager;

    public final ImageView deleteButton;

    public final ImageView repostButton;

    public final ImageView shareButton;

    public SavedVideoScreenBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView backButton,
            TextView titleText,
            ViewPager2 viewPager,
            ImageView deleteButton,
            ImageView repostButton,
            ImageView shareButton) {
        // Base setup comes first. The six assignments that follow can run in any order, since none
        // reads another.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.viewPager = viewPager;
        this.deleteButton = deleteButton;
        this.repostButton = repostButton;
        this.shareButton = shareButton;
    }
}

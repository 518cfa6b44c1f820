/*
 * Declares the typed view fields of the recovered media viewer, filled once through the
 * constructor and never reassigned. A subclass that maps the layout passes each view in the order
 * of the parameter list, and this constructor copies each one into the field of the same name. The
 * pager, the save, share, repost and delete controls, the ad area and the loading include are then
 * reached from the activity through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Base for the recovered media viewer binding: the pager, its actions (save, share, repost,
 * delete), the ad layout and the included loading layout.
 */
public abstract class ActivityRecoveryBinding extends ViewDataBinding {
    public final ImageView backButton;

    public final TextView titleText;

    public final ViewPager2 pager;

    public final Button saveButton;

    public final ImageView shareIcon;

    public final TextView shareText;

    public final ImageView whatsappIcon;

    public final TextView whatsappText;

    public final LinearLayout deleteButton;

    public final ImageView deleteIcon;

    public final TextView deleteText;

    public final FrameLayout adLayout;

    /**
     * A plain View, since the layout needs no specific widget type for this space.
     */
    public final View adSpace;

    /**
     * Null when the subclass finds no included loading layout in the view tree.
     */
    public final LoadingStateBinding loadingLayout;

    /**
     * Parameters are positional and most share types (several ImageView and TextView), so passing
     * two of the same type in the wrong order compiles and silently swaps the fields.
     */
    public ActivityRecoveryBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView backButton,
            TextView titleText,
            ViewPager2 pager,
            Button saveButton,
            ImageView shareIcon,
            TextView shareText,
            ImageView whatsappIcon,
            TextView whatsappText,
            LinearLayout deleteButton,
            ImageView deleteIcon,
            TextView deleteText,
            FrameLayout adLayout,
            View adSpace,
            LoadingStateBinding loadingLayout) {
        // _localFieldCount is the number of observed local fields the subclass declares.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.pager = pager;
        this.saveButton = saveButton;
        this.shareIcon = shareIcon;
        this.shareText = shareText;
        this.whatsappIcon = whatsappIcon;
        this.whatsappText = whatsappText;
        this.deleteButton = deleteButton;
        this.deleteIcon = deleteIcon;
        this.deleteText = deleteText;
        this.adLayout = adLayout;
        this.adSpace = adSpace;
        this.loadingLayout = loadingLayout;
    }
}

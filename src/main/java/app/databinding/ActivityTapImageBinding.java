/*
 * Declares the typed view fields of the saved status image viewer, each set once from the
 * constructor and final afterwards. A subclass maps the layout and passes each view in parameter
 * order, and the constructor copies each one into the field of the same name. The activity then
 * reaches the pager, the save, share and repost controls, the native ad container and the loading
 * include through these fields.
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
 * Base for the saved status image viewer binding: the pager, its actions (save, share,
 * repost), the native ad container and the included loading layout.
 */
public abstract class ActivityTapImageBinding extends ViewDataBinding {
    public final FrameLayout nativeAdContainer;

    public final LinearLayout controlsLayout;

    public final ImageView backButton;

    public final ViewPager2 pager;

    public final Button saveButton;

    public final ImageView saveIcon;

    public final TextView saveText;

    public final ImageView imageView26;

    public final TextView textView75;

    public final LinearLayout shareLayout;

    public final ImageView shareButton;

    public final ImageView whatsappButton;

    public final TextView whatsappText;

    /**
     * Null when the subclass finds no included loading layout.
     */
    public final LoadingStateBinding loadingLayout;

    /**
     * The arguments are matched by position, and many share a type, so swapping two ImageView or
     * TextView arguments compiles but binds the wrong view to a field.
     */
    public ActivityTapImageBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            FrameLayout nativeAdContainer,
            LinearLayout controlsLayout,
            ImageView backButton,
            ViewPager2 pager,
            Button saveButton,
            ImageView saveIcon,
            TextView saveText,
            ImageView imageView26,
            TextView textView75,
            LinearLayout shareLayout,
            ImageView shareButton,
            ImageView whatsappButton,
            TextView whatsappText,
            LoadingStateBinding loadingLayout) {
        // _localFieldCount is the number of observed local fields declared by the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.nativeAdContainer = nativeAdContainer;
        this.controlsLayout = controlsLayout;
        this.backButton = backButton;
        this.pager = pager;
        this.saveButton = saveButton;
        this.saveIcon = saveIcon;
        this.saveText = saveText;
        this.imageView26 = imageView26;
        this.textView75 = textView75;
        this.shareLayout = shareLayout;
        this.shareButton = shareButton;
        this.whatsappButton = whatsappButton;
        this.whatsappText = whatsappText;
        this.loadingLayout = loadingLayout;
    }
}

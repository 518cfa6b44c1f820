/*
 * Holds the five views of a video row so list code can reach them directly, and inflates that row
 * layout. Subclasses supply the views from the inflated tree, and each final field is set once in
 * the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import wifi.analyzer.whousesmywifi.R;

/**
 * Base for one row of the device video list: thumbnail, name, size and menu button. itemLayout
 * is the row's root.
 */
public abstract class ItemVideoBinding extends ViewDataBinding {
    public final ConstraintLayout itemLayout;

    public final ImageView thumbnail;

    public final TextView nameText;

    public final TextView sizeText;

    public final ImageView menuButton;

    public ItemVideoBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ConstraintLayout itemLayout,
            ImageView thumbnail,
            TextView nameText,
            TextView sizeText,
            ImageView menuButton) {
        // The base must be built before the fields are assigned. AllVideoItemLayoutBinding passes
        // 0 local fields, since it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.thumbnail = thumbnail;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.menuButton = menuButton;
    }

    public static ItemVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which stays null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        // The cast holds only if the binding made for all_video_item_layout is an
        // ItemVideoBinding, such as AllVideoItemLayoutBinding.
        return (ItemVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.all_video_item_layout, root, attachToRoot,
                bindingComponent);
    }
}

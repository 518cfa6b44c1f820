/*
 * Holds typed references to the ten views of one data-binding layout as public final fields, each
 * set once by the constructor. The class is abstract, so a concrete subclass such as
 * DeviceListBindingImpl finds the views and passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class DeviceListBinding extends ViewDataBinding {

    public final LinearLayout bottomLayout;

    public final Button button;

    public final View divider;

    public final LinearLayout leftLayout;

    public final LinearLayout topLayout;

    public final ImageView icon;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Arguments arrive in a different order from the field declarations, and subclasses pass them
     * by position. Any reordering here must be matched in every caller, or views land in the wrong
     * fields.
     */
    public DeviceListBinding(
            Object bindingComponent,
            View root,
            int viewCount,
            RecyclerView recyclerView,
            Button button,
            LinearLayout leftLayout,
            ImageView icon,
            LinearLayout topLayout,
            ProgressBar progressBar,
            TextView subtitleText,
            TextView titleText,
            LinearLayout bottomLayout,
            View divider) {

        // ViewDataBinding takes the third argument as its count of observed local fields;
        // DeviceListBindingImpl passes 0.
        super(bindingComponent, root, viewCount);
        this.recyclerView = recyclerView;
        this.button = button;
        this.leftLayout = leftLayout;
        this.icon = icon;
        this.topLayout = topLayout;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.divider = divider;
    }
}

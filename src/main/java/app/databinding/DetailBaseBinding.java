/*
 * Holds final references to the 25 views of a detail layout, and provides static inflate methods
 * that create a binding straight from that layout resource. Subclasses pass every view to the
 * constructor by position. inflate hands the layout resource to ViewDataBinding.inflateInternal,
 * and the layout's binding class, which must extend this one, comes back cast to this type.
 * Nothing here binds data; the class only exposes the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class DetailBaseBinding extends ViewDataBinding {
    /**
     * Two progress indicators exist, this one and waterCircleProgress; they are separate views
     * that the constructor receives in adjacent parameters.
     */
    public final com.google.android.material.progressindicator.CircularProgressIndicator circularProgress;

    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout2;

    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

    public final androidx.constraintlayout.widget.ConstraintLayout connectorLayout;

    public final androidx.appcompat.widget.AppCompatTextView containerLabel;

    public final android.widget.TextView dateLabel;

    public final android.widget.TextView dateView;

    public final android.view.View divider;

    public final android.view.View divider3;

    public final android.widget.TextView endLabel;

    public final android.widget.TextView errorText;

    public final android.widget.ImageView iconView;

    public final android.widget.ImageView imageOne;

    public final android.widget.ImageView imageTwo;

    public final ImageView imageThree;

    public final android.widget.TextView installDateLabel;

    public final android.widget.TextView installDateView;

    public final android.widget.TextView progressBadge;

    public final android.widget.TextView textMessage;

    public final android.widget.TextView timeLabel;

    public final android.widget.TextView timeView;

    public final android.widget.TextView titleText;

    public final com.google.android.material.progressindicator.CircularProgressIndicator waterCircleProgress;

    public final android.widget.TextView waterLabel;

    public final android.widget.TextView waterView;

    /**
     * The parameter order differs from the field order (dateLabel is the first parameter, but
     * circularProgress is the first field). Subclasses must follow this list: swapping two
     * TextView arguments still compiles and fills the wrong fields.
     */
    public DetailBaseBinding(Object _bindingComponent,
                              View _root,
                              int _localFieldCount,
                              TextView dateLabel,
                              TextView dateView,
                              ImageView iconView,
                              TextView endLabel,
                              CircularProgressIndicator circularProgress,
                              CircularProgressIndicator waterCircleProgress,
                              ConstraintLayout constraintLayout2,
                              TextView errorText,
                              TextView installDateLabel,
                              ConstraintLayout containerLayout,
                              ConstraintLayout connectorLayout,
                              AppCompatTextView containerLabel,
                              TextView installDateView,
                              ImageView imageOne,
                              TextView progressBadge,
                              TextView textMessage,
                              ImageView imageTwo,
                              ImageView imageThree,
                              TextView timeLabel,
                              TextView timeView,
                              TextView titleText,
                              View divider,
                              View divider3,
                              TextView waterLabel,
                              TextView waterView) {
        // ViewDataBinding must be set up before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.circularProgress = circularProgress;
        this.constraintLayout2 = constraintLayout2;
        this.containerLayout = containerLayout;
        this.connectorLayout = connectorLayout;
        this.containerLabel = containerLabel;
        this.dateLabel = dateLabel;
        this.dateView = dateView;
        this.divider = divider;
        this.divider3 = divider3;
        this.endLabel = endLabel;
        this.errorText = errorText;
        this.iconView = iconView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.installDateLabel = installDateLabel;
        this.installDateView = installDateView;
        this.progressBadge = progressBadge;
        this.textMessage = textMessage;
        this.timeLabel = timeLabel;
        this.timeView = timeView;
        this.titleText = titleText;
        this.waterCircleProgress = waterCircleProgress;
        this.waterLabel = waterLabel;
        this.waterView = waterView;

    }

    /**
     * Passes the default binding component to the two-argument inflate.
     */
    public static DetailBaseBinding inflate(LayoutInflater inflater) {
        // getDefaultComponent returns the component set through
        // DataBindingUtil.setDefaultComponent, or null if none has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DetailBaseBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The layout is inflated with no parent and attachToParent false, so the caller must add
        // binding.getRoot() to a hierarchy. With no parent, the root's XML layout_ attributes are
        // not turned into layout params. The cast throws ClassCastException if the binding made
        // for this layout does not extend DetailBaseBinding.
        return (DetailBaseBinding)ViewDataBinding.inflateInternal(inflater, 2131558435, null, false, bindingComponent);
    }

}

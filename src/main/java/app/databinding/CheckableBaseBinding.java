/*
 * Holds final references to the views of a checkable row layout, for subclasses that locate the
 * views and pass them in. Subclasses supply the views by position, so this constructor's parameter
 * order is the contract: a view passed in the wrong place lands in the wrong field, with no error
 * unless the types differ. The local field count goes straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class CheckableBaseBinding extends ViewDataBinding {
    public final android.widget.CheckBox checkbox;

    public final ConstraintLayout innerLayout;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final TextView textViewMessage;

    public final ImageView startImageView;

    public final LottieAnimationView animationView;

    public final ProgressBar progressBar;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    /**
     * Parameters follow the field declaration order one for one, with checkbox first and thirdText
     * last.
     */
    public CheckableBaseBinding(Object _bindingComponent,
                                    View _root,
                                    int _localFieldCount,
                                    CheckBox checkbox, ConstraintLayout innerLayout,
                                    ConstraintLayout rootLayout, TextView textViewMessage,
                                    ImageView startImageView, LottieAnimationView animationView,
                                    ProgressBar progressBar, TextView firstText,
                                    TextView secondText, TextView thirdText) {
        // ViewDataBinding is set up before any field is assigned; the fields are final, so they
        // stay fixed once the constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.innerLayout = innerLayout;
        this.rootLayout = rootLayout;
        this.textViewMessage = textViewMessage;
        this.startImageView = startImageView;
        this.animationView = animationView;
        this.progressBar = progressBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}

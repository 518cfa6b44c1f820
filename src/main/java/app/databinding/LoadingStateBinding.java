/*
 * Wraps a loading-state layout whose root is a ConstraintLayout, holding a progress bar and a
 * title text. HomeBinding calls bind on an included view's root. bind finds both children by ID
 * and returns a binding of final references, or throws naming the first missing view. The code
 * matches ErrorStateBinding line for line, including the IDs.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class LoadingStateBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, the root cast to ConstraintLayout.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public final android.widget.ProgressBar progressBar;

    public final android.widget.TextView textTitle;

    public LoadingStateBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            androidx.constraintlayout.widget.ConstraintLayout container,
            android.widget.ProgressBar progressBar,
            android.widget.TextView textTitle) {
        this.rootView = rootView;
        this.container = container;
        this.progressBar = progressBar;
        this.textTitle = textTitle;
    }

    public static LoadingStateBinding bind(View rootView) {
        // id holds the view being looked up, for the error message
        int id;
        // Each step writes its ID to id before the lookup, so after a break, id names the view
        // that was not found.
        missingId: {
            // Throws ClassCastException before any lookup if the included root is not a
            // ConstraintLayout.
            androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = 2131362819;
            // Searches the descendants of rootView; a null result means the layout has no view
            // with this ID.
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, 2131362819);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131363108;
            android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, 2131363108);
            if (textTitle == null) {
                break missingId;
            }

            return new LoadingStateBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, container, progressBar, textTitle);
        }
        // Only reached by break. getResourceName turns the missing ID into its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}

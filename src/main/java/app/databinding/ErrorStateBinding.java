/*
 * Wraps a layout whose root is a ConstraintLayout, holding a progress bar and a title text. bind
 * looks up the two children by ID and either returns a binding that holds them or throws, naming
 * the first view it could not find. There are no dirty flags or rebind cycle; the fields are plain
 * references. The code matches LoadingStateBinding line for line, including the IDs it looks up.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ErrorStateBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The same object as rootView: both are the root cast to ConstraintLayout.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public final android.widget.ProgressBar progressBar;

    public final android.widget.TextView textTitle;

    public ErrorStateBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            androidx.constraintlayout.widget.ConstraintLayout container,
            android.widget.ProgressBar progressBar,
            android.widget.TextView textTitle) {
        this.rootView = rootView;
        this.container = container;
        this.progressBar = progressBar;
        this.textTitle = textTitle;
    }

    public static ErrorStateBinding bind(View rootView) {
        // id holds the view being looked up, for the error message
        int id;
        // Each lookup stores its ID in id first, so breaking out of this labeled block leaves id
        // holding the view that was missing.
        missingId: {
            // This cast runs before any lookup and throws ClassCastException if the root is not a
            // ConstraintLayout.
            androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = 2131362819;
            // findChildViewById searches the descendants of rootView for the ID and returns null
            // when no view has it.
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, 2131362819);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131363108;
            android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, 2131363108);
            if (textTitle == null) {
                break missingId;
            }

            return new ErrorStateBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, container, progressBar, textTitle);
        }
        // Reached only through a break. If both children are missing, the message names the
        // progress bar's ID, because that lookup comes first.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}

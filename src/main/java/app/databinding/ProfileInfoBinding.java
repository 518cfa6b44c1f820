/*
 * Wraps a profile info layout, holding a logo image and four texts. HomeBinding calls bind on an
 * included view's root. bind looks up the five children in a fixed order and stops at the first
 * missing one, throwing with that view's resource name. Otherwise it returns a binding of final
 * references. No data is bound and nothing changes after construction.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ProfileInfoBinding {
    /**
     * The root view, cast to ConstraintLayout only when the binding is built, after every lookup
     * has succeeded.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView imageViewLogo;

    public final android.widget.TextView textVHS;

    public final android.widget.TextView textVativagysCaption;

    public final android.widget.TextView textVativagysName;

    public final android.widget.TextView textViewIn;

    public ProfileInfoBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView imageViewLogo,
            android.widget.TextView textVHS,
            android.widget.TextView textVativagysCaption,
            android.widget.TextView textVativagysName,
            android.widget.TextView textViewIn) {
        this.rootView = rootView;
        this.imageViewLogo = imageViewLogo;
        this.textVHS = textVHS;
        this.textVativagysCaption = textVativagysCaption;
        this.textVativagysName = textVativagysName;
        this.textViewIn = textViewIn;
    }

    /**
     * Unlike the state bindings, this method does not cast the root up front. A root that is not a
     * ConstraintLayout passes all five lookups and then fails with ClassCastException at
     * construction.
     */
    public static ProfileInfoBinding bind(View rootView) {
        // id holds the view being looked up, for the error message
        int id;
        // id tracks the lookup in progress; the first missing view ends the block, so later
        // lookups never run.
        missingId: {
            id = 2131363188;
            // findChildViewById searches below rootView and returns null when no descendant has
            // this ID.
            android.widget.ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, 2131363188);
            if (imageViewLogo == null) {
                break missingId;
            }

            id = 2131363190;
            android.widget.TextView textVHS = ViewBindings.findChildViewById(rootView, 2131363190);
            if (textVHS == null) {
                break missingId;
            }

            id = 2131363191;
            android.widget.TextView textVativagysCaption = ViewBindings.findChildViewById(rootView, 2131363191);
            if (textVativagysCaption == null) {
                break missingId;
            }

            id = 2131363193;
            android.widget.TextView textVativagysName = ViewBindings.findChildViewById(rootView, 2131363193);
            if (textVativagysName == null) {
                break missingId;
            }

            id = 2131363194;
            android.widget.TextView textViewIn = ViewBindings.findChildViewById(rootView, 2131363194);
            if (textViewIn == null) {
                break missingId;
            }

            // Reached only when all five views were found, so no field is ever null.
            return new ProfileInfoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, imageViewLogo, textVHS, textVativagysCaption, textVativagysName, textViewIn);
        }
        // If several views are missing, the message names only the first in lookup order, starting
        // with the logo image.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}

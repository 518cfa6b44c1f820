/*
 * Base binding that holds a single ConstraintLayout, rootLayout, assigned once by the subclass
 * constructor after ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBaseBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ContentBaseBinding(Object _bindingComponent,
                                  View _root,
                                  int _localFieldCount,
                                  ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}

/*
 * Base binding that holds a FragmentContainerView, set once by the subclass constructor after
 * ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentHostBaseBinding extends ViewDataBinding {
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;

    public FragmentHostBaseBinding(Object _bindingComponent,
                                       View _root,
                                       int _localFieldCount,
                                       FragmentContainerView fragmentContainer) {
        // The local field count from the subclass is passed straight through; FragmentHostBinding
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;

    }
}

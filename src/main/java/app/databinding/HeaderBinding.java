/*
 * Abstract holder for five view references of one data-binding layout, four ImageViews and a
 * ConstraintLayout, each set once by the constructor from arguments a concrete subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {

    public final ConstraintLayout containerLayout;

    public final ImageView imageA;

    public final ImageView imageB;

    public final ImageView imageC;

    public final ImageView imageD;

    public HeaderBinding(
            Object bindingComponent,
            View root,
            int viewCount,
            ImageView imageA,
            ImageView imageB,
            ImageView imageC,
            ImageView imageD,
            ConstraintLayout containerLayout) {

        // viewCount goes straight to ViewDataBinding, and the five fields are set only after that
        // call returns.
        super(bindingComponent, root, viewCount);
        this.imageA = imageA;
        this.imageB = imageB;
        this.imageC = imageC;
        this.imageD = imageD;
        this.containerLayout = containerLayout;
    }
}

/*
 * Abstract holder for the nine views of a pager layout as public final fields: five ImageViews, a
 * LinearLayout, a TextView, a plain View and a ViewPager2. Each is set once by the constructor
 * from arguments a concrete subclass passes in position order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.ViewDataBinding;

public abstract class PagerBinding extends ViewDataBinding {

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final ImageView iconThree;

    public final ImageView iconFour;

    public final ImageView iconFive;

    public final LinearLayout linearLayout;

    public final TextView textView;

    public final View separatorView;

    public final ViewPager2 viewPager;

    /**
     * Callers pass views by position, and five parameters in a row are ImageViews, so a swapped
     * pair would still compile. The parameter list and PagerBindingImpl's casts must stay in step.
     */
    public PagerBinding(
            Object bindingComponent,
            View root,
            int viewCount,
            ImageView iconOne,
            ImageView iconTwo,
            ImageView iconThree,
            ImageView iconFour,
            ImageView iconFive,
            LinearLayout linearLayout,
            TextView textView,
            View separatorView,
            ViewPager2 viewPager) {

        super(bindingComponent, root, viewCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.separatorView = separatorView;
        this.viewPager = viewPager;
    }
}

/*
 * Abstract holder for 20 final view references: image and text views, three LinearLayout rows, a
 * FrameLayout, a ConstraintLayout named parent and a Shimmer library ShimmerFrameLayout.
 * ShimmerListBinding resolves the views and passes them positionally. The constructor stores each
 * one and does nothing else.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ShimmerPlaceholderBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final ImageView image1;
    public final LinearLayout image1Text1Layout;
    public final LinearLayout image2Text1Layout;
    public final LinearLayout image2Text2Layout;
    public final ConstraintLayout parent;
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView text1;
    public final TextView text1LeftLabel;
    public final TextView text1RightLabel;
    public final ImageView image2;
    public final TextView text2LeftLabel;
    public final TextView text2RightLabel;
    public final TextView text3;
    public final TextView text3LeftLabel;
    public final TextView text3RightLabel;
    /**
     * Typed ImageView, as are text5, text6Data and text7Data.
     */
    public final ImageView text4;
    public final ImageView text5;
    public final ImageView text6Data;
    public final ImageView text7Data;

    /**
     * Parameter order puts parent first and shimmerLayout last, with text3 between text6Data and
     * text7Data. ShimmerListBinding passes slots 16, 5, 1 and 20 first in this order. A swap of
     * two same-typed arguments would compile and wire views to the wrong fields.
     */
    public ShimmerPlaceholderBinding(Object obj, View view, int i, ConstraintLayout parent, FrameLayout container, ImageView image1, ImageView image2, LinearLayout image1Text1Layout, LinearLayout image2Text1Layout, LinearLayout image2Text2Layout, ImageView text4, ImageView text5, ImageView text6Data, TextView text3, ImageView text7Data, TextView text1, TextView text1LeftLabel, TextView text1RightLabel, TextView text2LeftLabel, TextView text2RightLabel, TextView text3LeftLabel, TextView text3RightLabel, ShimmerFrameLayout shimmerLayout) {
        // Each of the 20 final fields below is assigned exactly once, as Java requires.
        super(obj, view, i);
        this.parent = parent;
        this.container = container;
        this.image1 = image1;
        this.image2 = image2;
        this.image1Text1Layout = image1Text1Layout;
        this.image2Text1Layout = image2Text1Layout;
        this.image2Text2Layout = image2Text2Layout;
        this.text4 = text4;
        this.text5 = text5;
        this.text6Data = text6Data;
        this.text3 = text3;
        this.text7Data = text7Data;
        this.text1 = text1;
        this.text1LeftLabel = text1LeftLabel;
        this.text1RightLabel = text1RightLabel;
        this.text2LeftLabel = text2LeftLabel;
        this.text2RightLabel = text2RightLabel;
        this.text3LeftLabel = text3LeftLabel;
        this.text3RightLabel = text3RightLabel;
        this.shimmerLayout = shimmerLayout;
    }
}

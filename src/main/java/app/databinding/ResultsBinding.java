/*
 * Abstract binding for a results screen with twenty public final fields. Nineteen of them are
 * views (buttons, frames, linear and constraint layouts, images, a progress bar, a RecyclerView, a
 * SwipeRefreshLayout, a CustomNView and four TextViews), and one is an included
 * LoadingStateBinding. The constructor's only work is copying arguments into fields after
 * ViewDataBinding is built. ResultsBindingImpl supplies those arguments from a twenty-slot view
 * array.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

import wifi.analyzer.whousesmywifi.base.CustomNView;

public abstract class ResultsBinding extends ViewDataBinding {

    public final Button firstButton;

    public final Button secondButton;

    public final ConstraintLayout rootLayout;

    public final FrameLayout frameOne;

    public final LinearLayout linearOne;

    public final LinearLayout linearTwo;

    public final LinearLayout linearThree;

    public final FrameLayout frameTwo;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ConstraintLayout constraintTwo;

    /**
     * A nested binding for an included layout rather than a View; ResultsBindingImpl passes null
     * when that slot is empty.
     */
    public final LoadingStateBinding includeBinding;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    /**
     * ResultsBindingImpl fills this from slot 0, which has no id entry, and clears its plain tag
     * after construction.
     */
    public final SwipeRefreshLayout refreshLayout;

    public final CustomNView customView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final TextView footerText;

    /**
     * The order of these parameters is the only link between a caller's argument and the field it
     * fills. Same-typed runs such as the four TextViews would accept a misordered call without a
     * compile error.
     */
    public ResultsBinding(
            Object bindingComponent,
            View root,
            int viewCount,
            Button firstButton,
            Button secondButton,
            ConstraintLayout rootLayout,
            FrameLayout frameOne,
            LinearLayout linearOne,
            LinearLayout linearTwo,
            LinearLayout linearThree,
            FrameLayout frameTwo,
            ImageView imageOne,
            ImageView imageTwo,
            ConstraintLayout constraintTwo,
            LoadingStateBinding includeBinding,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout,
            CustomNView customView,
            TextView titleText,
            TextView subtitleText,
            TextView detailText,
            TextView footerText) {

        // Fields are assigned only after ViewDataBinding's constructor returns, so code running inside it
        // would read them as null.
        super(bindingComponent, root, viewCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.rootLayout = rootLayout;
        this.frameOne = frameOne;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.linearThree = linearThree;
        this.frameTwo = frameTwo;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.constraintTwo = constraintTwo;
        this.includeBinding = includeBinding;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.customView = customView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }
}

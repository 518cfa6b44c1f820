/*
 * Abstract binding for a profile item layout with twelve public final view references, including a
 * CircleImageView, a RecyclerView and a ConstraintLayout field named rootLayout. The constructor
 * passes its first three arguments to ViewDataBinding and copies the rest into fields. A subclass
 * must pass the views in parameter order, which differs from the field declaration order.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileItemBinding2 extends ViewDataBinding {

    public final CheckBox checkBox;

    public final CircleImageView avatarImage;

    public final ImageView imageA;

    public final ImageView imageB;

    public final ImageView imageC;

    public final ImageView imageD;

    public final LinearLayout layoutA;

    public final LinearLayout layoutB;

    public final RecyclerView recyclerView;

    public final ConstraintLayout rootLayout;

    public final TextView labelOne;

    public final TextView labelTwo;

    /**
     * Twelve view references follow the three ViewDataBinding arguments, and none is checked for
     * null, so an absent view simply leaves its field null. The four ImageView parameters sit in a
     * row, so a misordered call among them would still compile.
     */
    public ProfileItemBinding2(
            Object bindingComponent,
            View root,
            int viewCount,
            RecyclerView recyclerView,
            CheckBox checkBox,
            CircleImageView avatarImage,
            ConstraintLayout rootLayout,
            ImageView imageA,
            ImageView imageB,
            ImageView imageC,
            ImageView imageD,
            LinearLayout layoutA,
            LinearLayout layoutB,
            TextView labelOne,
            TextView labelTwo) {

        // Fields are assigned only after ViewDataBinding's constructor returns, so code running inside it
        // would read them as null.
        super(bindingComponent, root, viewCount);
        this.recyclerView = recyclerView;
        this.checkBox = checkBox;
        this.avatarImage = avatarImage;
        this.rootLayout = rootLayout;
        this.imageA = imageA;
        this.imageB = imageB;
        this.imageC = imageC;
        this.imageD = imageD;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }
}

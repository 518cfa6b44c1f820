/*
 * Abstract holder for four view references: a text view, a RecyclerView, a FrameLayout and an
 * image view. A subclass such as ListPanelBinding passes them in from its mapped bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerFrameBinding extends ViewDataBinding {
    public final FrameLayout frameBase;
    public final ImageView imageView;
    public final RecyclerView rv;
    public final TextView textView;

    /**
     * Parameter order is text, list, frame, image; ListPanelBinding supplies slots 1, 3, 4 and 2.
     */
    public RecyclerFrameBinding(Object obj, View view, int i, TextView textView, RecyclerView recyclerView, FrameLayout frameLayout, ImageView imageView) {
        super(obj, view, i);
        this.textView = textView;
        this.rv = recyclerView;
        this.frameBase = frameLayout;
        this.imageView = imageView;
    }
}

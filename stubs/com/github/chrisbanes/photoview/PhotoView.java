// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served): a plain ImageView; callers use only
// ImageView members (Glide loads into it), so zooming is not reproduced.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

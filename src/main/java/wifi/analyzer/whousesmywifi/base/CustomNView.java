package wifi.analyzer.whousesmywifi.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scrolling container of the saved and video status pages. Callers watch its scroll position
 * (canScrollVertically) to show or hide the page's controls.
 */
public class CustomNView extends NestedScrollView {

    public CustomNView(Context context) {
        super(context);
    }

    public CustomNView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import c0.e_2;
import c0.g_2;

public class ListPanelBinding extends RecyclerFrameBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * This initializer runs after the super constructor returns. dirtyFlags is -1 only until
     * markAllDirty sets it to 1.
     */
    public long dirtyFlags = -1;
    public final LinearLayoutCompat rootLayout;

    // Maps view ids to their index in the bindings array.
    static {
        viewIdMap.put(2131362392, 1);
        viewIdMap.put(2131363144, 2);
        viewIdMap.put(2131362393, 3);
        viewIdMap.put(2131362712, 4);
    }

    public ListPanelBinding(e_2 component, View root) {
        // Five slots: indices 1 to 4 come from viewIdMap, and slot 0 is cast to rootLayout below.
        this(component, root, g_2.p(component, root, 5, null, viewIdMap));
    }

    public ListPanelBinding(e_2 component, View root, Object[] bindings) {
        // Slots are not in parameter order. The RecyclerView is slot 3 and the ImageView is slot
        // 2.
        super(component, root, 0, (TextView) bindings[1], (RecyclerView) bindings[3], (FrameLayout) bindings[4], (ImageView) bindings[2]);

        rootLayout = (LinearLayoutCompat) bindings[0];
        rootLayout.setTag(null);

        t(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized (this) {
            // Any nonzero value makes l() return true until g() clears it.
            dirtyFlags = 1;
        }
        s();
    }

    @Override
    public boolean l() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void g() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}

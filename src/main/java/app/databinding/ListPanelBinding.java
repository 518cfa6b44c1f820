package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListPanelBinding extends RecyclerFrameBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * This initializer runs after the super constructor returns. dirtyFlags is -1 only until
     * invalidateAll sets it to 1.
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

    public ListPanelBinding(DataBindingComponent component, View root) {
        // Five slots: indices 1 to 4 come from viewIdMap, and slot 0 is cast to rootLayout below.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, viewIdMap));
    }

    public ListPanelBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots are not in parameter order. The RecyclerView is slot 3 and the ImageView is slot
        // 2.
        super(component, root, 0, (TextView) bindings[1], (RecyclerView) bindings[3], (FrameLayout) bindings[4], (ImageView) bindings[2]);

        rootLayout = (LinearLayoutCompat) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() return true until executeBindings() clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

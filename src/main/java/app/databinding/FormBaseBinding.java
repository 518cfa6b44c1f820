/*
 * Holds final references to the views of a form layout, for subclasses that locate them and pass
 * them in. The constructor's parameters match the field order one for one, so subclasses must pass
 * the views in exactly that sequence; views of the same type, such as the seven TextViews, compile
 * in any order and would simply land in the wrong fields. The local field count goes straight to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FormBaseBinding extends ViewDataBinding {
    public final android.widget.ImageView imageBusinessLogo;

    public final RelativeLayout relativeContainer;

    public final android.widget.LinearLayout buttonRow;

    public final android.widget.EditText editTextForm;

    public final android.widget.LinearLayout containerLayout;

    public final android.widget.ImageView imageSearch;

    public final ImageView thirdImage;

    public final ImageView fourthImage;

    public final ImageView fifthImage;

    public final android.widget.LinearLayout header;

    /**
     * Despite its name, this FrameLayout need not be the layout's root: in FormBinding it is slot
     * 20, and the root is a ScrollView.
     */
    public final android.widget.FrameLayout rootLayout;

    public final ImageView sixthImage;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final TextView fifthText;

    public final TextView sixthText;

    public final TextView seventhText;

    public final android.widget.EditText editTextMessage;

    /**
     * Two EditTexts are passed, editTextForm near the start and editTextMessage last; their
     * positions decide which field gets which view.
     */
    public FormBaseBinding(Object _bindingComponent,
                               View _root,
                               int _localFieldCount,
                               ImageView imageBusinessLogo, RelativeLayout relativeContainer,
                               LinearLayout buttonRow, EditText editTextForm,
                               LinearLayout containerLayout, ImageView imageSearch,
                               ImageView thirdImage, ImageView fourthImage, ImageView fifthImage,
                               LinearLayout header, FrameLayout rootLayout, ImageView sixthImage,
                               TextView firstText, TextView secondText, TextView thirdText,
                               TextView fourthText, TextView fifthText, TextView sixthText,
                               TextView seventhText, EditText editTextMessage) {
        // ViewDataBinding is initialized before the final view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBusinessLogo = imageBusinessLogo;
        this.relativeContainer = relativeContainer;
        this.buttonRow = buttonRow;
        this.editTextForm = editTextForm;
        this.containerLayout = containerLayout;
        this.imageSearch = imageSearch;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.header = header;
        this.rootLayout = rootLayout;
        this.sixthImage = sixthImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.editTextMessage = editTextMessage;
    }
}

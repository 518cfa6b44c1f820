package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper

import android.content.Context
import android.widget.Toast

/** A short toast with the given message. */
class CustomToast(context: Context, message: String) {
    private val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)

    fun show() = toast.show()
}

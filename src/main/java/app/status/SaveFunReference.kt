/*
 * A function object that passes a status, a context and a position unchanged to savefun on the
 * StatusPhotoFragment it holds.
 */
package app.status

import android.content.Context
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

class SaveFunReference(private val receiverSave: StatusPhotoFragment) : (StatusHelper, Context, Int) -> Unit {
    override fun invoke(status: StatusHelper, context: Context, position: Int) {
        receiverSave.savefun(status, context, position)
    }
}

/*
 * Routes a business-status request once the business package is confirmed installed; if neither
 * spelling is found, it shows the not-installed message and returns. Otherwise
 * Common.BusinessSTATUS_DIRECTORY must exist. A Main-dispatcher coroutine is then launched on the
 * receiving scope, running BusinessStatusUiUpdater when hasAccess is true and
 * BusinessStatusRefresher when it is false.
 */
package wifi.analyzer.whousesmywifi

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.MediaHelper
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common

suspend fun CoroutineScope.BusinessStatusLoader(
    fragment: StatusFragment,
    selected: Ref.ObjectRef<String?>
) {
    if (!MediaHelper.isPackageInstalled(
            fragment.requireActivity(),
            "com.whatsapp.w4b"
        ) && !MediaHelper.isPackageInstalled(fragment.requireActivity(), "com.WhatsApp.w4b")
    ) {
        fragment.showMessageDialog(fragment.getString(R.string.biz_not_installed))
        return
    }
    if (StatusFragment.hasAccess(fragment)) {
        if (Common.BusinessSTATUS_DIRECTORY.exists()) {

            // The launch returns at once, so this function can finish before the UI work runs.
            launch(Dispatchers.Main) {
                fragment.BusinessStatusUiUpdater(fragment, selected)


            }
        } else {
            fragment.showMessageDialog2(fragment.getString(R.string.first_view_biz))
        }
    } else {
        if (Common.BusinessSTATUS_DIRECTORY.exists()) {
            launch(Dispatchers.Main) {
                fragment.BusinessStatusRefresher(fragment, selected)


            }
        } else {
            fragment.showMessageDialog2(fragment.getString(R.string.first_view_biz))
        }
    }
}

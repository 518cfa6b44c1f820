/*
 * Runs DownloadCheckCoroutine in a launched block, then sets the share icon and sheetVisible from
 * whether any status file was missing, and finally clears deletePending.
 */
package wifi.analyzer.whousesmywifi

import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import java.io.File
import x6.c0_2
import x6.i_2

private suspend fun RefreshStatusCoroutine(fragment: StatusFragment,
                                           changed: Ref.BooleanRef,
                                           statuses: Ref.ObjectRef<Any?>,
                                           file: File,
                                           count: Ref.IntRef) {
    val waiting = i_2.b(fragment.lifecycleScope, c0_2.b()) {
        DownloadCheckCoroutine(statuses, file, count, changed)
    }
    waiting.w()
    // A true changed picks the selected share icon and hides the sheet; false shows the plain icon
    // and the sheet.
    if (changed.element) {
        fragment.dataBinding.shareIcon.setImageResource(R.drawable.share_selected_circle)
        fragment.sheetVisible = false
    } else {
        fragment.dataBinding.shareIcon.setImageResource(R.drawable.ic_share_circle)
        fragment.sheetVisible = true
    }
    fragment.deletePending = false
}

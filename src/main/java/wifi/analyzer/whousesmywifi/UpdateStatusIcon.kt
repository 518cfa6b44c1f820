/*
 * Runs DownloadCheckQuietCoroutine on the IO dispatcher and waits for it. It then sets the share
 * icon and sheet visibility from isSaved, and clears the delete-pending flag in both cases.
 */
package wifi.analyzer.whousesmywifi

import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun UpdateStatusIcon(
    fragment: StatusFragment,
    isSaved: Ref.BooleanRef,
    actualStatusFile: Ref.ObjectRef<*>,
    saveDir: File?,
    index: Ref.IntRef
) {
    fragment.lifecycleScope.async(Dispatchers.IO) {
                DownloadCheckQuietCoroutine(actualStatusFile, saveDir, index, isSaved)
            }.await()
            // isSaved is read only after await returns, so whatever the IO call leaves in it
            // decides the branch: saved enables sharing and hides the sheet.
            if (isSaved.element) {
                fragment.dataBinding.shareIcon.setImageResource(R.drawable.ic_share_round);
                fragment.setSheetVisible(false);
            } else {
                fragment.dataBinding.shareIcon.setImageResource(R.drawable.ic_share_round_disabled);
                fragment.setSheetVisible(true)
            }
            fragment.setDeletePending(false)
}

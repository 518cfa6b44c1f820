/*
 * Reacts to a billing event for the subscription screen, and only a ProductPurchased state leads
 * to any work. It then switches to the main thread, clears ad state and loaded ads, disables open
 * ads, marks the user premium, navigates on, and cancels and clears the shared yearly timeout job
 * reference.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import app.ads.AdManager
import app.ads.AdUtils
import app.ads.setOpenAdEnabled
import android.util.Log
import com.fast.billingclientkoin.billing.enums.BillingState
import com.fast.billingclientkoin.billing.model.BillingModel
import app.billing.utils.BillingEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

suspend fun HomeSubscriptionActivity.collectBillingState(
    yearlyTimeOutJob: Ref.ObjectRef<Job?>,
    it: BillingEvent<BillingModel>?
) {
    Log.d("PurchaseAcknowledged::", " premium before purchase " + getBillingHelper().isBillingReady())
    // A null event or null content gives a null state, which falls into the empty else branch.
    when (it?.getContent()?.state) {
        BillingState.ProductPurchased -> {
            withContext(Dispatchers.Main) {
                billingManager.resetAdStates()
                AdManager.instance.destroyAllAds()
                this@collectBillingState.setOpenAdEnabled(false)
                AdUtils.setPremium(this@collectBillingState, true)
                navigateHomeOrAnswerQuestion()

                // The pending timeout job is no longer needed once the purchase went through
                yearlyTimeOutJob.element?.cancel()
                yearlyTimeOutJob.element = null
                Log.d("PurchaseAcknowledged::", " premium after purchase " + getBillingHelper().isBillingReady())
            }
        }

        else -> {}
    }
}

/*
 * Shows the monthly and yearly plans and buys them through the billing view model. onCreate stamps
 * the offer time, collects billing events on an IO coroutine, and watches each plan's SKU to fill
 * in its price and hide its spinner. A tap on a plan launches that plan's purchase, and the close
 * icon moves on.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import ads.AdsViewModel
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.billing.BillingViewModel
import app.billing.config.StringResources
import app.databinding.DetailBaseBinding
import com.fast.billingclientkoin.billing.model.InAppCompleteRequiredDetail
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.base.BaseActivity
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import kotlin.jvm.internal.Ref

/**
 * The premium offer: the monthly and yearly plans with their store prices; a tap on a plan starts
 * its purchase. Leaving goes on to the language screen (first run) or home.
 */
class HomeSubscriptionActivity : BaseActivity<DetailBaseBinding>() {
    val billingManager: AdsViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_home_subscription

    fun getBillingHelper(): BillingViewModel = purchaseHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first, because BaseActivity sets binding here; before it, every binding?. call
        // below would do nothing.
        super.onCreate(savedInstanceState)
        // The splash offers this screen again only a day after this time.
        SharedHelper.putLong(this, "premium_time_elapsed", System.currentTimeMillis())
        val monthlyId = getString(StringResources.subsSku1Id)
        val yearlyId = getString(StringResources.subsSku2Id)
        // One holder is passed to every collectBillingState call, so a job stored while handling
        // one event is still there for the next.
        val yearlyTimeOutJob = Ref.ObjectRef<Job?>()
        lifecycleScope.launch(Dispatchers.IO) {
            getBillingHelper().getBillingEvents().collect { collectBillingState(yearlyTimeOutJob, it) }
        }
        // Observed with this activity as owner; a null SKU is skipped, and each non-null emission
        // starts its own IO coroutine.
        getBillingHelper().observeSku(monthlyId).observe(this) { sku ->
            if (sku != null) lifecycleScope.launch(Dispatchers.IO) { loadMonthlySkuDetail(monthlyId, sku) }
        }
        getBillingHelper().observeSku(yearlyId).observe(this) { sku ->
            if (sku != null) lifecycleScope.launch(Dispatchers.IO) { loadYearlySkuDetail(yearlyId, sku) }
        }
        // The container is the monthly plan; the connector and the message text both buy the
        // yearly plan.
        binding?.containerLayout?.setOnClickListener { purchase(monthlyId) }
        binding?.connectorLayout?.setOnClickListener { purchase(yearlyId) }
        binding?.textMessage?.setOnClickListener { purchase(yearlyId) }
        binding?.iconView?.setOnClickListener { navigateHomeOrAnswerQuestion() }
    }

    private fun purchase(productId: String) {
        lifecycleScope.launch(PurchaseExceptionHandler(CoroutineExceptionHandler)) { launchBillingFlow(productId) }
    }

    fun bindMonthlyDetail(binding: DetailBaseBinding?, detail: InAppCompleteRequiredDetail) {
        // Fills plan_price with the plan's amount and currency, then hides the monthly spinner;
        // with no binding, both steps are skipped.
        binding?.installDateView?.text = getString(R.string.plan_price, detail.actualAmount, detail.currency)
        binding?.circularProgress?.visibility = View.GONE
    }

    fun bindYearlyDetail(binding: DetailBaseBinding?, detail: InAppCompleteRequiredDetail) {
        binding?.waterView?.text = getString(R.string.plan_price, detail.actualAmount, detail.currency)
        binding?.waterCircleProgress?.visibility = View.GONE
    }

    /** On to the language screen when it hasn't been done yet, else home. */
    fun navigateHomeOrAnswerQuestion() {
        // A missing key reads as "", so on a first run this goes to LanguageScreen.
        val languageDone = SharedHelper.getString(this, "localizedScreen") == "done"
        startActivity(Intent(this, if (languageDone) HomeScreen::class.java else LanguageScreen::class.java))
        // Finishing drops the offer from the back stack, so Back does not return to it.
        finish()
    }
}

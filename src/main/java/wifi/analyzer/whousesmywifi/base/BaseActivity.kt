package wifi.analyzer.whousesmywifi.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.billing.BillingViewModel
import app.status.viewmodel.StatusViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The app's base activity: sets the layout of getLayoutId as the content and keeps its binding, and
 * gives screens that wait for an ad (the splash) a timeout that ends in timeToMove.
 */
abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity() {
    var binding: B? = null
    val dataBinding: B? get() = binding
    var activityContext: Context? = null
    val mainViewModel: StatusViewModel by viewModel()
    val purchaseHelper: BillingViewModel by viewModel()

    private var paused = false
    private var adsRequestTriggered = false
    private val waitHandler = Handler(Looper.getMainLooper())
    private val waitOver = Runnable {
        // The ad request gave no answer in time: move on without it.
        if (adsRequestTriggered) timeToMove()
    }

    abstract fun getLayoutId(): Int

    /** Where the screen goes once its wait is over. */
    open fun timeToMove() {}

    /** Starts waiting for an ad request: unless it answers within millis, timeToMove runs then. */
    fun setWaitTime(millis: Long) {
        adsRequestTriggered = true
        waitHandler.removeCallbacks(waitOver)
        waitHandler.postDelayed(waitOver, millis)
    }

    /** False once the ad request has answered (loaded or failed). */
    fun setAdsRequestTriggered(triggered: Boolean) {
        adsRequestTriggered = triggered
    }

    fun isPaused(): Boolean = paused

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun setTransparentStatusNavBar() {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityContext = this
        binding = DataBindingUtil.setContentView(this, getLayoutId())
    }

    override fun onDestroy() {
        waitHandler.removeCallbacks(waitOver)
        super.onDestroy()
    }
}

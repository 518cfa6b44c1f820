/*
 * At creation this screen records whether a network is connected, registers a ConnectivityCallback
 * for network changes and starts MessagingService. It also wires the privacy checkbox and the
 * continue button to their handlers. The activity is its own CoroutineScope, backed by MainScope.
 * changeAppIconDynamically launches into that scope, and onDestroy cancels it. onDestroy
 * unregisters the callback that onCreate creates, so it relies on onCreate having run first.
 */
package wifi.analyzer.whousesmywifi.activities

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import wifi.analyzer.whousesmywifi.base.BaseActivity
import callbacks.ConnectivityCallback
import com.notifications.firebase.services.MessagingService
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import app.databinding.ActivityPrivacyCheckScreenBinding
import handlers.PrivacyClickHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import listeners.CheckChangeHandler
import wifi.analyzer.whousesmywifi.R
import kotlin.coroutines.CoroutineContext

class PrivacyCheckScreen : BaseActivity<ActivityPrivacyCheckScreenBinding>(), CoroutineScope {

    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var networkRequest: NetworkRequest? = null

    private val scope = MainScope()
    /**
     * Delegating to MainScope makes launch in this class run on the main thread and lets cancel()
     * in onDestroy stop every coroutine started here.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    companion object {
        val initialState = 0;
    }

    private var firstRun = true;

    private var prefix = "wa"

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_check_screen
    }

    // Enables one launcher alias and disables the other
    fun changeAppIconDynamically(context: Context, HideOne: Boolean) {
        launch(Dispatchers.Main) {
            // The PackageManager calls run on the IO dispatcher while the Main coroutine suspends
            // on await.
            val job = async(Dispatchers.IO) {
                val packageManager = context.applicationContext.packageManager

                if (HideOne) {

                    packageManager.setComponentEnabledSetting(
                            ComponentName(context, "wifi.analyzer.whousesmywifi.one"),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP
                    )

                    packageManager.setComponentEnabledSetting(
                            ComponentName(context, "wifi.analyzer.whousesmywifi.two"),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                    )

                } else {
                    packageManager.setComponentEnabledSetting(
                            ComponentName(context, "wifi.analyzer.whousesmywifi.one"),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                    )
                    packageManager.setComponentEnabledSetting(
                            ComponentName(context, "wifi.analyzer.whousesmywifi.two"),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP
                    )
                }

            }
            job.await()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
        // With no active network the info is null and the result is false; a network that is still
        // connecting counts as connected.
        val isConnected: Boolean = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting

        if (isConnected) {
            // Stored as the string "true" or "false" under internetavailable, a snapshot taken
            // once in onCreate; later changes are left to the callback registered below.
            SharedHelper.putString(this, "internetavailable",
                    "true")
        } else {
            SharedHelper.putString(this, "internetavailable",
                    "false")
        }

        // A request with no added criteria, paired with ConnectivityCallback so it hears of
        // network changes until onDestroy unregisters it.
        networkRequest = NetworkRequest.Builder()
                .build()
        networkCallback = ConnectivityCallback(this)

        connectivityManager?.registerNetworkCallback(networkRequest!!, networkCallback!!)

        MessagingService.start(this)

        // The LinkMovementMethod set on the next line is what lets the anchors in this HTML
        // respond to taps.
        binding!!.privacyCheckBox.setText(Html.fromHtml("Agree with our <font color='blue'><a href='https://publisher.example/privacy.html' > Term of services</a></font> and <font color='blue'><a  href='https://publisher.example/privacy.html' > Privacy policy</a></font>"))
        binding!!.privacyCheckBox.setMovementMethod(LinkMovementMethod.getInstance())

        binding!!.privacyCheckBox.setOnCheckedChangeListener(CheckChangeHandler(this))

        binding!!.continueButton.setOnClickListener(PrivacyClickHandler(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, ending any coroutine launched from changeAppIconDynamically.
        cancel()
        binding?.unbind()
        // The !! assumes onCreate reached the point where networkCallback is assigned.
        connectivityManager?.unregisterNetworkCallback(networkCallback!!)
    }

    override fun onResume() {
        super.onResume()

    }

}

/*
 * Robolectric tests of AdManager's interstitial loading for one placement, driven through a
 * hand-made lifecycle owner and checked through the callbacks given to loadInterstitialAd and the
 * placement's analytics request count. setUp puts the device online, resumes the owner and resets
 * the shared AdManager state with destroyAllAds and then initAds, so each test starts from the
 * same point. After each load request the main looper is idled so that posted work and callbacks
 * run before the assertions.
 */
package app.ads

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The placement's name is the key under which interstitialAds keeps its state, which the tests
     * read back to count requests.
     */
    private val placement = AdConfigManager.SAVE_BUTTON_INTER_AD

    /**
     * Tests set this owner's state directly through its registry, so they can hold the screen at
     * CREATED or RESUMED as a case needs.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun setUp() {
        goOnline()
        owner.registry.currentState = Lifecycle.State.RESUMED
        // AdManager keeps its state between tests, so whatever an earlier test loaded is destroyed
        // before initialising again.
        AdManager.destroyAllAds()
        AdManager.initAds(app, false, null)
    }

    @Test
    fun interstitialWithNoFillCallsTheFailureCallbackSoTheFlowGoesOn() {
        var loaded = false
        var failure: String? = null
        // After the placement come a loaded callback, a failure callback that takes the message,
        // and a last callback, null here, which the premium test uses to learn that the flow may
        // go on.
        AdManager.loadInterstitialAd(owner, placement, { loaded = true }, { failure = it }, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(loaded)
        assertEquals("No fill.", failure)
        // One counted request shows that the load was really attempted before the no-fill failure
        // arrived.
        assertEquals(1, AdManager.interstitialAds.getValue(placement.name).analyticsTracker.requestCount)
    }

    @Test
    fun premiumUserGetsNoAdLoadAndGoesOnAtOnce() {
        AdUtils.setPremium(app, true)
        var goOn = false
        var failure: String? = null
        AdManager.loadInterstitialAd(owner, placement, null, { failure = it }, { goOn = true })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(goOn)
        assertNull(failure)
        // Zero requests: for a premium user the load stops before any ad request is made.
        assertEquals(0, AdManager.interstitialAds.getValue(placement.name).analyticsTracker.requestCount)
    }

    @Test
    fun loadAskedInOnCreateBeforeTheSdkStartsGoesOnOnceTheScreenStarts() {
        // Held at CREATED, as the screen is during an activity's onCreate.
        owner.registry.currentState = Lifecycle.State.CREATED
        AdManager.initAds(app, true, null)
        var failure: String? = null
        AdManager.loadInterstitialAd(owner, placement, null, { failure = it }, null)
        // Up to 100 rounds of a 20 ms sleep plus idling, about two seconds at most, until the load
        // is reported pending. Once it is pending, the remaining rounds do nothing.
        repeat(100) { if (!AdManager.isAdLoadPending()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

        owner.registry.currentState = Lifecycle.State.RESUMED
        // Resuming the owner and idling lets the pending load run and report its failure.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("No fill.", failure)
    }

    companion object {
        /** The active network has validated internet access over Wi-Fi. */
        fun goOnline() {
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            val online = ShadowNetworkCapabilities.newInstance()
            shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // The capabilities are attached to the current active network, so a check of that
            // network's capabilities sees Wi-Fi with validated internet.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        }
    }
}

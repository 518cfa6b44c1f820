package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.media.AudioManager
import android.util.Log
import android.view.GestureDetector
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import ads.AdPlacement
import app.databinding.PlayerPageBinding
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mediaviewer.MediaViewerActivity
import ads.AdsUtils

class PlayerIntentScreen :
    MediaViewerActivity(),
    Player.Listener,
    CoroutineScope,
    AudioManager.OnAudioFocusChangeListener,
    GestureDetector.OnGestureListener,
    StyledPlayerView.ControllerVisibilityListener {
    lateinit var rootLayout: ConstraintLayout
    var adShown = false
    var adShownFlag = "yes"
    fun showAppOpenAd() {
        // This method never sets adShown, so repeated calls keep requesting the ad until something
        // else changes it.
        if (!adShown) {
            lifecycleScope.launch {
                try {
                    // Leaving the screen happens in onAdDismissed and funBlock; onAdFailed is
                    // empty, so a failed ad leaves the player open, and any exception is
                    // swallowed.
                    AdManager.showInterstitialAd(
                        this@PlayerIntentScreen,
                        AdPlacement.MEDIA_VIEWER_PLAYER_BACK_INTER_AD,
                        onAdDismissed = { exitAndReset() },
                        onAdFailed = {},
                        funBlock = {
                            Log.i(AdsUtils.logTag, "showAppOpenAd: funBlock")
                            exitAndReset()
                        }
                    )
                } catch (e: Exception) {
                }
            }
        }
    }
    fun showAd() {
        // Only type 2 uses showAdInFrame; every other value takes the fallback path.
        if (mediaAdType() == 2) {
            // A null adHolder gives a null frame; a non-null holder of another type throws at this
            // cast.
            AdManager.showAdInFrame(
                this@PlayerIntentScreen,
                adTypeMedia(),
                (adHolder as PlayerPageBinding?)?.contentFrame,
                {
                    logAdLoaded()
                },
                { s ->
                    handleAdAction3(this, s)
                },
                onAdImpression = {
                    logAdImpression()
                }
            )
            // Returning here keeps the fallback from loading a second ad into the same frame.
            return
        }
        AdManager.showAdInFrameFallback(
            this@PlayerIntentScreen,
            adTypeMedia(),
            (adHolder as PlayerPageBinding?)?.contentFrame,
            {
                logAdLoadedCallback()
            },
            { s ->
                handleAdAction25(this, s)
            },
            onAdImpression = {
                logAdImpressionCheck()
            }
        )
    }
    companion object
}

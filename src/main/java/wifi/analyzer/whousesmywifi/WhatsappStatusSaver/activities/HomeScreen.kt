package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.databinding.PagerItemBinding
import app.media.MediaHelper
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import mediaviewer.BaseAdFragment
import mediaviewer.MediaViewerActivity
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.RecoveryFragment
import wifi.analyzer.whousesmywifi.StatusFragment
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.services.MyForegroundService
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * The home screen: a fragment host whose home fragment pages between the status saver and message
 * recovery. Its companion holds the lists and flags that the status and recovery screens share.
 */
class HomeScreen : MediaViewerActivity() {

    override fun getLayoutId(): Int = R.layout.activity_home_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved language applies to every screen opened from here.
        val language = SharedHelper.getString(this, "selectedlang")
        super.onCreate(savedInstanceState)
        changeLanguage(language.ifEmpty { "en" })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, HomeFragment()).commit()
        }
        // Watches the Business status folder for new statuses.
        ContextCompat.startForegroundService(this, Intent(this, MyForegroundService::class.java))
        // A recovered chat picked in the recovery list opens here.
        MediaHelper.resultHandler = { startActivity(Intent(this, ChatActivity::class.java)) }
    }

    /** The home page: status saver and recovery, switched by the two cards or by swiping. */
    class HomeFragment : BaseAdFragment<PagerItemBinding>() {

        override fun getLayoutId(): Int = R.layout.fragment_home

        override fun bindViews(inflater: LayoutInflater?, savedInstanceState: Bundle?) {
            val binding = binding
            // Page 0 is the status saver, page 1 message recovery.
            binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = 2
                override fun createFragment(position: Int): Fragment = if (position == 0) StatusFragment() else RecoveryFragment()
            }
            binding.firstCard.setOnClickListener { binding.viewPager.currentItem = 0 }
            binding.secondCard.setOnClickListener { binding.viewPager.currentItem = 1 }
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.firstCard.isSelected = position == 0
                    binding.secondCard.isSelected = position == 1
                }
            })
        }
    }

    companion object {
        /** The live image statuses of the chosen app. */
        @JvmField
        val imageList = ArrayList<StatusHelper>()

        /** The live video statuses of the chosen app. */
        @JvmField
        val videoList = ArrayList<StatusHelper>()

        /** The statuses saved to Downloads/Status Saver. */
        @JvmField
        val savedList = ArrayList<StatusHelper>()

        /** The titles of the statuses saved in this session. */
        @JvmField
        val titleList = ArrayList<String>()

        @JvmField
        val gbStatuses = ArrayList<StatusHelper>()

        @JvmField
        var themeChanged = ""

        @JvmField
        var rewardedAd: RewardedAd? = null

        @JvmField
        var interstitialAd: InterstitialAd? = null

        @JvmField
        var isAdShowing = false

        /** The status folders' tree URIs (SAF) of WhatsApp and WhatsApp Business. */
        fun whatsAppStatusUri(): Uri =
            Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses")

        fun businessStatusUri(): Uri =
            Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses")

        // The other names the screens use for the lists and flags above.
        @JvmStatic fun photoStatuses() = imageList
        @JvmStatic fun imageStatuses() = imageList
        @JvmField val statuses = imageList
        @JvmField val videoStatuses = videoList
        @JvmField val savedStatuses = savedList
        @JvmField val selectedStatuses = savedList
        @JvmField val downloadedStatuses = titleList
        @JvmField val downloadedList = titleList
        @JvmField val savedTitles = titleList
        @JvmField val selectedTitles = titleList
        @JvmField val deletedFileNames = titleList
        @JvmStatic fun getGbStatuses() = gbStatuses
        @JvmStatic fun setThemeChanged(changed: String) { themeChanged = changed }
        @JvmStatic fun getInterstitialAd() = interstitialAd
        @JvmStatic fun setInterstitialAd(ad: InterstitialAd?) { interstitialAd = ad }
        @JvmField val imageslist = savedList
        var toternameno: String get() = themeChanged; set(changed) { themeChanged = changed }

        /** The image viewers' flags: a repost to WhatsApp done, the selection and an action due after an ad. */
        @JvmField var completedwacall = false
        @JvmField var selectedStatus: StatusHelper? = null
        @JvmField var pendingAction: (() -> Unit)? = null

        // The video player's: the lists it opens (the Saved tab's statuses, "notdownload"; the Videos tab's
        // live statuses, "download"), the status it shows and whether home is in front.
        @JvmStatic fun getStatusList() = gbStatuses
        @JvmStatic fun getSavedStatusList() = videoList
        var selected: StatusHelper? get() = selectedStatus; set(status) { selectedStatus = status }
        @JvmStatic fun setSelectedMedia(status: StatusHelper?) { selectedStatus = status }
        @JvmField var inForeground = false
        @JvmStatic fun setInForeground(foreground: Boolean) { inForeground = foreground }

        /** The rewarded interstitial the premium offer plays (none loads here). */
        @JvmField
        var rewardedInterstitialAd: Any? = null
    }
}

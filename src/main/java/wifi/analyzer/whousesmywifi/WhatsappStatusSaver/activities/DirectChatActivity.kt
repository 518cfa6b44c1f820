/*
 * Screen for opening a chat with a phone number, or sharing a chat link for it, without saving the
 * number as a contact. The user picks the standard or business app in a choice dialog. That pick
 * is stored under "directchat" and mirrored into the business flag, the header text and the header
 * icon. A searchable country dialog sets countryCode along with the flag and label. On creation
 * the screen reads the stored app choice, presets the country from the network country ISO, wires
 * the click listeners and loads a native ad. Both the open and share actions read the number and
 * message fields and prepend countryCode unless the number already has a plus sign.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import mediaviewer.MediaViewerActivity

import com.bumptech.glide.Glide

import app.databinding.FormBaseBinding

import utils.ToastUtil

import analytics.AnalyticsLogger

import app.ads.AdConfigManager
import app.ads.AdManager

import ads.AdsUtils

import app.util4.buildWhatsAppIntent
import app.util4.shareText
import app.util4.startActivitySafely

import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.countrydialog.Country
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.countrydialog.CountryAdapter
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.countrydialog.CountryUtils
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class DirectChatActivity : MediaViewerActivity() {

    /**
     * Layout handed to the base class; the controls are then reached through
     * adHolder<FormBaseBinding>().
     */
    override fun getLayoutId(): Int = R.layout.activity_direct_chat
    
    /**
     * Kept so clickItem and onDestroy can dismiss the dialog that showCountryDialog created most
     * recently; each call to showCountryDialog replaces it.
     */
    private var countryDialog: AlertDialog? = null
    /**
     * Prefix added to numbers typed without a plus sign. It starts as "0" and becomes "+" plus the
     * phone code once a country is matched or picked; for example, code 44 gives "+44", so
     * 7700900123 becomes +447700900123.
     */
    private var countryCode: String  = "0"
    /**
     * Holds the list object returned by findCountries, which is the same object as
     * filteredCountries, so every later search empties and refills it.
     */
    private  var searchResults: ArrayList<Country>? = null
    /**
     * True when the business app is selected; shareChatLink passes it on to buildWhatsAppIntent.
     */
    private var business = false
    /**
     * Shows the app choice dialog with its checkboxes preset from the stored value. Tapping an
     * option's text or its checkbox dismisses the dialog, then sets the flag, header text and icon
     * and stores the pick. An exception while building the dialog is caught and ignored.
     */
    private fun showChoiceOption() {
        try {
            // No dialog is built once the activity is finishing.
            if (!isFinishing) {
                val termsDialogBuilder = AlertDialog.Builder(this@DirectChatActivity, R.style.AlertDialogTheme)
                val layout: Int
                val direction = SharedHelper.getString(this, "selectedlang")
                // The right-to-left layout is used when the saved "selectedlang" is "ur" or "ar".
                layout = if (direction == "ur" || direction == "ar") R.layout.rtl_layout_share_options else R.layout.layout_share_options

                val termsDialogView = LayoutInflater.from(this@DirectChatActivity).inflate(layout, null)
                val whatsapp = termsDialogView.findViewById<TextView>(R.id.btnWhatsApp)
                val businessWhatsapp = termsDialogView.findViewById<TextView>(R.id.btnBusinessApp)
                val whatsappCheckbox = termsDialogView.findViewById<CheckBox>(R.id.checkboxWhatsApp)
                val businessWhatsappCheckobox = termsDialogView.findViewById<CheckBox>(R.id.checkboxBusinessApp)


                val whatsappCheck = SharedHelper.getString(this,"directchat")

                termsDialogBuilder.setView(termsDialogView)

                Log.e("TAG", "showChoiceOption: 34344 "+whatsappCheck )
                // The dialog is created before the listeners so that each handler can dismiss it
                // through this reference.
                val b = termsDialogBuilder.create()

                // An empty stored value means nothing has been saved yet, so the standard app is
                // the default; any value other than "whatsapp" counts as business.
                if (whatsappCheck == "" || whatsappCheck == "whatsapp") {
                    business = false
                    adHolder<FormBaseBinding>()?.secondText?.text = "WhatsApp"
                    adHolder<FormBaseBinding>()?.imageSearch?.setImageDrawable(resources.getDrawable(R.drawable.ic_chat_whatsapp))
                    whatsappCheckbox.isChecked = true
                    businessWhatsappCheckobox.isChecked = false

                }else{
                    business = true
                    adHolder<FormBaseBinding>()?.secondText?.text = "Business"
                    adHolder<FormBaseBinding>()?.imageSearch?.setImageDrawable(resources.getDrawable(R.drawable.ic_chat_business))
                    whatsappCheckbox.isChecked = false
                    businessWhatsappCheckobox.isChecked = true

                }



                // Each option has two tap targets that do the same work. The checkbox is set
                // explicitly because tapping it has already toggled it, and a tap on a checked box
                // would otherwise leave it unchecked.
                whatsapp.setOnClickListener { v ->
                    b.dismiss()
                    business = false
                    adHolder<FormBaseBinding>()?.secondText?.text = "WhatsApp"
                    whatsappCheckbox.isChecked = true
                    businessWhatsappCheckobox.isChecked = false
                    adHolder<FormBaseBinding>()?.imageSearch?.setImageDrawable(resources.getDrawable(R.drawable.ic_chat_whatsapp))
                    // Saving the pick makes it the starting state for the next onCreate and the
                    // next opening of this dialog.
                    SharedHelper.putString(this@DirectChatActivity,"directchat","whatsapp")
                }

                whatsappCheckbox.setOnClickListener { v ->
                    b.dismiss()
                    business = false
                    adHolder<FormBaseBinding>()?.secondText?.text = "WhatsApp"
                    whatsappCheckbox.isChecked = true
                    businessWhatsappCheckobox.isChecked = false
                    adHolder<FormBaseBinding>()?.imageSearch?.setImageDrawable(resources.getDrawable(R.drawable.ic_chat_whatsapp))
                    SharedHelper.putString(this@DirectChatActivity,"directchat","whatsapp")
                }

                businessWhatsapp.setOnClickListener { v ->
                    b.dismiss()
                    business  = true
                    adHolder<FormBaseBinding>()!!.secondText.text = "Business"
                    adHolder<FormBaseBinding>()?.imageSearch?.setImageDrawable(resources.getDrawable(R.drawable.ic_chat_business))

                    SharedHelper.putString(this@DirectChatActivity,"directchat","business")
                    whatsappCheckbox.isChecked = false
                    businessWhatsappCheckobox.isChecked = true
                }

                businessWhatsappCheckobox.setOnClickListener { v ->
                    b.dismiss()
                    business  = true
                    adHolder<FormBaseBinding>()?.secondText?.text = "Business"
                    whatsappCheckbox.isChecked = false
                    businessWhatsappCheckobox.isChecked = true
                    adHolder<FormBaseBinding>()?.imageSearch?.setImageDrawable(resources.getDrawable(R.drawable.ic_chat_business))

                    SharedHelper.putString(this@DirectChatActivity,"directchat","business")
                }
                b.show()
            }
        }catch (e:Exception){

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent(this, "Direct/Chat_Open/Chat","Direct/Chat_Open/Chat",settingsViewModel.getFirebaseAnalytics())
        // Set up click listeners and initialize country picker logic
        adHolder<FormBaseBinding>()?.seventhText?.setOnClickListener { startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)) }

        try {

            // Applies the same rule as the choice dialog, so the header matches the stored pick
            // when the screen opens.
            val check = SharedHelper.getString(this@DirectChatActivity,"directchat")

            if (check == "" || check == "whatsapp"){
                business = false
                adHolder<FormBaseBinding>()!!.secondText.text ="WhatsApp"
                adHolder<FormBaseBinding>()?.imageSearch?.setImageDrawable(resources.getDrawable(R.drawable.ic_chat_whatsapp))

            }else{
                business = true
                adHolder<FormBaseBinding>()?.secondText?.text = "Business"
                adHolder<FormBaseBinding>()?.imageSearch?.setImageDrawable(resources.getDrawable(R.drawable.ic_chat_business))


            }
        }catch (e:Exception){

        }


        // The back image closes the screen.
        adHolder<FormBaseBinding>()?.fourthImage?.setOnClickListener { finish() }
        // load default country
        loadDefaultCountry()

        // Paste button. It copies the first clipboard item into the number field only if every
        // character is a digit, so "+44 7700" is rejected with a toast. Empty clip text passes,
        // because isDigitsOnly returns true for an empty string.
        adHolder<FormBaseBinding>()?.fifthImage?.setOnClickListener {
            try {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipboard.primaryClip
                if (clipData != null) {
                    try {
                        val copiedText = clipData.getItemAt(0).text.toString()
                        if (isDigitsOnly(copiedText)) {
                            adHolder<FormBaseBinding>()?.editTextForm?.setText(copiedText)
                            Unit
                        } else {
                            ToastUtil.showToast(this@DirectChatActivity, "Only Digits Allowed")
                            Unit
                        }
                    } catch (e: Exception) {
                        Unit
                    }

                }
            }catch (e:Exception){

            }
        }


        // The header and the app icon both open the choice dialog.
        adHolder<FormBaseBinding>()?.header?.setOnClickListener {
            showChoiceOption()
        }
        // Tapping the country area opens the searchable country list.
        adHolder<FormBaseBinding>()?.relativeContainer?.setOnClickListener {
            showCountryDialog()
        }

        adHolder<FormBaseBinding>()?.imageSearch?.setOnClickListener {
            showChoiceOption()
        }

        // Opens a chat directly in the selected app, using the current business flag.
        adHolder<FormBaseBinding>()?.fifthText?.setOnClickListener {
            AnalyticsLogger.logEvent(this, "Message_anyone without saving number", "Message_anyone without saving number",settingsViewModel.getFirebaseAnalytics())
            shareChatLink(business)
        }
        // Share action. Instead of opening the app, it builds a web send link from the number and
        // message and passes it to shareText.
        adHolder<FormBaseBinding>()?.sixthText?.setOnClickListener {
            try {
                // A field holding only "+" counts as empty, the same check that shareChatLink
                // uses.
                if (adHolder<FormBaseBinding>()?.editTextForm?.text.isNullOrEmpty() || adHolder<FormBaseBinding>()?.editTextForm?.text.toString() == "+") {
                    val message = resources.getString(R.string.please_enter_mobile_number)
                    ToastUtil.showToast(this@DirectChatActivity ,message)
                } else {
                    val number = adHolder<FormBaseBinding>()?.editTextForm?.text.toString()
                    val message = adHolder<FormBaseBinding>()?.editTextMessage?.text.toString()
                    // A number with "+" anywhere in it is used as typed; otherwise countryCode is
                    // put in front, so "+44" and "7700900123" give phone=+447700900123. Only the
                    // message is URI-encoded; the number goes into the link unencoded.
                    if (number.contains("+")) {
                        AnalyticsLogger.logEvent(this, "Share link of that number", "Share link of that number",settingsViewModel.getFirebaseAnalytics())
                        val sendPhone = number
                        val sendMessage = "https://api.whatsapp.com/send?phone=$sendPhone&text=${Uri.encode(message)}"
                        shareText(sendMessage)
                    } else {
                        AnalyticsLogger.logEvent(this, "Share link of that number", "Share link of that number",settingsViewModel.getFirebaseAnalytics())
                        val sendPhone = countryCode + number
                        val sendMessage = "https://api.whatsapp.com/send?phone=$sendPhone&text=${Uri.encode(message)}"
                        shareText(sendMessage)
                    }

                }
            } catch (e: Exception) {
            }
        }

        loadNativeAd()

    }

    /**
     * Dismisses any open country dialog before the activity is torn down.
     */
    override fun onDestroy() {
        countryDialog?.dismiss()
        // If this placement's native ad is currently visible, a new ad is requested for the same
        // placement.
        if (AdManager.isNativeAdVisible(AdConfigManager.DIRECT_MESSAGE_NATIVE_AD)) {
            AdManager.loadNativeAdByType(AdConfigManager.DIRECT_MESSAGE_NATIVE_AD)
        }
        super.onDestroy()
    }

    /**
     * Builds a new dialog on every call, replacing countryDialog, and fills its list with all
     * countries. The adapter calls clickItem when a row is chosen.
     */
    private fun showCountryDialog() {
        countryDialog = AlertDialog.Builder(this@DirectChatActivity, R.style.CustomAlertDialog).create()
        val view = LayoutInflater.from(this@DirectChatActivity).inflate(R.layout.dialog_country, null)
        countryDialog?.setView(view)

        val countryList = CountryUtils.getAllCountries(this@DirectChatActivity)
        val adapter = CountryAdapter(::clickItem)

        val recyclerView: RecyclerView = view.findViewById(R.id.ccp_edit)
        val searchEditText = view.findViewById<EditText>(R.id.edit_text_search)

        recyclerView.layoutManager = LinearLayoutManager(this@DirectChatActivity)
        recyclerView.adapter = adapter
        adapter.setCountries(countryList)

        // Only the show call depends on the activity not finishing; the list and the search field
        // are set up in either case.
        if (!isFinishing) {
            countryDialog?.show()
        }

        // Every text change refilters the full country list; only onTextChanged does any work.
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filterCountries(s.toString(), adapter)
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Applies the chosen country. It stores "+" plus the country's phone code, loads its flag into
     * the logo image with Glide and shows a label such as "(GB) +44".
     */
    fun clickItem(country: Country) {
        countryDialog?.dismiss()
        countryCode = "+${country.getPhoneCode()}"

        Glide.with(adHolder<FormBaseBinding>()?.imageBusinessLogo!!)
            .load(CountryUtils.getFlagResId(country))
            .into(adHolder<FormBaseBinding>()?.imageBusinessLogo!!)
        adHolder<FormBaseBinding>()?.firstText?.text = "(${country.getIso()}) +${country.getPhoneCode()}"
    }

    /**
     * Reused result buffer. findCountries clears and refills it on each call, so any list it
     * returned earlier changes along with it.
     */
    private var filteredCountries: ArrayList<Country>? = null

    /**
     * Fetches the full country list again on every call and keeps each country whose matches
     * accepts the query. It returns the shared buffer, which is empty when nothing matches.
     */
    private fun findCountries(queryString: String): ArrayList<Country>? {
        if (filteredCountries == null) {
            filteredCountries = ArrayList()
        } else {
            filteredCountries?.clear()
        }
        val countryList = CountryUtils.getAllCountries(this@DirectChatActivity)

        if (countryList.size > 0) {
            filteredCountries?.let {
                for (country in countryList) {
                    if (country.matches(queryString)) {
                        it.add(country)
                    }
                }
                it.size
            }
        }
        return filteredCountries
    }



    /**
     * Presets the country from the network country ISO reported by TelephonyManager, taking the
     * first match. When nothing matches it returns early, so countryCode, the flag and the label
     * keep their current values.
     */
    private fun loadDefaultCountry() {
        val teleMgr = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        val simCountry = teleMgr.networkCountryIso!!
        searchResults = findCountries(simCountry)
        val country = searchResults?.firstOrNull() ?: return
        countryCode = "+${country?.getPhoneCode()}"
        Glide.with(adHolder<FormBaseBinding>()?.imageBusinessLogo!!).load(CountryUtils.getFlagResId(country)).into(adHolder<FormBaseBinding>()?.imageBusinessLogo!!)
        adHolder<FormBaseBinding>()?.firstText?.text = "(${country?.getIso()}) +${country?.getPhoneCode()}"
    }

    /**
     * Lower-cases the query in the default locale and drops a leading plus, so typing "+44"
     * searches for "44". It then points the adapter at the shared result list and redraws it.
     */
    private fun filterCountries(query: String, adapter: CountryAdapter) {
        var formattedQuery = query.lowercase(Locale.getDefault())
        if (formattedQuery.isNotEmpty() && formattedQuery[0] == '+') {
            formattedQuery = formattedQuery.substring(1)
        }
        searchResults = findCountries(formattedQuery)
        adapter.setCountries(searchResults)
        adapter.notifyDataSetChanged()
    }

    /**
     * Checks each character with Character.isDigit, which accepts Unicode digits as well as 0 to
     * 9. An empty input returns true because the loop body never runs.
     */
    fun isDigitsOnly(input: String): Boolean {
        for (char in input) if (!Character.isDigit(char)) return false
        return true
    }


    /**
     * Opens a chat in the chosen app by passing the full number, the message and the business
     * argument to buildWhatsAppIntent, then startActivitySafely. An empty field or a lone "+"
     * shows a toast instead.
     */
    private fun shareChatLink(business: Boolean = false) {
        try {
            if (!adHolder<FormBaseBinding>()?.editTextForm?.text.isNullOrEmpty() && adHolder<FormBaseBinding>()?.editTextForm?.text.toString() != "+")
            {
                val number = adHolder<FormBaseBinding>()?.editTextForm?.text.toString()
                val message = adHolder<FormBaseBinding>()?.editTextMessage?.text.toString()
                // Uses the same prefix rule as the share action: a plus anywhere keeps the number
                // as typed, and otherwise countryCode goes in front.
                if (number.contains("+")) {
                    buildWhatsAppIntent(number, message, business).startActivitySafely(this@DirectChatActivity)
                } else {
                    buildWhatsAppIntent(countryCode + number, message, business).startActivitySafely(this@DirectChatActivity)
                }
            } else {
                val message = resources.getString(R.string.please_enter_mobile_number)
                ToastUtil.showToast(this@DirectChatActivity ,message)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Hides the ad container when there is no connection, when ads are removed or for premium
     * users. Otherwise it asks AdManager to fill the container and hides it again if loading
     * fails.
     */
    private fun loadNativeAd() {
        if (!AdsUtils.isInternetConnected(this)) {
            adHolder<FormBaseBinding>()?.rootLayout?.visibility = View.GONE
            return
        }

        if (adRepository.isAdsRemoved() || settingsViewModel.isPremiumUser()) {
            adHolder<FormBaseBinding>()?.rootLayout?.visibility = View.GONE
        } else {

            AdManager.loadNativeAd(
                context = this,
                adPlacement = AdConfigManager.DIRECT_MESSAGE_NATIVE_AD,
                layout = adHolder<FormBaseBinding>()?.rootLayout,
                onAdLoaded = { Log.i("DirectChatActivity", "TAG loadNativeAd: onAdLoaded") },
                onAdFailed = {
                    adHolder<FormBaseBinding>()?.rootLayout?.visibility = View.GONE
                    Log.i("DirectChatActivity", "TAG loadNativeAd: onAdFailed")
                },
                onAdImpression = { Log.i("DirectChatActivity", "TAG loadNativeAd: onAdImpression") },
            )
        }
    }


}

/*
 * Shows one recovered conversation: the sender's name and icon come from storageViewModel's user
 * LiveData, and the message list comes from a flow keyed by that sender. Messages can be picked
 * one by one through the adapter's selection callback or all at once with the checkbox. The picked
 * messages are then shared as plain text or deleted after a confirmation dialog. selectedMessages
 * mirrors the current pick and decides whether back leaves the screen or only ends selection mode.
 * onCreate must assign mAdapter before setupListeners runs, because the flow collector and every
 * click handler use it.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import analytics.AnalyticsLogger
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ProfileItemBinding2
import app.messages.MessageAdapter
import com.bumptech.glide.Glide
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mediaviewer.MediaViewerActivity
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.MessageModel
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.RecoveryUser
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class ChatActivity : MediaViewerActivity() {
    private lateinit var mAdapter: MessageAdapter
    /**
     * Holds the latest non-empty emission from the message flow; select-all walks it, and its size
     * is compared with the selection size.
     */
    private val messages = ArrayList<MessageModel>()
    var dialog: AlertDialog? = null
    /**
     * The messages that share and delete act on; when it is empty, back and the arrow leave the
     * screen instead of ending selection.
     */
    private val selectedMessages = ArrayList<MessageModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logScreen(this,"Recovery_Conversation_View","Recovery_Conversation_View",settingsViewModel.getFirebaseAnalytics())

        // A missing "darktheme" pref becomes "" and gets the same light backgrounds as "false";
        // any other stored value matches no branch and leaves the backgrounds unchanged.
        val mode = SharedHelper.getPref(this, "darktheme") ?: ""
        val binding = adHolder as ProfileItemBinding2?
        when (mode) {
            "" -> {
                binding?.recyclerView?.setBackgroundResource(R.drawable.bg_light)
                binding?.checkBox?.setBackgroundResource(R.drawable.spin_ring)
            }

            "true" -> {
                binding?.recyclerView?.setBackgroundResource(R.drawable.dark_bg)
                binding?.checkBox?.setBackgroundResource(R.drawable.spin_ring_dark)
            }

            "false" -> {
                binding?.recyclerView?.setBackgroundResource(R.drawable.bg_light)
                binding?.checkBox?.setBackgroundResource(R.drawable.spin_ring)
            }
        }
        enableEdgeToEdge()
        val locale = SharedHelper.getPref(this, "selectedlang")
        // When a language is stored, the arrow icon is picked by direction and that language is
        // applied; otherwise "en" is applied.
        if (!locale.isNullOrEmpty()) {
            // Right-to-left languages get a mirrored back arrow
            if (locale == "ar" || locale == "fa" || locale == "ur") {
                (adHolder as ProfileItemBinding2).imageD.setImageResource(R.drawable.ic_arrow_back_rtl)
            } else {
                (adHolder as ProfileItemBinding2).imageD.setImageResource(R.drawable.ic_arrow_back)
            }
            changeLanguage(locale)
        } else {
            changeLanguage("en")
        }
        // onUserClick does nothing; multiListCallBack receives the adapter's current selection
        // each time it changes.
        mAdapter = MessageAdapter(::onUserClick, ::multiListCallBack)
        val layoutManager = LinearLayoutManager(this)
        // stackFromEnd with normal order keeps the list anchored to the bottom, so the last
        // messages are in view when the screen opens.
        layoutManager.stackFromEnd = true
        layoutManager.reverseLayout = false
        val binAd = adHolder as ProfileItemBinding2?
        binAd?.recyclerView?.let {
            it.layoutManager = layoutManager
            it.adapter = mAdapter
        }

        // Pads the root view by the system bar insets, which is needed once edge-to-edge drawing
        // is on.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setupListeners()
    }

    private fun onUserClick(item: MessageModel) {
    }

    private fun setupListeners() {
        storageViewModel.userLiveData()?.observe(this, Observer { user ->
            bindUserHeader(user)
        })

        // The sender is read once from the LiveData's current value; if it is null at that moment,
        // the !! throws, the empty catch ends the coroutine, and no messages load.
        lifecycleScope.launch {
            try {
                val user1 = storageViewModel.userLiveData()?.value?.sender
                storageViewModel.messagesFor(user1!!)?.collect {
                    // An empty emission clears the adapter and closes the screen, for example
                    // after every message of this sender has been deleted.
                    if (it.isNotEmpty()) {
                        Log.e("TAG", "onCreate: 345678  " + it.size)
                        messages.clear()
                        messages.addAll(it)
                        // The adapter gets a copy, so later clear/addAll calls on messages do not
                        // change the list it holds.
                        mAdapter.submitList(ArrayList(it))
                    } else {
                        Log.e("TAG", "initData: 222 234567 ")
                        mAdapter.submitList(ArrayList())
                        finish()
                    }
                }
            } catch (e: Exception) {

            }
        }
        val binding = adHolder as ProfileItemBinding2?
        binding?.checkBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            Log.e("TAG", "onCreate: 23456  " + isChecked)
            // Select-all copies the checkbox state onto every message's isSelected, refills
            // selectedMessages with all messages, and then switches the adapter's selection mode
            // to match.
            try {
                selectedMessages.clear()
                messages.forEach {
                    it.isSelected = isChecked
                    selectedMessages.add(it)
                }
                Log.e("TAG", "onCreate: 23456 433  " + isChecked)
                mAdapter.setMultiSelection(isChecked)
            } catch (e: Exception) {

            }
        }
        binding?.imageB?.setOnClickListener {
            try {
                // Ends selection mode only when something is selected; with nothing selected, a
                // click has no effect.
                if (selectedMessages.isNotEmpty()) {
                    Log.e("TAG", "onCreate: 24356  ")
                    mAdapter.setMultiSelection(false)
                }
            } catch (e: Exception) {

            }
        }
        binding?.imageD?.setOnClickListener {
            try {
                // With a selection, this unchecks the select-all box, which runs its listener with
                // false instead of leaving the screen.
                if (selectedMessages.isEmpty()) {
                    super.onBackPressed()
                } else {
                    (adHolder as ProfileItemBinding2?)?.checkBox?.isChecked = false
                }
            } catch (e: Exception) {

            }
        }
        binding?.imageA?.setOnClickListener {
            try {
                // Builds one block per selected message; two messages give "Msg: a\n dated At: d1
                // \n\nMsg: b\n dated At: d2 \n\n".
                var string = ""
                selectedMessages.forEach {
                    string += "Msg: " + it.msg + "\n" + " dated At: " + it.date + " \n\n"
                    Log.e("TAG", "initData: w4556  " + string)
                }
                shareText(this, "Chat", string)
                mAdapter.setMultiSelection(false)

            } catch (e: Exception) {

            }
        }

        binding?.imageC?.setOnClickListener {
            // Deletion only happens through the dialog's confirm button, see onDeleteConfirmClick.
            showDeleteDialog()
        }

    }

    private fun bindUserHeader(user: RecoveryUser?) {
        Log.e("TAG", "onCreate: 234567  " + user)
        val binding = adHolder as ProfileItemBinding2?
        try {
            if (binding != null) {
                // A null user throws here, and the catch leaves the name and avatar as they were;
                // the placeholder also serves as the error image.
                binding.labelTwo.text = user!!.sender
                Glide.with(this@ChatActivity)
                    .load(user.icon)
                    .placeholder(R.drawable.img2)
                    .error(R.drawable.img2)
                    .into(binding.avatarImage)
            }
        } catch (e: Exception) {

        }
    }

    private fun multiListCallBack(list: ArrayList<MessageModel>) {
        Log.e("TAG", "multiListCallBack: 456788  " + list)
        try {
            // An empty list restores the normal header and hides the selection bar; the checkbox
            // ends up checked only if messages is empty too, for example unchecked with 5
            // messages.
            if (list.isEmpty()) {
                (adHolder as ProfileItemBinding2?)?.layoutB?.visibility = View.GONE
                (adHolder as ProfileItemBinding2?)?.rootLayout?.visibility = View.VISIBLE
                (adHolder as ProfileItemBinding2?)?.labelOne?.text = ""
                selectedMessages.clear()
                (adHolder as ProfileItemBinding2?)?.checkBox?.isChecked = messages.size == list.size
                mAdapter.notifyDataSetChanged()
            } else {
                (adHolder as ProfileItemBinding2?)?.layoutB?.visibility = View.VISIBLE
                (adHolder as ProfileItemBinding2?)?.rootLayout?.visibility = View.GONE
                (adHolder as ProfileItemBinding2?)?.labelOne?.text =
                    list.size.toString() + " Selected"
                // Replaces the selection with the adapter's list, so selectedMessages always
                // matches the last callback.
                selectedMessages.clear()
                selectedMessages.addAll(list)
                mAdapter.notifyDataSetChanged()
                // The checkbox is set when every message is picked, for example 5 of 5; this
                // branch only ever sets it to true.
                if (messages.size == list.size) {
                    (adHolder as ProfileItemBinding2?)?.checkBox?.isChecked = true
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Opens the system chooser with the text as EXTRA_TEXT; no target app is fixed.
     */
    private fun shareText(context: Context, subject: String, shareBody: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, shareBody)
        }
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"))
    }

    /**
     * Same rule as the arrow button: the first back press ends selection mode, and the next one
     * leaves the screen.
     */
    override fun onBackPressed() {
        try {
            if (selectedMessages.isEmpty()) {
                super.onBackPressed()
            } else {
                mAdapter.setMultiSelection(false)
            }
        } catch (e: Exception) {
        }
    }

    private fun showDeleteDialog() {
        try {
            // Skips the dialog when the activity is already finishing, since showing it then could
            // fail.
            if (!isFinishing) {
                dialog = AlertDialog.Builder(this, R.style.CustomDialog).create()
                val newView = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null)
                // The dialog cannot be cancelled, so only the confirm or cancel button closes it.
                dialog!!.setCancelable(false)
                val textView1 = newView.findViewById<View>(R.id.txtMsg) as TextView
                textView1.text = getString(R.string.delete_confirm)
                val deleteBtn = newView.findViewById<View>(R.id.okMain)
                deleteBtn.setOnClickListener { onDeleteConfirmClick(it) }
                val cancelBtn = newView.findViewById<View>(R.id.cancelMain)
                cancelBtn.setOnClickListener { onCancelDialogClick(it) }
                dialog?.setView(newView)

                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.show()
            }
        } catch (e: Exception) {

        }
    }

    private fun onDeleteConfirmClick(view: View) {
        // selectedMessages is passed as it is and stays filled for 600 ms; then it is cleared,
        // selection mode ends and the screen finishes.
        storageViewModel.deleteSelected(selectedMessages)
        lifecycleScope.launch {
            delay(600)
            selectedMessages.clear()
            mAdapter.notifyDataSetChanged()
            mAdapter.setMultiSelection(false)
            finish()
        }
        // This runs right away, before the delayed coroutine body.
        dialog?.dismiss()
    }

    private fun onCancelDialogClick(view: View) {
        dialog?.dismiss()
    }
}

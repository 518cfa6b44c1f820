/*
 * Robolectric tests of the recovered-chats screens. Each test seeds the DAOs taken from Koin's
 * GlobalContext, then opens HomeScreen and taps through to the PermissionRecoveryFragment, and
 * checks its sender list or the ChatActivity it starts. DAO calls run in runBlocking on
 * Dispatchers.IO, but views change only when the main looper is idled. So awaitRows and the inline
 * loops idle and sleep until the expected rows show or five seconds pass. Seed data and the
 * "howtouserecoverydone" preference are written before the tab opens.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.widget.TextView
import app.databinding.ProfileItemBinding2
import app.messages.MessageAdapter
import app.recovery.PermissionRecoveryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.MessageModelDao
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.RecoveryUserDao
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.MessageModel
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.RecoveryUser
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.recovery.MyNotificationListenerService
import wifi.analyzer.whousesmywifi.helper.SharedHelper

@RunWith(RobolectricTestRunner::class)
class RecoveredChatTest {
    /**
     * This is a getter, so the DAO is resolved from GlobalContext on each access and not when the
     * test object is built.
     */
    private val messages get() = GlobalContext.get().get<MessageModelDao>()

    /** Runs the main looper until the list shows count rows (Room answers on its own threads). */
    private fun RecyclerView.awaitRows(count: Int): RecyclerView {
        // Polls for up to 5 seconds, idling the main looper every 20 ms so results posted to it
        // reach the adapter. On timeout it returns anyway, and the caller's lookups or asserts
        // then fail.
        val end = System.currentTimeMillis() + 5000
        while ((adapter?.itemCount ?: 0) != count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more idle after the count matches lets work still queued on the main looper run
        // before the caller reads view holders.
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    /**
     * Depth-first list of all fragments, each followed by those in its child manager, so a
     * fragment nested at any depth is found.
     */
    private fun FragmentManager.allFragments(): List<Fragment> =
        fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }

    /** Home, then the recovery page, whose chats tab it returns. */
    private fun openChatsTab(): PermissionRecoveryFragment {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        home.supportFragmentManager.fragments.first().view!!.findViewById<View>(R.id.secondCard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() throws when there is no PermissionRecoveryFragment or more than one.
        return home.supportFragmentManager.allFragments().filterIsInstance<PermissionRecoveryFragment>().single()
    }

    @Test
    fun pickingARecoveredSenderShowsTheirMessagesAndDeletingRemovesTheSelectedOne() {
        // There is one sender row, for Ann, but messages from two senders, so the chat must filter
        // by sender.
        runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<RecoveryUserDao>().addRecentlyPlayed(RecoveryUser("Ann", "bye", "10:02 AM"))
            messages.addRecentlyPlayed(MessageModel(sender = "Ann", msg = "hi", date = "10:00 AM"))
            messages.addRecentlyPlayed(MessageModel(sender = "Bob", msg = "yo", date = "10:01 AM"))
            messages.addRecentlyPlayed(MessageModel(sender = "Ann", msg = "bye", date = "10:02 AM"))
        }
        SharedHelper.putString(GlobalContext.get().get(), "howtouserecoverydone", "true")

        // Home, recovery page, the chats tab's list of senders: tap Ann.
        val chats = openChatsTab()
        // Only one row appears: Ann is the only sender added, though Bob also has a message.
        val senders = chats.binding!!.recyclerView.awaitRows(1)
        senders.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The chat opens with Ann's messages only, newest first.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(chats.requireActivity()).nextStartedActivity).setup().get()
        val binding = chat.adHolder<ProfileItemBinding2>()!!
        // The two rows are Ann's "hi" and "bye"; Bob's "yo" must not appear.
        val list = binding.recyclerView.awaitRows(2)
        assertEquals("Ann", binding.labelTwo.text.toString())
        // "bye" at 10:02 AM comes before "hi" at 10:00 AM.
        assertEquals(listOf("bye", "hi"), (0..1).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.msg_text).text.toString()
        })

        // Select "hi" (long press), delete, confirm.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        // imageC asks to delete the selection, and the dialog's okMain button confirms it.
        binding.imageC.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.okMain).performClick()
        // The delete reaches the database off the main thread, so this polls on IO for up to 5
        // seconds until Ann has one message left.
        val left = runBlocking(Dispatchers.IO) {
            val end = System.currentTimeMillis() + 5000
            while (messages.getAllMessageModel("Ann").size != 1 && System.currentTimeMillis() < end) Thread.sleep(20)
            messages.getAllMessageModel("Ann").map { it.msg }
        }
        assertEquals(listOf("bye"), left)
        // Bob's message survives, so only the selected row was deleted.
        assertEquals(listOf("yo"), runBlocking(Dispatchers.IO) { messages.getAllMessageModel("Bob").map { it.msg } })

        // A message that arrives while the chat is open joins it once: selecting both messages selects all.
        runBlocking(Dispatchers.IO) { messages.addRecentlyPlayed(MessageModel(sender = "Ann", msg = "later", date = "10:03 AM")) }
        // After the delete the list has one row, so waiting for two means the new message arrived:
        // "later" is at position 0 and "bye" at 1.
        val rows = list.awaitRows(2).let { rows -> (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView } }
        // A long press starts selection on "later", and a plain click adds "bye"; with both of
        // Ann's messages selected, the select-all box is checked.
        rows[0].performLongClick()
        rows[1].performClick()
        assertTrue(binding.checkBox.isChecked)

        // The older row, moved down by the new message, selects itself and not the row now above it.
        rows[0].performClick()
        rows[1].performClick()
        assertEquals(listOf(false, false), (list.adapter as MessageAdapter).currentList.map { it.isSelected })
        rows[1].performLongClick()
        assertEquals(listOf(false, true), (list.adapter as MessageAdapter).currentList.map { it.isSelected })
    }

    @Test
    fun aSenderWhoAnswersWithAnothersWordsIsListedUnderTheirOwnName() {
        val users = GlobalContext.get().get<RecoveryUserDao>()
        runBlocking(Dispatchers.IO) {
            // Ann (10:00 AM) is added before Bob (10:01 AM), and the list shows them in that
            // order.
            users.addRecentlyPlayed(RecoveryUser("Ann", "ok", "10:00 AM"))
            users.addRecentlyPlayed(RecoveryUser("Bob", "see you", "10:01 AM"))
        }
        SharedHelper.putString(GlobalContext.get().get(), "howtouserecoverydone", "true")
        val senders = openChatsTab().binding!!.recyclerView.awaitRows(2)
        // Reads the names in the first two rows; it throws if either row has no view holder.
        fun shown() = (0..1).map { senders.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.txt_user).text.toString() }
        assertEquals(listOf("Ann", "Bob"), shown())

        // Ann answers "see you" too, so she moves below Bob.
        runBlocking(Dispatchers.IO) { users.addRecentlyPlayed(RecoveryUser("Ann", "see you", "10:02 AM")) }
        val end = System.currentTimeMillis() + 5000
        while (shown() != listOf("Bob", "Ann") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("Bob", "Ann"), shown())
    }

    @Test
    fun withStorageAndNotificationAccessButNoFolderTheChatsTabStillOffersTheSetup() {
        val app = RuntimeEnvironment.getApplication()
        // The storage read permission, plus the listener service's flattened component name in
        // enabled_notification_listeners, grants both accesses; no folder is set up.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, MyNotificationListenerService::class.java).flattenToString())

        val chats = openChatsTab()
        // primaryButton, the setup offer, must stay visible while the folder is missing.
        assertEquals(View.VISIBLE, chats.binding!!.primaryButton.visibility)
    }
}

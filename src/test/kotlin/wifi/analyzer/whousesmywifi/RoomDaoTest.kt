/*
 * Exercises the recovery database's two DAOs and the billing database's DAO directly against
 * in-memory Room instances. The first test fills users and messages, checks the listing and lookup
 * queries, then deletes one message by id and one user by sender. The second stores a SKU detail,
 * clears its purchase flag and reads it back.
 */
package wifi.analyzer.whousesmywifi

import androidx.room.Room
import com.fast.billingclientkoin.database.BillingDatabase
import com.fast.billingclientkoin.database.entities.SkuDetail
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.AppDB
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.MessageModel
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.RecoveryUser

@RunWith(RobolectricTestRunner::class)
class RoomDaoTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun recoveryDatabaseStoresUsersAndMessagesOfOneSender() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, AppDB::class.java).allowMainThreadQueries().build()
        val users = db.recoveryUserDao
        val messages = db.messagesModelDao
        // Ann gets two rows; the later one, with lastMsg bye and m3, is the one the listing and
        // lookup return.
        users.addRecentlyPlayed(RecoveryUser("Ann", "hi", "1", "", "m1"))
        users.addRecentlyPlayed(RecoveryUser("Bob", "", "0", "", "m2"))
        users.addRecentlyPlayed(RecoveryUser("Ann", "bye", "2", "", "m3"))
        messages.addRecentlyPlayed(MessageModel(sender = "Ann", msg = "hi", date = "10:00"))
        messages.addRecentlyPlayed(MessageModel(sender = "Ann", msg = "bye", date = "10:01"))
        messages.addRecentlyPlayed(MessageModel(sender = "Bob", msg = "yo", date = "10:02"))
        // An empty text for Ann; neither message query below returns it.
        messages.addRecentlyPlayed(MessageModel(sender = "Ann", msg = "", date = "10:03"))

        // Bob has no last message, so only Ann is listed, with her newest row.
        assertEquals(listOf(RecoveryUser("Ann", "bye", "2", "", "m3")), users.getAllRecentlyPlayed().first())
        // Looking Ann up by sender gives her newer row, whose lastMsg is bye.
        assertEquals("bye", users.checkRecoveryUserExists("Ann")!!.lastMsg)
        // A sender never inserted gives null.
        assertNull(users.checkUserExists("Cid"))
        assertEquals(listOf("bye", "hi"), messages.getAllMessages("Ann").first().map { it.msg })
        // Ids follow insert order: hi is 1, bye is 2, yo is 3, the empty one is 4. Ann's non-empty
        // rows come back highest id first.
        assertEquals(listOf(2, 1), messages.getAllMessageModel("Ann").map { it.id })

        // Removes the message with id 2, bye, leaving only hi for Ann.
        messages.deleteRecoveryUser(2)
        users.deleteRecoveryUser("Ann")
        assertEquals(listOf("hi"), messages.getAllMessageModel("Ann").map { it.msg })
        // With Ann's rows gone only Bob remains, and getRecoveryUserExists lists him even though
        // getAllRecentlyPlayed skipped him for having no last message.
        assertEquals(listOf("Bob"), users.getRecoveryUserExists().map { it.sender })
        db.close()
    }

    @Test
    fun billingDaoKeepsAndReturnsSkuDetail() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, BillingDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.getDao()
        dao.insertDetail(SkuDetail().apply { sku = "monthly"; productId = "monthly"; title = "Monthly"; isSubscription = true })
        // Clears the purchase flag of the row found by its sku before it is read back.
        dao.setCanPurchase("monthly", false)

        val stored = dao.getDetailBySku("monthly")!!
        assertEquals("Monthly", stored.title)
        assertFalse(stored.canPurchase)
        assertEquals(listOf("monthly"), dao.getAllDetails().map { it.productId })
        // An unknown sku gives null.
        assertNull(dao.getDetailBySku("yearly"))
        db.close()
    }
}

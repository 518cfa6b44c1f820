/*
 * Checks, against an in-memory Room database run under Robolectric, that capturing the same
 * message twice stores it once and that each sender's stream lists only that sender's messages.
 * The local capture helper calls messageExists before insertRecoveryMessage, so the repository is
 * always driven in that order.
 */
package recovery

import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.AppDB
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.MessageModel

@RunWith(RobolectricTestRunner::class)
class RecoveryRepositoryTest {

    @Test
    fun capturedMessageIsStoredOnceAndListedForItsSender() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDB::class.java)
            .allowMainThreadQueries().build()
        val repository = RecoveryRepository(db.recoveryUserDao, db.messagesModelDao)
        // What the notification listener does for each captured message.
        suspend fun capture(sender: String, message: String, date: String) {
            if (!repository.messageExists(message, date, sender)) {
                repository.insertRecoveryMessage(MessageModel(sender = sender, msg = message, date = date))
            }
        }

        capture("Ann", "hi", "1/2/25 10:00 AM")
        // Same sender, text and date as the call above, so messageExists now holds and no second
        // row is inserted.
        capture("Ann", "hi", "1/2/25 10:00 AM")
        capture("Bob", "yo", "1/2/25 10:01 AM")
        capture("Ann", "bye", "1/2/25 10:02 AM")

        // Ann has exactly two rows despite the repeated capture, listed bye before hi, the later
        // capture first; first() takes only the stream's current list.
        assertEquals(listOf("bye", "hi"), repository.messagesFor("Ann").first().map { it.msg })
        assertEquals(listOf("yo"), repository.messagesFor("Bob").first().map { it.msg })
        db.close()
    }
}

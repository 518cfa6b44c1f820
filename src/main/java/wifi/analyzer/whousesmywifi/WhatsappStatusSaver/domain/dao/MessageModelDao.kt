/*
 * Room data access for message_table: insert-or-replace, per-sender reads that skip empty texts
 * and list the newest first, an exact-match existence check and deletes by id or of the whole
 * table.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.MessageModel

@Keep
@Dao
interface MessageModelDao {

    /**
     * An id of 0 makes Room assign a new id, and an existing id overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addRecentlyPlayed(recentlyPlayedEntity: MessageModel)

    /**
     * The Flow emits again whenever the table changes. Because ids grow, "id DESC" lists the
     * latest inserts first.
     */
    @Query("SELECT * FROM message_table WHERE msg != ''  AND sender = :m ORDER BY id DESC")
    fun getAllMessages(m: String): Flow<List<MessageModel>>

    @Query("SELECT * FROM message_table WHERE msg != ''  AND sender = :m ORDER BY id DESC")
    fun getAllMessageModel(m: String): List<MessageModel>


    /**
     * This is true only when a row has exactly this text and this sender.
     */
    @Query("SELECT EXISTS(SELECT * FROM message_table where  (msg = :m ) and (sender = :sender ))")
    fun checkRecoveryUserExists(m:String,sender:String): Boolean



    @Query("DELETE FROM message_table WHERE id=:id")
    suspend fun deleteRecoveryUser(id: Int)




    @Query("select * from message_table Order By id DESC")
   fun getAllCheckRecoveryUserPlayed() :List<MessageModel>


    @Query("DELETE FROM message_table ")
    suspend fun deleteAllRecoveryUser()

}

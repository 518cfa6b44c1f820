/*
 * Room data access for recoveryUser_table, which holds one row per sender. It covers
 * insert-or-replace, lists and a latest-row read ordered by SQLite's implicit rowid, lookups by
 * sender and deletes by sender or of the whole table.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.RecoveryUser

@Keep
@Dao
interface RecoveryUserDao {

    /**
     * Rows are keyed by sender, so saving a sender again replaces that sender's row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addRecentlyPlayed(recentlyPlayedEntity: RecoveryUser)

    /**
     * SQLite's REPLACE deletes the old row and inserts a new one with a fresh rowid, so a sender
     * saved most recently moves to the top. Rows with an empty lastMsg are left out.
     */
    @Query("SELECT * FROM recoveryUser_table WHERE lastMsg != ''ORDER BY rowid DESC")
    fun getAllRecentlyPlayed(): Flow<List<RecoveryUser>>

    /**
     * This is the same ordering limited to one row, the most recently saved sender with a
     * non-empty lastMsg.
     */
    @Query("SELECT * FROM recoveryUser_table WHERE lastMsg != ''ORDER BY rowid DESC limit 1")
    fun getRecent(): RecoveryUser

    @Query("select * from recoveryUser_table where sender= :id")
    fun getRecoveryUser(id: String): RecoveryUser

    @Query("SELECT * FROM recoveryUser_table  ")
    fun getRecoveryUserExists(): List<RecoveryUser>

    /**
     * This returns null when no row has this sender, unlike the non-null getRecoveryUser.
     */
    @Query("select * from recoveryUser_table where sender=:id")
    suspend fun checkRecoveryUserExists(id: String): RecoveryUser?

    @Query("select * from recoveryUser_table where sender=:id")
    suspend fun checkUserExists(id: String): RecoveryUser?



    @Query("DELETE FROM recoveryUser_table WHERE sender=:id")
    suspend fun deleteRecoveryUser(id: String)



    @Query("select * from recoveryUser_table Order By rowid DESC")
   fun getAllCheckRecoveryUserPlayed() :List<RecoveryUser>

    @Query("DELETE FROM recoveryUser_table ")
    suspend fun deleteAllRecoveryUser()

}

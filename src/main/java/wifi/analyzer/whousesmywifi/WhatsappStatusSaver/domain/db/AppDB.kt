/*
 * Room database holding the RecoveryUser and MessageModel tables, with one DAO for each. The
 * version must be raised whenever either entity's columns change, and DATABASE_NAME names the
 * database file.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db

import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.RoomDatabase
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.MessageModelDao
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.RecoveryUserDao

@Database(entities = [RecoveryUser::class, MessageModel::class], version = 12)
@Keep
abstract class AppDB : RoomDatabase() {

    abstract val messagesModelDao: MessageModelDao

    abstract val recoveryUserDao: RecoveryUserDao

    companion object {
        const val DATABASE_NAME = "recovery_db"
    }
}

/*
 * Room row of recoveryUser_table, one per sender because sender is the primary key, holding the
 * last and new message text, icon and message id.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db

import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "recoveryUser_table")
data class RecoveryUser(
    @PrimaryKey
    @NonNull
    var sender: String = "1",
    var lastMsg: String = "",
    var newMsg: String = "",
    var icon: String = "",
    var messageId: String = "",
)

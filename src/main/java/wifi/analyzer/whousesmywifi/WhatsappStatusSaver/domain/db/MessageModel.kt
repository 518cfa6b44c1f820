/*
 * Room row of message_table holding one message text with its sender, date string and selection
 * flag; an id of 0 lets Room assign the next id.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db

import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "message_table")
data class MessageModel(
    @PrimaryKey(autoGenerate = true)
    @NonNull
    var id: Int = 0,
    var sender: String = "12",
    var msg: String = "",
    var date: String = "",
    var isSelected: Boolean = false,
)

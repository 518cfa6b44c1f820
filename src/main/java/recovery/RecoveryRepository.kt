package recovery

import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.io.File
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.MessageModelDao
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.RecoveryUserDao
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.MessageModel
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.RecoveryUser

/**
 * Recovered chats (Room) and recovered media (Downloads/RecoveryMessagesDel) for the recovery screens and the
 * notification listener. The chosen user and the media list are shared by every instance, so the user picked
 * in the list reaches ChatActivity and the service's refreshes reach the media tab.
 */
class RecoveryRepository(
    private val recoveryUserDao: RecoveryUserDao,
    private val messagesModelDao: MessageModelDao
) : ViewModel() {

    private var folderUri: Uri? = null

    fun getRecoveredUsers(): Flow<List<RecoveryUser>> = recoveryUserDao.getAllRecentlyPlayed()

    fun saveUser(user: RecoveryUser) {
        selectedUser.value = user
    }

    fun userLiveData(): LiveData<RecoveryUser?> = selectedUser

    fun messagesFor(sender: String): Flow<List<MessageModel>> = messagesModelDao.getAllMessages(sender)

    /**
     * A sender whose last message goes is dropped from the list of users.
     */
    fun deleteSelected(messages: List<MessageModel>) {
        val selected = ArrayList(messages)
        viewModelScope.launch(Dispatchers.IO) {
            selected.forEach { message ->
                messagesModelDao.deleteRecoveryUser(message.id)
                if (messagesModelDao.getAllMessageModel(message.sender).isEmpty()) {
                    recoveryUserDao.deleteRecoveryUser(message.sender)
                }
            }
        }
    }

    fun setTreeUri(uri: Uri) {
        folderUri = uri
    }

    fun setFolderUri(uri: Uri) = setTreeUri(uri)

    fun getMediaLiveData(): LiveData<List<File?>> = mediaLiveData

    fun refresh() {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RecoveryMessagesDel")
        if (!folder.exists()) folder.mkdirs()
        // listFiles() is null when the folder cannot be read: an empty list goes on instead.
        mediaLiveData.postValue(folder.listFiles()?.toList() ?: emptyList())
    }

    fun refreshDeletedMessages() = refresh()

    /**
     * The same text from the same sender at the same time is one message. (The DAO's
     * checkRecoveryUserExists ignores the date, so it cannot answer this.)
     */
    fun messageExists(message: String, date: String, sender: String): Boolean =
        messagesModelDao.getAllMessageModel(sender).any { it.msg == message && it.date == date }

    suspend fun insertRecoveryMessage(model: MessageModel) {
        messagesModelDao.addRecentlyPlayed(model)
    }

    /**
     * sender is the key: a sender's row is replaced by its newest message.
     */
    suspend fun insertRecoveryUser(recoveryUser: RecoveryUser) {
        recoveryUserDao.addRecentlyPlayed(recoveryUser)
    }

    companion object {
        private val selectedUser = MutableLiveData<RecoveryUser?>()
        private val mediaLiveData = MutableLiveData<List<File?>>()
    }
}

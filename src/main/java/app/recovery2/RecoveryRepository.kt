package app.recovery2

import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.lifecycle.E_2
import ads.AdsUtils
import kotlinx.coroutines.flow.Flow
import java.io.File
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.MessageModelDao
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.RecoveryUserDao
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.MessageModel
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.RecoveryUser
import wifi.analyzer.whousesmywifi.base.MyApplication

/**
 * Wraps the message and recovery-user DAOs and keeps the two tables in step: a recovery user is
 * added only when no row matches its messageId, and is removed once its sender has no messages
 * left.
 */
class RecoveryRepository(
    private val application: MyApplication,
    private val recoveryUserDao: RecoveryUserDao,
    private val messagesModelDao: MessageModelDao
) {

    private val recoveryUserLiveData: E_2<RecoveryUser?> = E_2()
    private val fileListLiveData: E_2<List<File?>?> = E_2()
    private var pendingUri: Uri? = null


    fun getAllMessages(sender: String):Flow<List<MessageModel>>{
        return messagesModelDao.getAllMessages(sender)
    }

    /**
     * Only id and sender reach the DAO query; status plays no part in the result.
     */
    fun recoveryUserExists(id:String,status:String,sender:String): Boolean {
        return messagesModelDao.checkRecoveryUserExists(id,sender)
    }

    fun getRecoveryUserLiveData(): E_2<RecoveryUser?> {
        return recoveryUserLiveData
    }

    fun getFileListLiveData(): E_2<List<File?>?> {
        return fileListLiveData
    }


   suspend fun deleteMessage(messageModel:MessageModel){
        messagesModelDao.deleteRecoveryUser(messageModel.id)
       // Re-reads the sender's messages after the delete, so the list reflects the removal;
       // deleting the only message gives size 0 and triggers the user cleanup below.
       val list=messagesModelDao.getAllMessageModel(messageModel.sender)
       Log.e(AdsUtils.getLogTag(), "deleteMessage: 322332  "+"${list.size} ${messageModel.sender}", )
       // Drop the recovery user once its last message is gone
       if(list.isEmpty()) {
           // The recovery user is keyed by the message's sender here, so all messages from that
           // sender must be gone before the user row goes.
           recoveryUserDao.deleteRecoveryUser(messageModel.sender)
       }
    }

 suspend fun getAllRecentlyPlayed() =

        recoveryUserDao.getAllRecentlyPlayed()

    suspend fun insertRecoveryMessage(model: MessageModel) {

        Log.e("TAG", "insertRecoveryMessage: 23  " )
        messagesModelDao.addRecentlyPlayed(model)

    }

    fun setPendingUri(uri: Uri) {
        pendingUri = uri
    }



    suspend fun insertRecoveryUser(recoveryUser: RecoveryUser) {
        // The lookup uses messageId as a String; any non-null result means a matching user exists,
        // and the early return skips the insert so a repeated messageId adds no second row.
        val user = recoveryUserDao.checkUserExists(recoveryUser.messageId.toString())
        Log.e(AdsUtils.getLogTag(), "insertRecoveryUser: 346634  "+user )
        if(user!=null){
            return
        }
        recoveryUserDao.addRecentlyPlayed(recoveryUser)
    }





    fun getRecoveryFolder(): File {
        // Resolves to a "RecoveryMessagesDel" folder under public Downloads and creates it, with
        // any parents, on the first call when it is missing.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RecoveryMessagesDel")
        if (!folder.exists()) folder.mkdirs()
        return folder
    }

    fun postRecoveryUser(recoveryUser: RecoveryUser) {
        recoveryUserLiveData.l(recoveryUser)
    }

    fun observeRecoveryFolder() {
        val folder = getRecoveryFolder()
        // listFiles returns null when the path is not a readable directory; that case falls
        // through and publishes an empty list, while a folder holding three files publishes three
        // entries.
        val files = folder.listFiles()
        val fileList = ArrayList<File?>()
        if (files != null) {
            for (file in files) {
                fileList.add(file)
            }
        }
        Log.e("TAG", "observeRecoveryfolder getAllMedia: 234567 $fileList")
        fileListLiveData.l(fileList)
    }
}

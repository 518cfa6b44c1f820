/*
 * Shows RecoveryUser entries as rows with the sender, last message, new-message count and an
 * avatar loaded with Glide. A tap passes that row's user to onUserClick. Rows are matched by
 * sender when a new list is submitted, so changed rows are updated in place.
 */
package app.messages

import ads.logTag as TAG
import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.RecoveryUser

class RecoveryUserAdapter(
    private val onUserClick: (RecoveryUser) -> Unit
) : ListAdapter<RecoveryUser, RecyclerView.ViewHolder>(RecoveryUserDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutInflater.from(parent.context)
        return RecoveryUserViewHolder(binding.inflate(R.layout.item_recovery_user, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = getItem(position)
        val viewHolder = holder as RecoveryUserViewHolder
        viewHolder.bindData(user)
        // The listener captures the user from this bind; a reused holder gets a new listener when
        // it is bound to another row.
        holder.itemView.setOnClickListener {
            onItemClick(user, it)
        }
    }

    private fun onItemClick(user: RecoveryUser, it: View) {
        onUserClick(user)
    }


    /**
     * Finds its views once, when the holder is created, so bindData only sets text and starts the
     * image load.
     */
    private class RecoveryUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val root = itemView
        private val avatar: CircleImageView = itemView.findViewById(R.id.imgUserImage)
        private val senderView: TextView = itemView.findViewById(R.id.txt_user)
        private val lastMsgView: TextView = itemView.findViewById(R.id.txt_last_msg)
        private val badgeView: TextView = itemView.findViewById(R.id.badgeview)

        @SuppressLint("SetTextI18n")
        fun bindData(recoveryUser: RecoveryUser) {
            Log.e(
                TAG,
                "bindData: ${recoveryUser.sender}   ${recoveryUser.lastMsg}"
            )
            senderView.text = recoveryUser.sender.toString()
            lastMsgView.text = recoveryUser.lastMsg.toString()
            // The badge text is set whatever newMsg holds, and this code never changes the badge's
            // visibility.
            badgeView.text = recoveryUser.newMsg.toString()
            // The profile drawable shows while the image loads and stays in place if the load
            // fails; with(root.context) ties the request to that view's context.
            Glide.with(root.context).load(recoveryUser.icon).placeholder(R.drawable.profile)
                .error(R.drawable.profile).into(avatar)
        }
    }


    // Diff Callback
    object RecoveryUserDiffCallback : DiffUtil.ItemCallback<RecoveryUser>() {
        /**
         * Identity is keyed on sender. Content compares every field the row shows, so a changed
         * last message, badge count or icon rebinds the row in place.
         */
        override fun areItemsTheSame(oldItem: RecoveryUser, newItem: RecoveryUser): Boolean {
            // A user whose sender changes is treated as removed and inserted rather than updated.
            return oldItem.sender == newItem.sender
        }

        override fun areContentsTheSame(oldItem: RecoveryUser, newItem: RecoveryUser): Boolean {
            return oldItem.sender == newItem.sender &&
                oldItem.lastMsg == newItem.lastMsg &&
                oldItem.newMsg == newItem.newMsg &&
                oldItem.icon == newItem.icon
        }
    }
}

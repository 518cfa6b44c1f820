/*
 * Shows messages as rows with two modes: single tap and multi-select. In single-tap mode a tap
 * passes the message to onUserClick. A long press starts multi-select, after which taps toggle
 * rows in selectedItems, and each change sends that list to multiListCallBack. Each row's
 * background follows the model's isSelected flag, and setMultiSelection selects or clears every
 * row at once.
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
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.MessageModel

class MessageAdapter(
    private val onUserClick: (MessageModel) -> Unit,
    private val multiListCallBack: (ArrayList<MessageModel>) -> Unit
) : ListAdapter<MessageModel, RecyclerView.ViewHolder>(MessageDiffCallback) {

    /**
     * True while taps toggle selection instead of calling onUserClick; toggleSelection sets it
     * back to false when the last selected item is removed.
     */
    private var multiSelection = false
    /**
     * The same list instance is passed to multiListCallBack every time, so a receiver that keeps
     * it sees later changes.
     */
    var selectedItems = ArrayList<MessageModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = LayoutInflater.from(parent.context)
        return MessageViewHolder(binding.inflate(R.layout.item_msg_layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = getItem(position)
        val viewHolder = holder as MessageViewHolder
        viewHolder.bindData(user)
        Log.e(
            TAG,
            "onBindViewHolder: 12345678 ${user.isSelected} "
        )
        // Both branches set a background, since a recycled view may still carry the selected
        // background from another row.
        if (user.isSelected)
            holder.itemView.setBackgroundResource(R.drawable.item_background)
        else
            holder.itemView.setBackgroundResource(R.drawable.bg_item_no_border)
        // Listeners are set again on every bind and read the row's position when tapped, as a
        // row that only moved is not bound again.
        holder.itemView.setOnClickListener {
            onItemClick(user, holder.layoutPosition, it)
        }
        holder.itemView.setOnLongClickListener {
            onItemLongClick(user, holder.layoutPosition, it)
        }

    }

    private fun onItemClick(user: MessageModel, position: Int, view: View) {
        if (multiSelection) {
            toggleSelection(user, position)
        } else {
            onUserClick(user)
        }
    }


    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageView: TextView = itemView.findViewById(R.id.msg_text)
        private val dateView: TextView = itemView.findViewById(R.id.date_text)

        @SuppressLint("SetTextI18n")
        fun bindData(message: MessageModel) {
            Log.e(TAG, "bindData: ${message.sender}")
            messageView.text = message.msg
            dateView.text = message.date
        }
    }

    /**
     * The first long press clears selectedItems and switches to multi-select before toggling the
     * pressed row. Returning true consumes the press, so no click follows it.
     */
    private fun onItemLongClick(model: MessageModel, position: Int, it: View): Boolean {
        if (!multiSelection) {
            selectedItems.clear()
            multiSelection = true
        }
        toggleSelection(model, position)
        return true
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setMultiSelection(d: Boolean) {
        Log.e(TAG, "setMultiSelection: 23666 $d")
        multiSelection = d
        selectedItems.clear()
        // With d true, every row in currentList is marked and added, so selectedItems ends up
        // holding all of them; with d false, every flag is cleared. notifyDataSetChanged then
        // redraws all backgrounds.
        currentList.forEachIndexed { index, permissionList ->
            Log.e(TAG, "setMultiSelection: 34567  $index  ${permissionList.msg}")
            if (d) {
                permissionList.isSelected = true
                selectedItems.add(permissionList)
            } else {
                permissionList.isSelected = false
                selectedItems.remove(permissionList)
            }
        }
        notifyDataSetChanged()

        multiListCallBack(selectedItems)

    }

    /**
     * Flips the flag on the item at position but adds or removes model, so callers pass the model
     * found at that position. Example: with one item selected, toggling it empties selectedItems
     * and leaves multi-select.
     */
    fun toggleSelection(model: MessageModel, position: Int) {
        val permissionList = getItem(position)
        if (permissionList.isSelected) {
            permissionList.isSelected = false
            selectedItems.remove(model)
        } else {
            permissionList.isSelected = true
            selectedItems.add(model)
        }
        if (selectedItems.isEmpty()) {
            multiSelection = false
        }

        multiListCallBack(selectedItems)
    }


    // Diff Callback
    object MessageDiffCallback : DiffUtil.ItemCallback<MessageModel>() {
        /**
         * Identity uses MessageModel's equals, and contents compare only msg, so a change to date
         * alone does not rebind the row.
         */
        override fun areItemsTheSame(oldItem: MessageModel, newItem: MessageModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: MessageModel, newItem: MessageModel): Boolean {
            return oldItem.msg == newItem.msg
        }
    }
}

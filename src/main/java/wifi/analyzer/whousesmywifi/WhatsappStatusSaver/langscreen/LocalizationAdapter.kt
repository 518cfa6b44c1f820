/*
 * Shows a list of languages as rows with a radio button, and marks the row at lastSelectedPosition
 * with a blue background and accent text. A click on a row or on its radio button moves
 * lastSelectedPosition to that row and reports the new index and Language through
 * listenerLanguageClick. It then rebinds every row so the old choice loses its highlight. Each
 * holder keeps its own click lock, which is set on the first click and released 500 ms later. Both
 * click paths of a row share that lock.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.langscreen

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.R

@Keep
class LocalizationAdapter(
    private val languagesList: ArrayList<Language>,
    var lastSelectedPosition: Int
) : RecyclerView.Adapter<LocalizationAdapter.LanguageViewHolder>() {
    /**
     * Called with the new index and its Language after each change of selection. While it is
     * unset, clicks still move the highlight.
     */
    var listenerLanguageClick: ((position: Int, language: Language) -> Unit)? = null
    var isEnable: Boolean = false

    override fun getItemCount(): Int = languagesList.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val languageSelect = languagesList[position]
        holder.titleView.text = languageSelect.name

        // Both branches below set the text color and the background, because a recycled row view
        // keeps whatever its previous binding left. For example, with lastSelectedPosition 2, row
        // 2 turns blue with button_color text, and rows 0 and 1 go white with colorPrimary text.
        holder.radioButton.isChecked = lastSelectedPosition == position
        Log.e("TAG", "onBindViewHolder: 343463   " + lastSelectedPosition)
        if (lastSelectedPosition == position) {
            Log.d("offerName", "onBindViewHolder: " + position + "  " + holder.titleView.text)

            holder.titleView.setTextColor(
                ContextCompat.getColor(
                    holder.titleView.context,
                    R.color.button_color
                )
            )
            holder.rowLayout.setBackgroundResource(R.drawable.language_sts_bg_blue)

        } else {
            holder.rowLayout.setBackgroundResource(R.drawable.language_sts_bg_white)
            holder.titleView.setTextColor(
                ContextCompat.getColor(
                    holder.titleView.context,
                    R.color.colorPrimary
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        // Inflated with attachToRoot false, since RecyclerView adds the row view to the parent
        // itself.
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(itemView)
    }

    /**
     * Inner so that the click handlers can read and write the adapter's lastSelectedPosition and
     * call notifyDataSetChanged.
     */
    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val radioButton: RadioButton = itemView.findViewById(R.id.rb_lang)
        val rowLayout: ConstraintLayout = itemView.findViewById(R.id.row_layout)

        // Blocks repeated clicks until the 500 ms delay after a selection has passed
        var rowLayout2: Boolean = false

        init {
            try {
                // A tap anywhere on the row and a tap on the radio button run the same selection
                // steps.
                itemView.setOnClickListener { onRowClick(it) }
                radioButton.setOnClickListener { onRadioClick(it) }
            } catch (e: Exception) {
                Log.d("localizationAdapter", ": ${e.message}")
            }
        }

        private fun onRowClick(v: View?) {
            if (!rowLayout2) {
                rowLayout2 = true
                try {
                    // Acts only when the tapped row differs from the current choice and still maps
                    // to an item. adapterPosition is NO_POSITION when the holder no longer
                    // corresponds to an adapter item.
                    if (adapterPosition != lastSelectedPosition && adapterPosition != RecyclerView.NO_POSITION) {
                        lastSelectedPosition =
                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                0
                            } else {
                                adapterPosition
                            }

                        // The listener runs before the rebind and receives the index already
                        // stored in lastSelectedPosition.
                        listenerLanguageClick?.invoke(
                            lastSelectedPosition,
                            languagesList[lastSelectedPosition]
                        )
                        notifyDataSetChanged()
                        // The lock is released on the main thread after 500 ms, so a second tap on
                        // this row within that time is ignored. Other rows have their own lock and
                        // still respond.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(500)
                            rowLayout2 = false
                        }
                    } else {
                        // Tapping the row that is already selected releases the lock at once,
                        // because nothing changed.
                        rowLayout2 = false
                    }
                } catch (e: Exception) {
                    Log.d("localizationAdapter", ": ${e.message}")
                }
            }
        }

        private fun onRadioClick(v: View?) {
            if (!rowLayout2) {
                rowLayout2 = true
                try {
                    // Same steps as onRowClick, reached from the radio button, and sharing the
                    // same lock with it.
                    if (adapterPosition != lastSelectedPosition && adapterPosition != RecyclerView.NO_POSITION) {
                        lastSelectedPosition =
                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                0
                            } else {
                                adapterPosition
                            }
                        listenerLanguageClick?.invoke(
                            lastSelectedPosition,
                            languagesList[lastSelectedPosition]
                        )
                        notifyDataSetChanged()
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(500)
                            rowLayout2 = false
                        }
                    } else {
                        rowLayout2 = false
                    }
                } catch (e: Exception) {
                    Log.d("localizationAdapter", ": ${e.message}")
                }

            }
        }

    }


}

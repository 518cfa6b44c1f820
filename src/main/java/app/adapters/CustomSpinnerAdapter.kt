/*
 * Supplies a spinner with text rows from a fixed list of SpinnerItem, reusing recycled row views
 * through a ViewHolder kept in each view's tag. The open drop-down list draws its rows the same
 * way as the closed spinner.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import wifi.analyzer.whousesmywifi.R

class CustomSpinnerAdapter(val context: Context, private val items: List<SpinnerItem>) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * The row id is simply its position in the list.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder

        // A new row is inflated and its TextView looked up only once. The holder is then stored in
        // the tag, so a recycled row skips findViewById.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false)
            holder = ViewHolder().apply {
                text = view.findViewById(R.id.spinner_item_text)

            }
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val item = items[position]


        holder.text.text = item.text

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return getView(position, convertView, parent)
    }

    class ViewHolder {
        lateinit var text: TextView
    }

    data class SpinnerItem(val iconRes: Int, val text: String)
}

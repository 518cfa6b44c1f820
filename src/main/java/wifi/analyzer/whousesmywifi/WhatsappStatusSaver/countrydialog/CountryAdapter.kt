/*
 * Keeps its own copy of the countries and binds one row per entry. Each holder sets its click
 * listener once, and that listener reads the country at the holder's current position, so taps
 * still pick the right country after the list is replaced.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.countrydialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import wifi.analyzer.whousesmywifi.R

/**
 * The country picker's rows (flag, name, "+code"); a tap hands the row's country to onCountryClick.
 * setCountries copies the list, so the caller may go on reusing its own.
 */
class CountryAdapter(private val onCountryClick: (Country) -> Unit) :
    RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    private val countries = ArrayList<Country>()

    fun setCountries(list: List<Country>?) {
        countries.clear()
        // A null list leaves the picker empty.
        list?.let { countries.addAll(it) }
        // Every row is redrawn, since the whole list may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = countries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        return CountryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countries[position]
        holder.flagView.setImageResource(CountryUtils.getFlagResId(country))
        holder.nameView.text = country.getName()
        // E.g. phone code "44" shows as "+44".
        holder.codeView.text = "+${country.getPhoneCode()}"
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flagView: ImageView = itemView.findViewById(R.id.country_flag)
        val nameView: TextView = itemView.findViewById(R.id.country_name)
        val codeView: TextView = itemView.findViewById(R.id.country_code)

        init {
            itemView.setOnClickListener {
                // NO_POSITION means the row is being removed or the data has just changed; such a
                // tap is ignored instead of indexing with -1.
                if (adapterPosition != RecyclerView.NO_POSITION) onCountryClick(countries[adapterPosition])
            }
        }
    }
}

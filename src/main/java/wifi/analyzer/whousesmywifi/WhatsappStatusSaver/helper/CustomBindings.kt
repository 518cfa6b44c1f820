/*
 * Data binding adapters: static ones set a reformatted date on a TextView and load a Uri into an
 * ImageView through Glide, and an instance one colors text.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper

import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import wifi.analyzer.whousesmywifi.R

@Keep
class CustomBindings {


    companion object {
        /**
         * Parses with currentFormat and reprints with requiredFormat, both in English locale;
         * empty or unparsable input yields an empty string.
         */
        fun formatDate(currentFormat: String, requiredFormat: String, dateString: String): String {
            if (dateString.isEmpty()) return ""

            var parsedDate: Date? = null
            var formatedDate: String

            val dateParseFormat: DateFormat = SimpleDateFormat(currentFormat, Locale.ENGLISH)
            val dateOutputFormat: DateFormat = SimpleDateFormat(requiredFormat, Locale.ENGLISH)

            // On ParseException parsedDate stays null, so the result is empty.
            try {
                parsedDate = dateParseFormat.parse(dateString)
            } catch (e: ParseException) {
            }

            formatedDate = ""
            if (parsedDate != null) formatedDate = dateOutputFormat.format(parsedDate)

            return formatedDate
        }

        @BindingAdapter("dateText")
        @JvmStatic
        fun dateformater(textview: TextView, date: String?) {
            // Input shaped like year-month-dayThour:minute:second is printed as year/month/day,
            // without the time.
            val originFormat1 = "yyyy-MM-dd'T'HH:mm:ss"
            val requiredFormat1 = "yyyy/MM/dd"

            // A null date leaves the current text untouched.
            if (date != null) {
                textview.text = formatDate(originFormat1,requiredFormat1,date)
            }
        }

        @BindingAdapter("load_image")
        @JvmStatic
        fun loadimage(image: ImageView, image_url: Uri) {
            // The same resource id serves as placeholder and error image, and the load times out
            // after 2000 ms.
            Glide.with(image.context)
                .load(image_url)
                .placeholder(2131230915)
                .error(2131230915)
                .timeout(2000)
                .into(image)
        }
    }

    @BindingAdapter(value = ["color"])
    fun color(textview: TextView, paid: Boolean) {
        // False leaves the existing color as it is.
        if (paid) {
            textview.setTextColor(textview.context.resources.getColor(R.color.color_mf_ad_yellow))
        }
    }


}

package wifi.analyzer.whousesmywifi.helper

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/** One page of the guide to blocking unknown devices: its title, text and picture. */
@Keep
data class BlockHelper(val title: String, val description: String, @DrawableRes val image: Int)

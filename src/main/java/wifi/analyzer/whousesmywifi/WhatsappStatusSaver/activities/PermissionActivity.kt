package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import wifi.analyzer.whousesmywifi.R

/**
 * The hint that StatusFragment opens over the folder picker: which folder to allow. A tap closes it.
 */
class PermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hint = TextView(this)
        hint.setText(R.string.select_status_folder)
        hint.setPadding(48, 48, 48, 48)
        hint.setOnClickListener { finish() }
        setContentView(hint)
    }
}

/*
 * Shows a single crash log, whose file path arrives in the LogMessage intent extra, with device
 * details below it, and lets the user share or delete that file. Each menu action reads the path
 * from the intent again. Share packs the displayed device text and a FileProvider URI for the file
 * into an ACTION_SEND chooser, and delete closes the screen only when the delete call reports
 * success.
 */
package ru.pelraro.payday.ui.crashreporter

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import java.io.File
import ru.pelraro.payday.debug_feature.R
import ru.pelraro.payday.utils.delete
import ru.pelraro.payday.utils.getDeviceDetails
import ru.pelraro.payday.utils.readFromFile

class LogMessageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.log_message_activity)
        intent?.let {
            val filePath = it.getStringExtra("LogMessage")
            File(filePath!!).readFromFile().let { readData ->
                findViewById<TextView>(R.id.logMessage).text = readData
            }
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.crash_reporter)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        getAppInfo()
    }

    private fun getAppInfo() {
        val appInfo = findViewById<TextView>(R.id.appInfo)
        appInfo!!.text = getDeviceDetails(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.crash_detail_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val extra = intent?.getStringExtra("LogMessage")
        return when (item.itemId) {
            R.id.share_crash_log -> {
                shareCrashReport(extra)
                true
            }
            R.id.delete_log -> {
                // If the extra is missing or delete() returns false, the screen stays open, but
                // the item still counts as handled.
                if (extra != null && extra.delete()) {
                    finish()
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun shareCrashReport(filePath: String?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        // The wildcard MIME type lets the chooser list any app that accepts a send.
        shareIntent.type = "*/*"
        val appInfo = findViewById<TextView>(R.id.appInfo)
        // Reuses the text already shown in appInfo as the message body instead of collecting
        // device details again.
        val emailBody: String = appInfo?.text.toString()
        shareIntent.putExtra(Intent.EXTRA_TEXT, emailBody)
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(this, "ru.pelraro.payday.fileprovider", File(filePath!!))
        )
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    }
}

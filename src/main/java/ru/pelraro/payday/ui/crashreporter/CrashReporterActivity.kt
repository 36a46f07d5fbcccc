/*
 * Lists saved crash logs and lets the user wipe them. Both listing and deleting read
 * CrashReporter.crashReportPath and fall back to CrashUtil.defaultPath when it is empty, so they
 * act on the same directory. onResume builds a fresh adapter from getAllCrashes() each time the
 * screen comes back. The delete menu item clears the directory on a background thread, refreshes
 * the adapter from the UI thread and finishes the activity.
 */
package ru.pelraro.payday.ui.crashreporter

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import java.io.File
import java.util.Collections
import ru.pelraro.payday.crashreporter.CrashLogAdapter
import ru.pelraro.payday.crashreporter.CrashReporter
import ru.pelraro.payday.debug_feature.R
import ru.pelraro.payday.utils.CrashUtil

class CrashReporterActivity : AppCompatActivity() {

    /**
     * Null until the first onResume; clearLog() does nothing while it is null.
     */
    private var logAdapter: CrashLogAdapter? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.log_main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {
            R.id.delete_crash_logs -> {
                clearCrashLog()
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.crash_reporter_activity)
        // The colour comes from the app module's R, not the debug_feature R used for layouts and
        // ids.
        window.statusBarColor = ContextCompat.getColor(this, ru.pelraro.payday.R.color.bottom_menu_background)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Set after setSupportActionBar so the close icon and this listener replace the navigation
        // handling the action bar installed. The button then finishes the screen directly instead
        // of going through onOptionsItemSelected.
        findViewById<MaterialToolbar>(R.id.toolbar)?.setNavigationIcon(R.drawable.ic_close)
        findViewById<MaterialToolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            finish()
        }
    }

    private fun clearCrashLog() {
        // Deleting runs off the main thread. The adapter update is posted back with runOnUiThread
        // because it touches the RecyclerView.
        Thread {
            val path = if (TextUtils.isEmpty(CrashReporter.crashReportPath)) {
                CrashUtil.defaultPath
            } else {
                CrashReporter.crashReportPath
            }
            // listFiles returns null when the path is missing or is not a directory, and the ?.
            // then deletes nothing.
            File(path).listFiles()?.forEach { it.delete() }
            runOnUiThread { clearLog() }
        }.start()
    }

    override fun onResume() {
        super.onResume()
        val crashRecyclerView = findViewById<RecyclerView>(R.id.crashRecyclerView)
        loadAdapter(crashRecyclerView)
    }

    private fun loadAdapter(crashRecyclerView: RecyclerView) {
        logAdapter = CrashLogAdapter(getAllCrashes())
        crashRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        crashRecyclerView.adapter = logAdapter
    }

    private fun clearLog() {
        logAdapter?.updateList(getAllCrashes())
    }

    private fun getAllCrashes(): MutableList<File> {
        val configpath = CrashReporter.crashReportPath

        val path = if (TextUtils.isEmpty(configpath)) {
            CrashUtil.defaultPath
        } else {
            configpath
        }
        val directory = File(path)
        // exists and isDirectory are checked first because listFiles gives null otherwise; a
        // missing folder yields an empty list.
        return if (directory.exists() && directory.isDirectory) {
            directory.listFiles()!!
                .toMutableList()
                .filterNot {
                    // Names containing _exception are hidden. The rest are sorted by File's path
                    // comparison in reverse, so a.log, b_exception.log and c.log become [c.log,
                    // a.log].
                    it.name.contains("_exception")
                }
                .toMutableList()
                .apply {
                    Collections.sort(this, Collections.reverseOrder())
                }
        } else {
            ArrayList()
        }
    }

    private fun getApplicationName(): String {
        val applicationInfo = applicationInfo
        return if (applicationInfo.labelRes == 0) {
            applicationInfo.nonLocalizedLabel.toString()
        } else {
            val stringId = applicationInfo.labelRes
            getString(stringId)
        }
    }
}

/*
 * Binds a list of File objects to crash_item rows. The adapter maps each position to one file, and
 * the holder fills two TextViews and a click handler from that file. updateList replaces the whole
 * list at once.
 */
package ru.pelraro.payday.crashreporter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import ru.pelraro.payday.debug_feature.R
import ru.pelraro.payday.ui.crashreporter.LogMessageActivity
import ru.pelraro.payday.utils.readFirstLineFromFile

/**
 * One row per saved report: the file name (it starts with the crash time) and the first line of
 * the report. A tap opens the report in LogMessageActivity.
 */
class CrashLogAdapter(private var crashFileList: MutableList<File>) :
    RecyclerView.Adapter<CrashLogAdapter.CrashLogViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrashLogViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row gets its layout params from it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.crash_item, parent, false)
        return CrashLogViewHolder(view)
    }

    override fun onBindViewHolder(holder: CrashLogViewHolder, position: Int) {
        holder.bind(crashFileList[position])
    }

    override fun getItemCount(): Int = crashFileList.size

    fun updateList(crashFileList: MutableList<File>) {
        this.crashFileList = crashFileList
        // With no diff, every visible row is bound again, so each shown file's first line is read
        // again.
        notifyDataSetChanged()
    }

    class CrashLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * requireViewById throws when crash_item lacks the id, so a mismatched layout fails when
         * the holder is built.
         */
        private val messageLogTime: TextView = ViewCompat.requireViewById(itemView, R.id.messageLogTime)
        private val textViewMsg: TextView = ViewCompat.requireViewById(itemView, R.id.textViewMsg)

        fun bind(file: File) {
            messageLogTime.text = file.name
            textViewMsg.text = file.readFirstLineFromFile()
            // The listener is set again on each bind, so a recycled holder opens the file it shows
            // now.
            itemView.setOnClickListener {
                val intent = Intent(itemView.context, LogMessageActivity::class.java)
                intent.putExtra("LogMessage", file.absolutePath)
                itemView.context.startActivity(intent)
            }
        }
    }
}

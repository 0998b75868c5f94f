/*
 * Shows release notes in an alert dialog. The changelog entries come from the fragment arguments
 * under key and go to an inner RecyclerView adapter. Each row renders one entry's title line and
 * its changes as HTML. The whole dialog is built in onCreateDialog, with a single OK button that
 * dismisses it.
 */
package ui

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welretra.android.R
import com.welretra.android.databinding.ListItemChangelogBinding
import org.joda.time.format.DateTimeFormat
import com.welretra.android.shared.data.models.VersionInfo

class ChangelogDialog : DialogFragment() {
    
    companion object {
        /**
         * Argument key under which callers put a parcelable ArrayList of VersionInfo.Changelog
         * before the dialog is shown.
         */
        val key: String = "changelogs"
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val recyclerView = RecyclerView(requireContext())
        
        // Missing arguments or a missing key yield an empty list, so the dialog still opens, just
        // with no rows.
        val changelogs = arguments?.getParcelableArrayList<VersionInfo.Changelog>(key) ?: emptyList()
        
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = ChangelogAdapter(changelogs)
        
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.cs_changelog_label_name)
            .setView(recyclerView)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }
    
    /**
     * Inner so that its view holder can call the fragment's getString; the adapter only reads its
     * list and never changes it.
     */
    private inner class ChangelogAdapter(
        private val changelogs: List<VersionInfo.Changelog>
    ) : RecyclerView.Adapter<ChangelogAdapter.ChangelogViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangelogViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val itemView = layoutInflater.inflate(R.layout.list_item_changelog, parent, false)
            return ChangelogViewHolder(itemView)
        }
        
        override fun getItemCount(): Int {
            return changelogs.size
        }
        
        override fun onBindViewHolder(holder: ChangelogViewHolder, position: Int) {
            val changelog = changelogs[position]
            holder.bind(changelog)
        }
        
        inner class ChangelogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val binding = ListItemChangelogBinding.bind(itemView)
            
            fun bind(changelog: VersionInfo.Changelog) {
                // The title combines the version name with the date in Joda's locale-dependent
                // medium date style.
                binding.title.text = getString(
                    R.string.cs_changelog_label_title,
                    changelog.versionName,
                    changelog.date.toString(DateTimeFormat.mediumDate())
                )
                // Each change is wrapped by the change format string, then all are joined with no
                // separator, so any line breaks or list markup must come from that resource.
                val changes = changelog.changes.map {
                    getString(R.string.cs_changelog_label_change, it)
                }
                binding.changes.run{
                    text = Html.fromHtml(changes.joinToString(""))
                    // Needed so that links inside the HTML respond to taps.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }
}

/*
 * Shows the instant-search sites in two lists, selected and stored, with every row bound by
 * bindItem. Every change goes through the instant-search dao. A row click flips the site's
 * selected flag on IO and then calls update(). A confirmed delete runs through
 * InstantSearchConfirmListener. The add/edit dialog is shown as a child fragment, and its
 * destruction triggers update(). All coroutines run in the fragment's own MainScope, which
 * onDestroy cancels.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import adapter.ItemViewHolder
import aris.hacker.launcher.database.AppDatabase
import hacker.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.InstantSearchItem

/**
 * The instant-search manager: the selected sites (shown in the home search results) and the
 * stored ones. A click moves a site to the other list; each row can be edited or deleted, and
 * "+" adds a site through InstantSearchWebDialog.
 */
class InstantSearchFragment : Fragment(), CoroutineScope by MainScope(), InstantSearchDialog {
    /**
     * update() launches here, so its coroutines use MainScope's main dispatcher and stop when
     * onDestroy cancels the scope.
     */
    override val dialogScope: CoroutineScope get() = this
    /**
     * This is a getter, so every use calls AppDatabase.getInstance() again instead of keeping one
     * dao.
     */
    override val instantSearchDao get() = AppDatabase.getInstance().instantSearchDao()
    /**
     * Both adapters share the same row layout and bindItem. Only the click handlers set in
     * onCreateView differ.
     */
    override val selectedAdapter = ItemAdapter(R.layout.item_instant_search, ::bindItem)
    override val storeAdapter = ItemAdapter(R.layout.item_instant_search, ::bindItem)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_instant_search, container, false)
        view.findViewById<RecyclerView>(R.id.rvSelected)!!.setup(selectedAdapter)
        view.findViewById<RecyclerView>(R.id.rvStore)!!.setup(storeAdapter)
        // A click on a selected site unselects it. A click on a stored site selects it.
        selectedAdapter.setOnItemClickListener { setSelected(it, false) }
        storeAdapter.setOnItemClickListener { setSelected(it, true) }
        view.findViewById<View>(R.id.btnAdd)!!.setOnClickListener {
            showAddDialog(InstantSearchWebDialog.DialogState.CREATE, "")
        }
        // The lists are read again whenever the add/edit dialog goes away.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                // The false argument limits this to direct children of childFragmentManager, and
                // only InstantSearchWebDialog triggers a refill.
                if (f is InstantSearchWebDialog) update()
            }
        }, false)
        // First fill of both lists, made as soon as the view is built.
        update()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, which stops any update or setSelected coroutine still running.
        cancel()
    }

    /**
     * state picks create or edit. data is the name of the site to edit, and empty when creating.
     */
    fun showAddDialog(state: InstantSearchWebDialog.DialogState, data: String) {
        val dialog = InstantSearchWebDialog()
        dialog.arguments = bundleOf("state" to state, "data" to data)
        // Shown through childFragmentManager, so the lifecycle callback in onCreateView sees the
        // dialog destroyed and refreshes the lists.
        dialog.show(childFragmentManager, "InstantSearchWebDialog")
    }

    private fun setSelected(item: InstantSearchItem, selected: Boolean) = launch {
        // The write runs on IO and join waits for it, so update reads the table only after the
        // flag has changed.
        launch(Dispatchers.IO) { instantSearchDao.setSelected(item.name, selected) }.join()
        update()
    }

    private fun confirmDelete(item: InstantSearchItem) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete)
            .setMessage(item.name)
            .setPositiveButton(android.R.string.ok, InstantSearchConfirmListener(this, item))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Both adapters call this for every row. It binds the name and description, and ties the edit
     * and delete buttons to this item.
     */
    private fun bindItem(holder: ItemViewHolder, item: InstantSearchItem) {
        holder.itemView.findViewById<TextView>(R.id.tvName)!!.text = item.name
        holder.itemView.findViewById<TextView>(R.id.tvDesc)!!.text = item.description
        holder.itemView.findViewById<View>(R.id.btnEdit)!!.setOnClickListener {
            showAddDialog(InstantSearchWebDialog.DialogState.EDIT, item.name)
        }
        holder.itemView.findViewById<View>(R.id.btnDelete)!!.setOnClickListener { confirmDelete(item) }
    }

    private fun RecyclerView.setup(adapter: ItemAdapter<InstantSearchItem>) {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
    }

    companion object {
        /** Read by RewardAdClickListener's mode 3 into an unused local. */
        @JvmField val defaultPosition = 0
    }
}

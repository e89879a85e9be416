/*
 * Dialog fragment that inflates dialog_find_more and places an InstantSearchFragment in its
 * instantSearchContainer.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.dialog.InstantSearchFragment
import hacker.launcher.R

/** Opened by "find more" in the home search results: hosts the instant-search manager. */
class FindMoreDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_find_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the child fragment manager restores the earlier fragment, so adding
        // only when the container is empty avoids a second copy; commitNow makes it present before
        // onViewCreated returns.
        if (childFragmentManager.findFragmentById(R.id.instantSearchContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.instantSearchContainer, InstantSearchFragment())
                .commitNow()
        }
    }
}

/*
 * Click listener switched on kind; only kind 1 acts, setting the home search box to empty text,
 * and other kinds do nothing.
 */
package home

import android.view.View
import hacker.launcher.databinding.ActivityHomeBinding

/**
 * A click on the home screen's binding. Kind 1 (the clear button) empties the search box, which
 * brings the home buttons back.
 */
class ClearInputClickListener(private val kind: Int, private val binding: ActivityHomeBinding) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            binding.etInput.setText("")
        }
    }
}

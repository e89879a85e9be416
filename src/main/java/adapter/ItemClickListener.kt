/*
 * Receives a row's view and its adapter position on a click or a long click.
 */
package adapter

import android.view.View

interface ItemClickListener {
    fun onItemClick(v: View, position: Int)

    fun onItemLongClick(v: View, position: Int)
}

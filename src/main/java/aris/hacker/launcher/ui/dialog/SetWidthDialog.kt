/*
 * Dialog that edits one size. onCreate inflates dialog_set_width, shows the description and fills
 * the label and the input through updateSelection. It hands this dialog to the label's
 * MailAndSelectionClickListener (kind 1) and to the OK button's SetWidthClickListener.
 * updateSelection shows MATCH_PARENT and WRAP_CONTENT by name and enables the input only for a
 * positive width.
 */
package aris.hacker.launcher.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.dialog.SetWidthClickListener
import app.ui.listeners.MailAndSelectionClickListener
import aris.hacker.launcher.ui.base.BaseDialog
import hacker.launcher.R

/**
 * Asks for a widget's width or height in dp. The selection row cycles a typed size ->
 * MATCH_PARENT -> WRAP_CONTENT -> 100; OK hands the chosen size to then.
 */
class SetWidthDialog(
    context: Context,
    private val descRes: Int,
    initialWidth: Int,
    private val then: (Int) -> Unit
) : BaseDialog(context) {

    /**
     * Holds either a positive dp size or one of the LayoutParams constants, −1 (MATCH_PARENT) or
     * −2 (WRAP_CONTENT); it is public and mutable, and the listeners are handed this dialog.
     */
    @JvmField
    var width: Int = initialWidth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_set_width)
        findViewById<TextView>(R.id.tvDesc)!!.setText(descRes)
        val selectionView = findViewById<TextView>(R.id.tvSelection)!!
        val inputView = findViewById<EditText>(R.id.etInput)!!
        updateSelection(selectionView, inputView)
        selectionView.setOnClickListener(MailAndSelectionClickListener(1, this, selectionView, inputView))
        findViewById<TextView>(R.id.btnOk)!!.setOnClickListener(SetWidthClickListener(this, then, inputView, context))
    }

    fun updateSelection(selectionView: TextView, inputView: EditText) {
        selectionView.text = widthLabels[width] ?: width.toString()
        // Zero or a constant disables the input, which keeps its previous text.
        inputView.isEnabled = width > 0
        if (width > 0) {
            inputView.setText(width.toString())
        }
    }

    companion object {
        @JvmField
        val widthLabels: Map<Int, String> = mapOf(
            ViewGroup.LayoutParams.MATCH_PARENT to "MATCH_PARENT",
            ViewGroup.LayoutParams.WRAP_CONTENT to "WRAP_CONTENT"
        )

        @JvmField
        val widthValues: Map<String, Int> = widthLabels.entries.associate { (size, label) -> label to size }
    }
}

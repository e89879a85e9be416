/*
 * Builds, entirely in code, a vertical panel: four title/value text rows for battery, memory,
 * storage and wifi, then a process table with a PID, NAME, STATUS and VmRSS header row, then a
 * thin white divider. The constructor creates every fixed widget once. Callers set the text of the
 * public title and value views, append one table row per process with addRow, and later replace a
 * row's VmRSS text with setRowCell. Table child 0 is the header row, so the first process row
 * added has index 1. setTypeface stores a face for later addRow calls and applies it at once to
 * the status texts and headers.
 */
package app.monitor

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import util.StyleableIds

class SystemInfoView(context: Context) : LinearLayout(context, null) {
    /**
     * Stays null until setTypeface is called; process rows added before that call don't get the
     * face it sets.
     */
    private var typeface: Typeface? = null
    /**
     * Passed to TextView.setTextSize(float), which reads the value as scaled pixels, so every text
     * here is 9 sp.
     */
    private val textSize = 9

    // Status row widgets
    private lateinit var infoContainer: LinearLayout
    private lateinit var batteryRow: RelativeLayout
    private lateinit var memoryRow: RelativeLayout
    private lateinit var storageRow: RelativeLayout
    private lateinit var wifiRow: RelativeLayout
    /**
     * Public so that callers can fill in the labels and readings; the constructor sets only their
     * color, size and position.
     */
    lateinit var batteryTitle: TextView
    lateinit var batteryValue: TextView
    lateinit var memoryTitle: TextView
    lateinit var memoryValue: TextView
    lateinit var storageTitle: TextView
    lateinit var storageValue: TextView
    lateinit var wifiTitle: TextView
    lateinit var wifiValue: TextView

    // Process table widgets
    lateinit var table: TableLayout
    private lateinit var headerRow: TableRow
    private lateinit var pidHeader: TextView
    private lateinit var nameHeader: TextView
    private lateinit var statusHeader: TextView
    private lateinit var vmrssHeader: TextView

    companion object {
        @JvmStatic
        fun dpToPx(dp: Float, context: Context): Int {
            val density = context.resources.displayMetrics.density
            return (dp * density + 0.5f).toInt()
        }
    }

    init {
        val margin = StyleableIds.dpToPixels(2.0f, context).toInt()
        // These params, with the same margin on all four sides, are set on this panel itself
        // rather than passed with a child.
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        lp.bottomMargin = margin
        lp.topMargin = margin
        lp.leftMargin = margin
        lp.rightMargin = margin
        orientation = VERTICAL
        layoutParams = lp

        // ---- System info group (battery, memory, storage, wifi) ----
        val p = RelativeLayout(context)
        val cardLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        cardLayoutParams.bottomMargin = StyleableIds.dpToPixels(4.0f, context).toInt()
        addView(p, cardLayoutParams)

        // Container laid out to the left of the view with id 101
        infoContainer = LinearLayout(context)
        val infoLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // The rule refers to a sibling with id 101 inside p; the constructor adds no other child
        // to p.
        infoLayoutParams.addRule(RelativeLayout.LEFT_OF, 101)
        infoContainer.orientation = VERTICAL
        p.addView(infoContainer, infoLayoutParams)

        // Battery row
        batteryRow = RelativeLayout(context)
        val batteryRowLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        infoContainer.addView(batteryRow, batteryRowLp)
        batteryTitle = TextView(context)
        batteryTitle.setTextColor(Color.WHITE)
        val batteryTitleLp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        batteryTitle.setTextSize(textSize.toFloat())
        batteryRow.addView(batteryTitle, batteryTitleLp)
        batteryValue = TextView(context)
        batteryValue.setTextColor(Color.WHITE)
        val batteryValueLp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Pins the value to the row's right edge while the title
        // keeps the left edge.
        batteryValueLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        batteryValue.setTextSize(textSize.toFloat())
        batteryRow.addView(batteryValue, batteryValueLp)

        // Memory row
        memoryRow = RelativeLayout(context)
        val memoryRowLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        infoContainer.addView(memoryRow, memoryRowLp)
        memoryTitle = TextView(context)
        memoryTitle.setTextColor(Color.WHITE)
        val memoryTitleLp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        memoryTitle.setTextSize(textSize.toFloat())
        memoryRow.addView(memoryTitle, memoryTitleLp)
        memoryValue = TextView(context)
        memoryValue.setTextColor(Color.WHITE)
        val memoryValueLp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        memoryValueLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        memoryValue.setTextSize(textSize.toFloat())
        memoryRow.addView(memoryValue, memoryValueLp)

        // Storage row
        storageRow = RelativeLayout(context)
        val storageRowLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        infoContainer.addView(storageRow, storageRowLp)
        storageTitle = TextView(context)
        storageTitle.setTextColor(Color.WHITE)
        val storageTitleLp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        storageTitle.setTextSize(textSize.toFloat())
        storageRow.addView(storageTitle, storageTitleLp)
        storageValue = TextView(context)
        storageValue.setTextColor(Color.WHITE)
        val storageValueLp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        storageValueLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        storageValue.setTextSize(textSize.toFloat())
        storageRow.addView(storageValue, storageValueLp)

        // Wi-Fi row
        wifiRow = RelativeLayout(context)
        val wifiRowLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        infoContainer.addView(wifiRow, wifiRowLp)
        wifiTitle = TextView(context)
        wifiTitle.setTextColor(Color.WHITE)
        val wifiTitleLp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        wifiTitle.setTextSize(textSize.toFloat())
        wifiRow.addView(wifiTitle, wifiTitleLp)
        wifiValue = TextView(context)
        wifiValue.setTextColor(Color.WHITE)
        val wifiValueLp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        wifiValueLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        wifiValue.setTextSize(textSize.toFloat())
        wifiRow.addView(wifiValue, wifiValueLp)

        // ---- Process table ----
        table = TableLayout(context)
        val tableLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Added after p, so the table sits below the status rows.
        addView(table, tableLp)

        headerRow = TableRow(context)
        val headerRowLp = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT)
        // The header cells get dark gray text on this green background, unlike the white text of
        // the process rows.
        headerRow.setBackgroundColor(Color.parseColor("#8EFA76"))
        table.addView(headerRow, headerRowLp)

        // PID header column
        pidHeader = TextView(context)
        val pidHeaderLp = TableRow.LayoutParams()
        pidHeader.text = "PID"
        pidHeader.setTextColor(Color.parseColor("#333333"))
        pidHeader.setTextSize(textSize.toFloat())
        // Headers get 5 dp on both sides, while data cells get 4 dp on the left only; TableLayout
        // sizes each column to its widest cell, so headers and data stay in line.
        pidHeaderLp.setMargins(
            dpToPx(5.0f, context), 0,
            dpToPx(5.0f, context), 0
        )
        headerRow.addView(pidHeader, pidHeaderLp)

        // NAME header column
        nameHeader = TextView(context)
        val nameHeaderLp = TableRow.LayoutParams()
        nameHeader.text = "NAME"
        nameHeader.setTextColor(Color.parseColor("#333333"))
        nameHeader.setTextSize(textSize.toFloat())
        nameHeaderLp.setMargins(
            dpToPx(5.0f, context), 0,
            dpToPx(5.0f, context), 0
        )
        headerRow.addView(nameHeader, nameHeaderLp)

        // STATUS header column
        statusHeader = TextView(context)
        val statusHeaderLp = TableRow.LayoutParams()
        statusHeader.text = "STATUS"
        statusHeader.setTextColor(Color.parseColor("#333333"))
        statusHeader.setTextSize(textSize.toFloat())
        statusHeaderLp.setMargins(
            dpToPx(5.0f, context), 0,
            dpToPx(5.0f, context), 0
        )
        headerRow.addView(statusHeader, statusHeaderLp)

        // VmRSS header column
        vmrssHeader = TextView(context)
        val vmrssHeaderLp = TableRow.LayoutParams()
        vmrssHeader.text = "VmRSS"
        vmrssHeader.setTextColor(Color.parseColor("#333333"))
        vmrssHeader.setTextSize(textSize.toFloat())
        vmrssHeaderLp.setMargins(
            dpToPx(5.0f, context), 0,
            dpToPx(5.0f, context), 0
        )
        headerRow.addView(vmrssHeader, vmrssHeaderLp)

        // Divider line below the table
        val divider = View(context)
        divider.setBackgroundColor(Color.WHITE)
        val dividerHeight = dpToPx(1.0f, context)
        val dividerLp = LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight)
        dividerLp.topMargin = dpToPx(5.0f, context)
        dividerLp.bottomMargin = dpToPx(3.0f, context)
        addView(divider, dividerLp)
    }

    /**
     * Adds a new process row to the table.
     * Rows belonging to the app's own process are highlighted cyan with black text.
     */
    fun addRow(pid: String?, name: String?, status: String?, vmRss: String?) {
        // The name is required: a null name throws at the !! below before the row is added to the
        // table.
        val tableRow = TableRow(context)
        var textColor = Color.WHITE
        // The highlight test is a suffix match on the package name; e.g. for the package
        // app.monitor, the names app.monitor, monitor and tor all match.
        if (context.packageName.endsWith(name!!)) {
            textColor = Color.BLACK
            tableRow.setBackgroundColor(Color.parseColor("#7BFBFD"))
        }
        val rowLp = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT)
        // The row is attached before its cells are built; its index in table is the number of
        // process rows already added plus one for the header.
        table.addView(tableRow, rowLp)

        // PID column
        val pidView = TextView(context)
        val pidViewLp = TableRow.LayoutParams()
        pidView.setTypeface(typeface)
        pidView.text = pid
        pidView.setTextColor(textColor)
        pidView.setTextSize(textSize.toFloat())
        tableRow.addView(pidView, pidViewLp)

        // NAME column
        val nameView = TextView(context)
        val nameViewLp = TableRow.LayoutParams()
        nameView.setTypeface(typeface)
        nameView.text = name
        nameView.setTextColor(textColor)
        nameView.setTextSize(textSize.toFloat())
        // The name, status and VmRSS cells get a 4 dp left gap; the PID cell, as the first column,
        // has none.
        nameViewLp.setMargins(dpToPx(4.0f, context), 0, 0, 0)
        tableRow.addView(nameView, nameViewLp)

        // STATUS column (blue value normally; black on the highlighted row)
        val statusView = TextView(context)
        val statusViewLp = TableRow.LayoutParams()
        statusView.setTypeface(typeface)
        statusView.text = status
        // Worked cases: on a normal row textColor is white, so the status turns blue; on the
        // highlighted row it stays black.
        val statusColor =
            if (textColor == Color.WHITE) Color.parseColor("#0096ff")
            else textColor
        statusView.setTextColor(statusColor)
        statusView.setTextSize(textSize.toFloat())
        statusViewLp.setMargins(dpToPx(4.0f, context), 0, 0, 0)
        tableRow.addView(statusView, statusViewLp)

        // VmRSS column
        val vmrssView = TextView(context)
        val vmrssViewLp = TableRow.LayoutParams()
        vmrssView.setTypeface(typeface)
        vmrssView.text = vmRss
        vmrssView.setTextColor(textColor)
        vmrssView.setTextSize(textSize.toFloat())
        vmrssViewLp.setMargins(dpToPx(4.0f, context), 0, 0, 0)
        tableRow.addView(vmrssView, vmrssViewLp)
    }

    /**
     * Replaces the VmRSS text of a table row: column index 3 is the fourth cell that addRow adds,
     * and row 0 is the header, whose fourth child is the VmRSS header text.
     */
    fun setRowCell(row: Int, vmRss: String?) {
        // table is assigned in the constructor, so getChildAt always runs; a row index past the
        // last row makes it return null, and the cast below then throws.
        val tableRow = if (table != null) table.getChildAt(row) else null
        val vmrssCell = (tableRow as ViewGroup).getChildAt(3)
        (vmrssCell as TextView).text = vmRss
    }

    /**
     * Stores the face for later addRow calls and applies it now to the eight status texts and the
     * four headers; process rows already in the table keep their old face.
     */
    fun setTypeface(typeface: Typeface?) {
        this.typeface = typeface
        // All these lateinit fields are assigned in the constructor, so each check passes and
        // every view below is updated.
        if (batteryTitle != null) {
            batteryTitle!!.setTypeface(typeface)
        }
        if (batteryValue != null) {
            batteryValue!!.setTypeface(typeface)
        }
        if (memoryTitle != null) {
            memoryTitle!!.setTypeface(typeface)
        }
        if (memoryValue != null) {
            memoryValue!!.setTypeface(typeface)
        }
        if (storageTitle != null) {
            storageTitle!!.setTypeface(typeface)
        }
        if (storageValue != null) {
            storageValue!!.setTypeface(typeface)
        }
        if (wifiTitle != null) {
            wifiTitle!!.setTypeface(typeface)
        }
        if (wifiValue != null) {
            wifiValue!!.setTypeface(typeface)
        }
        if (nameHeader != null) {
            nameHeader!!.setTypeface(typeface)
        }
        if (pidHeader != null) {
            pidHeader!!.setTypeface(typeface)
        }
        if (vmrssHeader != null) {
            vmrssHeader!!.setTypeface(typeface)
        }
        if (statusHeader != null) {
            statusHeader!!.setTypeface(typeface)
        }
    }
}

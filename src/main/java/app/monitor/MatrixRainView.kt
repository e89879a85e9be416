/*
 * Animates columns of random characters falling down the view by drawing them into an off-screen
 * bitmap. onSizeChanged must run first, since it creates that bitmap, its canvas and the
 * per-column row counters that onDraw reads. Each onDraw copies the bitmap to the screen and
 * darkens it slightly. It then draws one random character per column at that column's current row,
 * moves each column down a row, and posts a RedrawTask for this view 40 ms later.
 */
package app.monitor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.util.Log
import android.view.View
import app.imageloader.DebugFlags
import java.util.Random

class MatrixRainView(context: Context) : View(context, null) {
    private val handler = Handler()

    var canvas: Canvas? = null
    var canvasBitmap: Bitmap? = null
    var fontSize = 15
    /**
     * Replaced in onSizeChanged by width / fontSize, e.g. 1080 / 15 = 72 columns.
     */
    var columnSize = 1_000_000 / fontSize
    var text = "ABCEDFGHIJKLMNOPQRSTUVWXYZ1234567890~!@#\$%^&*"
    lateinit var textStrings: Array<String?>
    /**
     * Upper bound for the random index into textStrings; text has 45 characters, so indexes 0..44
     * all exist.
     */
    var textLength: Int = 45

    private var mWidth: Int = 1_000_000
    private var mHeight: Int = 100
    var rand = Random()
    var paint: Paint = Paint()
    var bPaint: Paint = Paint()
    var textPosition: IntArray? = null

    var active: Boolean = false

    init {
        // Convert the characters of text into an array of 1-character strings.
        val textCharacters = text.toCharArray()
        textStrings = arrayOfNulls<String>(textCharacters.size)
        for (i in textCharacters.indices) {
            textStrings[i] = "" + textCharacters[i]
        }

        paint.style = Paint.Style.FILL
        paint.color = Color.GREEN
        paint.textSize = 15f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mWidth = Math.max(1, w)
        mHeight = Math.max(1, h)

        super.onSizeChanged(w, h, oldw, oldh)

        try {
            val bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
            canvasBitmap = bitmap
            canvas = Canvas(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val paint = Paint().apply {
            this.color = Color.BLACK
            this.alpha = 0xFF
            this.style = Paint.Style.FILL
        }

        canvas!!.drawRect(0f, 0f, mWidth.toFloat(), mHeight.toFloat(), paint)

        columnSize = mWidth / fontSize
        // There is one spare slot beyond the columns: 72 columns give 73 slots, and only slots
        // 0..71 start at row 1.
        textPosition = IntArray(columnSize + 1)

        for (i in 0 until columnSize) {
            textPosition!![i] = 1
        }
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (DebugFlags.enabled) {
            Log.d("MatrixEffect", "draw")
        }
        bPaint.color = Color.BLACK
        try {
            canvas.drawBitmap(canvasBitmap!!, 0f, 0f, paint)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val paint = Paint().apply {
            this.color = Color.BLACK
            // An alpha of 5 out of 255 blends in only about 2% black per frame, so old characters
            // fade out over many frames.
            this.alpha = 0x05
            this.style = Paint.Style.FILL
        }

        // Fade the off-screen bitmap a little on every frame
        this.canvas?.drawRect(0f, 0f, mWidth.toFloat(), mHeight.toFloat(), paint)

        textPosition?.let { positions ->
            for (i in positions.indices) {
                this.canvas?.drawText(textStrings[rand.nextInt(textLength)]!!, (i * fontSize).toFloat(), (positions[i] * fontSize).toFloat(), this.paint)
                // A column restarts at the top only after its y (row × 15 px) passes the bottom
                // edge, and even then only on about 2.5% of frames, which staggers the columns.
                if (positions[i] * fontSize > mHeight && Math.random() > 0.975) {
                    positions[i] = 0
                }
                positions[i]++
            }
        }
        handler.postDelayed(RedrawTask(3, this), 40L)
    }
}

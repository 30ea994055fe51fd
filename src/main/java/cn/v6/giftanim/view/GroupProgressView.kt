package cn.v6.giftanim.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import cn.v6.garnetro.v6library.utils.DensityUtil

class GroupProgressView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Progress is a percentage that onDraw turns into a sweep, so 0 shows only the background
         * ring and 100 a full ring. invalidate() schedules the redraw.
         */
        fun setProgress(giftBoxRedProgressView: GroupProgressView, pro: Int){
            giftBoxRedProgressView.progress = pro
            giftBoxRedProgressView.invalidate()
        }
    }

    private var progress = 0

    /**
     * Ring stroke width
     */
    var borderWidth = 0f

    private var progressColor = 0

    private var bgColor = 0

    /**
     * The point of circle center
     */
    private var center: Point? = null

    /**
     * The circle radius
     */
    private var radius: Float? = null

    /**
     * Just define the drawing of the region when drawing rings
     */
    private var arcBounds: RectF? = null

    /**
     * Drawing the circle
     */
    lateinit var paint: Paint

    /**
     * Draws the background ring
     */
    lateinit var bgPaint: Paint

    // Runs after the property initializers so they do not reset the values set here
    init {
        // Defaults must run first because initPaints copies borderWidth and the colors into the
        // paints. Assigning borderWidth afterwards leaves the stroke width unchanged.
        initDefaults()
        initPaints()
    }

    /**
     * Set the default parameters
     */
    private fun initDefaults() {
        center = Point()
        arcBounds = RectF()

        //Background ring color
        bgColor = Color.parseColor("#79777B")
        //Progress color
        progressColor = Color.parseColor("#FD323D")
        //Ring stroke width
        borderWidth = DensityUtil.dip2px(3.0f).toFloat()
    }

    /**
     * Draw the initialization
     */
    private fun initPaints() {
        //Initialize a circular brush
        paint = Paint()
        paint?.isAntiAlias = true
        paint?.style = Paint.Style.STROKE
        paint?.strokeWidth = borderWidth
        paint?.strokeCap = Paint.Cap.ROUND
        paint?.color = progressColor

        //Initializes the background color of the hollow circle
        bgPaint = Paint()
        bgPaint?.isAntiAlias = true
        bgPaint?.style = Paint.Style.STROKE
        bgPaint?.strokeWidth = borderWidth
        bgPaint?.strokeCap = Paint.Cap.ROUND
        bgPaint?.color = bgColor
    }

    /**
     * The sweep starts at 12 o'clock and is negative, so progress fills counter-clockwise. For
     * example, progress 25 gives a sweep of -90 degrees.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas!!.save()
        //The background ring, which is displayed even if the progress is 0
        canvas.drawArc(arcBounds!!, 0f, 360f, false, bgPaint!!)
        //Draw ring process
        canvas.drawArc(arcBounds!!, -90f, -360f * (progress / 100f), false, paint!!)
        canvas.restore()
    }

    /**
     * The radius is shrunk by a full stroke width and the bounds grown by half a stroke, so the
     * stroke's outer edge stays within the view. For example, 100x100 px with no padding and
     * borderWidth 9 gives radius 41 and bounds 4.5 to 95.5.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //center point
        center!!.x = w / 2
        center!!.y = h / 2
        //Circle radius
        radius = Math.min(w - paddingLeft - paddingRight - 2 * borderWidth,
                h - paddingBottom - paddingTop - 2 * borderWidth) / 2.0f
        //Just define the drawing of the region when drawing rings
        val delta = borderWidth / 2
        arcBounds!!.left = center!!.x - radius!! - delta
        arcBounds!!.top = center!!.y - radius!! - delta
        arcBounds!!.right = center!!.x + radius!! + delta
        arcBounds!!.bottom = center!!.y + radius!! + delta
    }
}

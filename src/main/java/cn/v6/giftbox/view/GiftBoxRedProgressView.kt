package cn.v6.giftbox.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import cn.v6.garnetro.v6library.utils.DensityUtil

class GiftBoxRedProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * center point of the View; this value is obtained through calculations in onSizeChanged()
     */
    private var center: Point? = null
    /**
     * radius of the circle, calculated from the center point and the view bounds
     */
    private var radius: Float? = null
    /**
     * bounds of the circle the progress arc is drawn in
     */
    private var bounds: RectF? = null

    /**
     * Reference for our [Paint] object, to instantiate only once at startup
     */
    lateinit var paint: Paint

    /**
     * border width of the circle
     */
    var borderWidth: Float = 0.toFloat()
    /**
     * progress, set to 0 as default
     */
    private var progress: Int = 0
    /**
     * color to apply
     */
    private var color: Int = 0

    /**
     * initDefaults must run first because initPaint reads borderWidth and color.
     */
    init {
        initDefaults()
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = color
    }

    private fun initDefaults() {
        center = Point()
        bounds = RectF()
        color = Color.parseColor("#FFD11728")
        borderWidth = DensityUtil.dip2px(2f).toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas!!.save()
        // Starts at 12 o'clock and sweeps clockwise by the progress percentage; 25 gives a 90
        // degree arc. Values outside 0..100 are not clamped.
        canvas.drawArc(bounds!!, -90f, (progress / 100f) * 360f, false, paint)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //center of the view
        val center = center!!
        center.x = w/2
        center.y = h/2

        val borderWidth = borderWidth

        //use only the min size to fit the circle into a square
        val min = Math.min(w - paddingLeft - paddingRight - 2 * borderWidth, h - paddingBottom - paddingTop - 2 * borderWidth)
        radius = min / 2f


        //radius is extended by half of the border so the stroke fills the whole area
        val halfBorder = borderWidth/2f
        // With center (50, 40) and those numbers, left is 13 and right is 87.
        bounds!!.left = center.x - radius!! - halfBorder
        bounds!!.top = center.y - radius!! - halfBorder
        bounds!!.right = center.x + radius!! + halfBorder
        bounds!!.bottom = center.y + radius!! + halfBorder
    }

    companion object {
    /**
     * Invalidate the view to draw the current progress
     *
     * @param pro new progress to apply
     */
        fun setProgress(giftBoxRedProgressView: GiftBoxRedProgressView, pro: Int) {
            // The value is only stored here; invalidate triggers a redraw with the new sweep.
            giftBoxRedProgressView.progress = pro
            giftBoxRedProgressView.invalidate()
        }
    }
}

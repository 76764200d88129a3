/*
 * Paints a white rounded rectangle with a Paint shadow layer behind the children: onDraw runs
 * before dispatchDraw, so the children land on top of it.
 */
package com.galmelor.emenu.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame that draws a soft drop shadow under its content (the menu tiles and buttons), inside
 * its padding: a rounded rectangle offset by dx/dy and blurred by shadowRadius.
 */
open class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * Alpha 60 of 255 gives black at about 24% opacity; setting this, the radius or the corners
     * redraws at once.
     */
    var shadowColor: Int = Color.argb(60, 0, 0, 0)
        set(value) { field = value; invalidate() }
    var shadowRadius: Float = 6f * density
        set(value) { field = value; invalidate() }
    var cornerRadius: Float = 8f * density
        set(value) { field = value; invalidate() }
    /**
     * Offsets in pixels; a change to dx or dy shows only at the next redraw.
     */
    var dx: Float = 0f
    var dy: Float = 2f * density

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        // ViewGroups skip onDraw by default; without this the rectangle and shadow would never be
        // painted.
        setWillNotDraw(false)
        // Before API 28, hardware-accelerated drawing supports shadow layers only for text, so
        // software rendering keeps the shadow on shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        paint.color = Color.TRANSPARENT
        paint.setShadowLayer(shadowRadius, dx, dy, shadowColor)
        paint.color = Color.WHITE
        // The rectangle fills the padded area and the shadow spreads into the padding. With
        // density 2 the defaults give a 12 px blur moved 4 px down, so about 16 px of bottom
        // padding shows it uncut.
        rect.set(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
        )
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}

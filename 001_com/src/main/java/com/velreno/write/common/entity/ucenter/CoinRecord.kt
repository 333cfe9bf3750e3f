/*
 * Holds one coin ledger entry: title, description, type, value and time, all nullable.
 */
package com.velreno.write.common.entity.ucenter

class CoinRecord {
    var id: Int? = null
    var title: String? = null
    var description: String? = null
    var type: Int? = null
    var value: Int? = null
    var createTime: Long? = null
}

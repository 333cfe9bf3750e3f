/*
 * Pairs a request name with an end time, which defaults to 0.
 */
package com.velreno.write.common.network

class RequestRestrictedInfo {
    var requestName: String? = null
    var endTime: Long = 0
}

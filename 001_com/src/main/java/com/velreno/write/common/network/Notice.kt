/*
 * A notice with every field nullable, so a field missing from the data stays null.
 */
package com.velreno.write.common.network

class Notice {
    var id: Int? = null
    var title: String? = null
    var content: String? = null
    var url: String? = null
    var buttonText: String? = null
    var startTime: Long? = null
}

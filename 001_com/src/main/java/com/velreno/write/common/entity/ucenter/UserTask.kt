/*
 * Links a user to a task, with a creation time.
 */
package com.velreno.write.common.entity.ucenter

class UserTask {
    var id: Int? = null
    var userId: Int? = null
    var taskId: Int? = null
    var createTime: Long? = null
}

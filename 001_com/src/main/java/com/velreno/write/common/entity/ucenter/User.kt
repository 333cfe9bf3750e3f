/*
 * Data class of basic user profile fields, all nullable and defaulting to null.
 */
package com.velreno.write.common.entity.ucenter

data class User(
    var id: Int? = null,
    var name: String? = null,
    var gender: Int? = null,
    var nickname: String? = null,
    var avatarUrl: String? = null,
    var age: Int? = null
)

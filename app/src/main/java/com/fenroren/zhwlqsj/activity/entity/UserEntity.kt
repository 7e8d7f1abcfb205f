/*
 * User account fields, each defaulting to an empty string, serializable for passing between
 * components.
 */
package com.fenroren.zhwlqsj.activity.entity

import java.io.Serializable

data class UserEntity(
        var user_id: String="",
        var user_account: String="",
        var user_name: String="",
        var user_head: String="",
        var user_sign: String=""
):Serializable

/*
 * Immutable value holding an account's profile, shop contact details and token.
 */
package com.obbevex.foods.welcome.domain.bean

data class LoginInfo(
    val account: String,
    val headImg: String,
    val id: Int,
    val shopContactMobile: String,
    val shopName: String,
    val token: String
)

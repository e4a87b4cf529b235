/*
 * Carries one mutable token string, compared and copied by value.
 */
package com.obbevex.foods.welcome.domain.bean

data class CheckConfirmCodeInfo(
    var token: String
)

/*
 * Describes a package version; only needTip is mutable, and it defaults to false.
 */
package com.obbevex.foods.welcome.domain.bean

data class UpdateInfo(val id: Int, val isMust: String, val osType: String, val packageUrl: String,
                      val sts: String, val version: String, val versionDesc: String,
                      val versionNumber: Int, var needTip: Boolean = false)

/*
 * Plain holder for an announcement's text, which may be null.
 */
package com.obbevex.foods.main.domain.bean

data class AnnouncementInfo(
    val content:String?
)

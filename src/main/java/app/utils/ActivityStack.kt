package app.utils

import android.app.Activity

/**
 * The open screens, oldest first, so that all of them can be closed at once (logout, expired login).
 */
class ActivityStack private constructor() {

    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    /**
     * Takes the screen off the stack and closes it. From onDestroy (also when the screen is only being
     * recreated) it just takes it off.
     */
    fun removeActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing && !activity.isDestroyed) activity.finish()
    }

    fun finishActivity(activity: Activity) {
        removeActivity(activity)
    }

    fun finishAll() {
        for (activity in activities.toList()) removeActivity(activity)
    }

    companion object {
        private val instance = ActivityStack()

        fun getInstance(): ActivityStack = instance
    }
}

/*
 * Provides static helpers for hiding the soft keyboard and for testing whether a touch falls
 * outside a text field.
 */
package app.utils

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardUtils {

    /**
     * 键盘工具类
     */
    companion object {
        //隐藏键盘
        fun hideKeyboard(activity: Activity?, binder: IBinder?) {
            // A null binder, a null activity or a service that is not an InputMethodManager all
            // leave the keyboard as it is.
            binder?.let {
                val inputMethodManager =
                        activity?.getSystemService(
                                Context.INPUT_METHOD_SERVICE
                        ) as? InputMethodManager
                // With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays open.
                inputMethodManager?.hideSoftInputFromWindow(
                        it,
                        InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }

        //判断当前view是否活动event是否在view以外
        fun isTouchOutside(view: View?, event: MotionEvent): Boolean {
            // Only an EditText can report a touch outside it, so any other or null view returns
            // false.
            if (view != null && (view is EditText)) {
                val leftTop = intArrayOf(0, 0)
                //获取左上角坐标
                view.getLocationInWindow(leftTop)
                val left = leftTop[0]
                val top = leftTop[1]
                val bottom = top + view.getHeight()
                val right = left + view.getWidth()
                // Strict comparisons count an exact edge as outside, e.g. left 100 and width 200
                // give right 300, so x = 300 is outside.
                val insideLeftRight = event.x > left && event.x < right
                val insideTopBottom = event.y > top && event.y < bottom
                return !(insideLeftRight && insideTopBottom)
            }
            return false
        }
    }
}

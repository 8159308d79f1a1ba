package viewtags

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

/**
 * Helpers for per-view state and flag tags.
 */
object ViewTagUtils {
    private val stateKey = TagKeys.stateKey
    private val flagKey = TagKeys.flagKey

    /** Disposes the state of every view the View extension allViews yields. */
    fun disposeDescendants(master: View) {
        master.allViews.forEach { child ->
            getState(child).dispose()
        }
    }

    /** Disposes the state of every view the ViewGroup extension children yields. */
    fun disposeChildren(master: ViewGroup) {
        master.children.forEach { child ->
            getState(child).dispose()
        }
    }

    private fun getState(view: View): ViewState {
        var state = view.getTag(stateKey) as ViewState?
        if (state == null) {
            state = ViewState()
            view.setTag(stateKey, state)
        }
        return state
    }

    /** Stores the flag as a tag on the view. */
    fun setFlag(view: View, flag: Boolean) {
        view.setTag(flagKey, flag)
    }
}

/*
 * Turns click, panel, keyboard and focus listener callbacks into debug log lines. Each callback
 * builds a tag and a message from decoded text and its own arguments, then hands both to log. log
 * writes only when both are non-empty and LogSettings.enabled is true. The object keeps no state
 * between calls, so the callbacks may arrive in any order and from any of the four interfaces.
 */
package logging

import android.text.TextUtils
import android.util.Log
import android.view.View
import apkmanager.stringen.v1.StringDecoder
import listeners.ClickListener
import listeners.FocusListener
import listeners.KeyboardListener
import listeners.PanelListener
import app.chat.popup.BindablePopup
import settings.LogSettings

object LogcatLogger : ClickListener, PanelListener, KeyboardListener, FocusListener {

    /**
     * The class's simple name is the real Logcat tag; the tag passed to log only becomes a prefix
     * of the message.
     */
    private val TAG: String = LogcatLogger::class.java.simpleName

    @JvmStatic
    fun log(tag: String, data: String) {
        // TextUtils.isEmpty treats null and "" alike, so an empty tag or message drops the line
        // silently, just as a disabled LogSettings does.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(data) && LogSettings.enabled)
            Log.d(TAG, tag + StringDecoder._se_v1("").intern() + data)
    }

    override fun onViewClicked(view: View?) {
        // A null view is logged as a decoded fallback text instead of the word null.
        log(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + (view?.toString() ?: StringDecoder._se_v1("").intern()))
    }

    /**
     * Opening and closing carry no arguments, so their messages are fixed text.
     */
    override fun onOpened() {
        log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
    }

    override fun onPopupShown(bindablePopup: BindablePopup?) {
        log(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + (bindablePopup?.toString() ?: StringDecoder._se_v1("").intern()))
    }

    override fun onClosed() {
        log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
    }

    override fun onPopupSizeChanged(popupText: BindablePopup?, isVisible: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val message = StringDecoder._se_v1("").intern() + (popupText?.toString()
                ?: StringDecoder._se_v1("").intern() + isVisible
                + StringDecoder._se_v1("").intern() + left
                + StringDecoder._se_v1("").intern() + top
                + StringDecoder._se_v1("").intern() + right
                + StringDecoder._se_v1("").intern() + bottom)
        log(StringDecoder._se_v1("").intern(), message)
    }

    override fun onFocusStateChanged(hasFocus: Boolean, position: Int) {
        log(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + hasFocus + StringDecoder._se_v1("").intern() + position)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val message = StringDecoder._se_v1("").intern() + hasFocus + StringDecoder._se_v1("").intern()
        log(StringDecoder._se_v1("").intern(), message)
    }
}

/*
 * Logger that writes debug and error messages to Android Log only when the flag given at
 * construction is set. Every tag is built as an interned prefix followed by the caller's name.
 */
package logging2

import android.util.Log
import apkmanager.stringen.v1.H185bfd96

class DebugLogger(private var enabled : Boolean) : Logger {
    private fun tag(name : String) : String {
        return "${H185bfd96._se_v1("").intern()}${name}"
    }

    fun isEnabled() : Boolean {
        return enabled
    }

    override fun debug(name : String, message : String) {
        // When disabled, the message is discarded without calling Log.
        return if (isEnabled()) {
            Log.d(tag(name), message)
            Unit
        } else {
            Unit
        }
    }

    override fun error(name : String, message : String, error : Throwable) {
        // The throwable is passed on so Log prints its stack trace with the message.
        return if (isEnabled()) {
            Log.e(tag(name), message, error)
            Unit
        } else {
            Unit
        }
    }

}

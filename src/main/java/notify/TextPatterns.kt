/*
 * Holds regex patterns and colors built lazily from decoded strings. Only the primary pattern is
 * used, to test text for a match.
 */
package notify

import android.graphics.Color
import apkmanager.stringen.v1.StringDecoder
import java.util.regex.Pattern

object TextPatterns {
    /**
     * Compiled on first use and then reused for every later call.
     */
    private val primaryPattern: Pattern by lazy {
        Pattern.compile(StringDecoder._se_v1("").intern())
    }

    private val secondaryPattern: Pattern by lazy {
        Pattern.compile(StringDecoder._se_v1("").intern())
    }

    private val primaryColor: Int by lazy {
        Color.parseColor(StringDecoder._se_v1("").intern())
    }

    private val secondaryColor: Int by lazy {
        Color.parseColor(StringDecoder._se_v1("").intern())
    }

    fun containsMatch(sequence: CharSequence): Boolean {
        // find() succeeds on any match within the sequence, not just on a match of the whole
        // sequence.
        return primaryPattern.matcher(sequence).find()
    }
}

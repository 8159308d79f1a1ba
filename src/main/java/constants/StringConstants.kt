/*
 * Holds three strings decoded by StringDecoder and interned once when the companion initializes;
 * the static getters return these cached instances instead of decoding again on each call.
 */
package constants

import apkmanager.stringen.v1.StringDecoder

abstract class StringConstants {
    companion object {
        private val firstValue: String = StringDecoder._se_v1("").intern()

        private val secondValue: String = StringDecoder._se_v1("").intern()

        private val thirdValue: String = StringDecoder._se_v1("").intern()

        @JvmStatic
        fun getFirstValue(): String = firstValue

        @JvmStatic
        fun getSecondValue(): String = secondValue

        @JvmStatic
        fun getThirdValue(): String = thirdValue
    }
}

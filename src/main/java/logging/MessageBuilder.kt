package logging

import apkmanager.stringen.v1.StringDecoder

class MessageBuilder(private var maxWidth: Int) {
    private val builder: StringBuilder = StringBuilder()
    private val padding: String = StringDecoder._se_v1("").intern()

    /**
     * Appends the label, a separator and the value, followed by a suffix.
     *
     * A label shorter than maxWidth is padded up to that width. If the label is empty,
     * only the value and the suffix are appended.
     */
    fun appendEntry(label: String = "", value: String): MessageBuilder {
        val suffix = StringDecoder._se_v1("").intern()
        if (label.isEmpty()) {
            builder.append(value + suffix)
            return this
        }

        val separator = StringDecoder._se_v1("").intern()
        when (label.length < maxWidth) {
            true -> {
                builder.append(label + padding.subSequence(0, maxWidth - label.length) + separator + value + suffix)
            }
            false -> builder.append(label + separator + value + suffix)
        }

        return this
    }

    /** Logs this message and clears the builder. */
    fun logAndReset(tag: String) {
        val output = builder.toString()
        LogcatLogger.log(tag, output)
        builder.clear()
    }

    companion object {
        fun create(maxWidth: Int = 50): MessageBuilder {
            return MessageBuilder(maxWidth)
        }
    }
}

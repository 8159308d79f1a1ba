/*
 * Holds a JVM metadata version as a list of ints read from a stream, and is compatible when the
 * base check against 1.0.7 passes.
 */
package metadata

import java.io.DataInputStream
import java.io.InputStream
import versioning.VersionNumbers

class JvmMetadataVersion(vararg numbers: Int) : VersionNumbers(*numbers) {

    val isCompatible: Boolean
        get() = isCompatibleTo(VERSION_1_0_7)

    companion object {

        @JvmField
        val VERSION_1_0_7 = JvmMetadataVersion(1, 0, 7)

        @JvmField
        val EMPTY = JvmMetadataVersion()

        fun read(stream: InputStream): JvmMetadataVersion {
            val dataInputStream = DataInputStream(stream)
            val size = dataInputStream.readInt()
            // A count of zero or less gives an empty range, so no ints are read and the version
            // has no numbers.
            return JvmMetadataVersion(*(1..size).map { dataInputStream.readInt() }.toIntArray())
        }
    }
}

package versioning

/** A dotted version number, compatible with another when the major parts match and it is not older. */
open class VersionNumbers(vararg val numbers: Int) {
    val major: Int get() = numbers.getOrElse(0) { -1 }
    val minor: Int get() = numbers.getOrElse(1) { -1 }
    val patch: Int get() = numbers.getOrElse(2) { -1 }

    fun isCompatibleTo(other: VersionNumbers): Boolean =
        if (major == 0) other.major == 0 && minor == other.minor
        else major == other.major && minor >= other.minor
}

/*
 * Holds two nullable values of any type, compared and hashed together.
 */
package pairs

data class ValuePair(
    val first: Any?,
    val second: Any?
)

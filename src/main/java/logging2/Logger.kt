/*
 * Logging contract: debug messages, and errors with a Throwable, each tagged by a name.
 */
package logging2

interface Logger {
    fun debug(name: String, message: String)

    fun error(name: String, message: String, error: Throwable)
}

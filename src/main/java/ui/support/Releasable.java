/*
 * Declares reset and release operations that implementing objects must provide.
 */
package ui.support;

public interface Releasable {

    void reset();

    void release();
}

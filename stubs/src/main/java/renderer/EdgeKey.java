/*
 * Stand-in for CameraX's pair of processing-graph edges (the key EdgePair implements) (not served by any registry).
 * Only the members the app calls.
 */
package renderer;

import glcore.Edge;

abstract class EdgeKey {
    abstract Edge first();

    abstract Edge second();
}

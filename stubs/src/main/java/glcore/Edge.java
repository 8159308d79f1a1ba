/*
 * Stand-in for CameraX's processing-graph edge (glcore.Edge) (not served by any registry).
 * Only the members the app calls.
 */
package glcore;

public class Edge {
}

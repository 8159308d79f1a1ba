/*
 * Adapts jsoup's NodeVisitor so that implementers supply only visitNode, which runs when a node is
 * first reached; enterNode runs after the node's children and does nothing by default.
 */
package traversal;

import org.jsoup.nodes.Node;
import org.jsoup.select.NodeTraversor;

public interface NodeVisitor extends org.jsoup.select.NodeVisitor {

    void visitNode(Node node, int depth);

    default void enterNode(Node node, int depth) {
    }

    /**
     * The traversal is depth-first from root, through jsoup's NodeTraversor.
     */
    default void traverseNode(Node root) {
        NodeTraversor.traverse(this, root);
    }

    @Override
    default void head(Node node, int depth) {
        visitNode(node, depth);
    }

    @Override
    default void tail(Node node, int depth) {
        enterNode(node, depth);
    }
}

package traversal;

import org.jsoup.nodes.r_2;
import org.jsoup.select.f_2;

public interface NodeVisitor {

    void visitNode(r_2 node, int depth);

    default void enterNode(r_2 node, int depth) {
    }

    default void traverseNode(r_2 root) {
        f_2.c(this, root);
    }
}

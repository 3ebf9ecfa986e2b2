package app.share2;

import app.common.ui.DensityUtils;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

/**
 * Node visitor that appends the text of the visited nodes to a builder,
 * writing a newline for each <br> element.
 */
public final class TextExtractor implements NodeVisitor {
    public final StringBuilder builder;

    public TextExtractor(StringBuilder builder) {
        this.builder = builder;
    }

    /**
     * Text is appended raw inside a flagged ancestor or for CDataNode nodes, and passed through
     * StringUtil.appendNormalisedWhitespace otherwise. The last-char-whitespace flag goes with it.
     */
    @Override
    public void head(Node node, int depth) {
        if (node instanceof TextNode) {
            TextNode textNode = (TextNode) node;
            StringBuilder accum = this.builder;
            String parentName = textNode.getWholeText();
            Node parent = textNode.parentNode();
            boolean inPre = false;
            if (parent != null && (parent instanceof Element)) {
                Element el = (Element) parent;
                int i = 0;
                // look at most six ancestors up
                do {
                    if (el.tag().preserveWhitespace()) {
                        inPre = true;
                        break;
                    }
                    el = (Element) el.parentNode();
                } while (++i < 6 && el != null);
            }
            if (!inPre && !(textNode instanceof CDataNode)) {
                StringUtil.appendNormalisedWhitespace(accum, parentName, DensityUtils.lastCharIsWhitespace(accum));
            } else {
                accum.append(parentName);
            }
        } else if (node instanceof Element) {
            Element element = (Element) node;
            // A br element always adds a newline. Elements formatted as blocks add a space only if
            // text exists and does not already end in whitespace.
            if (element.tag().getName().equals("br")) {
                this.builder.append('\n');
            } else if (this.builder.length() > 0 && !DensityUtils.lastCharIsWhitespace(this.builder) && element.tag().formatAsBlock()) {
                this.builder.append(' ');
            }
        }
    }

    /**
     * On leaving an element formatted as a block whose next sibling is a TextNode, a space is
     * added unless the text already ends in whitespace.
     */
    @Override
    public void tail(Node node, int depth) {
        if (node instanceof Element) {
            Element element = (Element) node;
            if (element.tag().formatAsBlock() && (node.nextSibling() instanceof TextNode) && !DensityUtils.lastCharIsWhitespace(builder)) {
                builder.append(' ');
            }
        }
    }
}

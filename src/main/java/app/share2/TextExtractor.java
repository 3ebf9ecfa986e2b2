package app.share2;

import app.common.ui.DensityUtils2;

import j.c.b.a;
import j.c.c.c_2;
import j.c.c.i_2;
import j.c.c.k_2;
import j.c.e.f_2;

import org.jsoup.nodes.Element;

/**
 * Node visitor that appends the text of the visited nodes to a builder,
 * writing a newline for each <br> element.
 */
public final class TextExtractor implements f_2 {
    public final StringBuilder builder;

    public TextExtractor(StringBuilder builder) {
        this.builder = builder;
    }

    /**
     * Text is appended raw inside a flagged ancestor or for c_2 nodes, and passed through a.a
     * otherwise. The last-char-whitespace flag goes to a.a with it.
     */
    @Override
    public void a(i_2 node, int depth) {
        if (node instanceof k_2) {
            k_2 textNode = (k_2) node;
            StringBuilder accum = this.builder;
            String parentName = textNode.I();
            i_2 parent = textNode.a_4;
            boolean inPre = false;
            if (parent != null && (parent instanceof Element)) {
                Element el = (Element) parent;
                int i = 0;
                // look at most six ancestors up
                do {
                    if (el.e.h) {
                        inPre = true;
                        break;
                    }
                    el = (Element) el.a_4;
                } while (++i < 6 && el != null);
            }
            if (!inPre && !(textNode instanceof c_2)) {
                a.a(accum, parentName, DensityUtils2.lastCharIsWhitespace(accum));
            } else {
                accum.append(parentName);
            }
        } else if (node instanceof Element) {
            Element element = (Element) node;
            // A br element always adds a newline. Elements with e.d set add a space only if text
            // exists and does not already end in whitespace.
            if (element.e.a.equals("br")) {
                this.builder.append('\n');
            } else if (this.builder.length() > 0 && !DensityUtils2.lastCharIsWhitespace(this.builder) && element.e.d) {
                this.builder.append(' ');
            }
        }
    }

    /**
     * On leaving an e.d element whose t() is a k_2, a space is added unless the text already ends
     * in whitespace.
     */
    @Override
    public void b(i_2 node, int depth) {
        if (node instanceof Element) {
            Element element = (Element) node;
            if (element.e.d && (node.t() instanceof k_2) && !DensityUtils2.lastCharIsWhitespace(builder)) {
                builder.append(' ');
            }
        }
    }
}

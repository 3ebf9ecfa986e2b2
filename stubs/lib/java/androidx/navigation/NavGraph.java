// Stand-in for androidx.navigation (not served here): NavGraph, read from a res/navigation XML file.
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Builds the destination tree straight from the XML in one recursive pass: inflate finds the root
 * tag, and readNode descends through nested graphs and hands action and argument tags to
 * readAction and readArgument. The real library instead inflates through NavInflater, with a
 * navigator for each tag.
 */
public class NavGraph extends NavDestination {
    final SparseArray<NavDestination> nodes = new SparseArray<>();
    int startDestination;

    NavGraph(int id) {
        super(id, null);
    }

    public int getStartDestination() {
        return startDestination;
    }

    /** This graph, or the destination with this id anywhere inside it, or null. */
    NavDestination findNode(int destinationId) {
        if (destinationId == id) {
            return this;
        }
        NavDestination node = nodes.get(destinationId);
        // Unlike the real NavGraph.findNode, which looks in this graph's own nodes and then up
        // through its parents, this search goes down into nested graphs and never up.
        for (int i = 0; node == null && i < nodes.size(); i++) {
            if (nodes.valueAt(i) instanceof NavGraph) {
                node = ((NavGraph) nodes.valueAt(i)).findNode(destinationId);
            }
        }
        return node;
    }

    /**
     * Reads <navigation android:id app:startDestination> with <fragment android:id android:name>,
     * nested <navigation>, <action android:id app:destination app:popUpTo app:popUpToInclusive
     * app:launchSingleTop app:enterAnim ...> and <argument android:name android:defaultValue
     * app:argType>. App attributes are matched by name.
     */
    static NavGraph inflate(Context context, int graphResId) {
        try (XmlResourceParser parser = context.getResources().getXml(graphResId)) {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            NavDestination root = type == XmlPullParser.START_TAG ? readNode(context, parser) : null;
            if (!(root instanceof NavGraph)) {
                throw new IllegalArgumentException("Navigation resource must start with <navigation>");
            }
            return (NavGraph) root;
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read navigation graph "
                    + context.getResources().getResourceName(graphResId), e);
        }
    }

    private static NavDestination readNode(Context context, XmlResourceParser parser)
            throws XmlPullParserException, IOException {
        int id = androidAttr(parser, android.R.attr.id);
        NavDestination node;
        if ("navigation".equals(parser.getName())) {
            NavGraph graph = new NavGraph(id);
            graph.startDestination = appResource(parser, "startDestination");
            node = graph;
        } else {
            String name = androidString(parser, android.R.attr.name);
            if (name != null && name.startsWith(".")) {
                name = context.getPackageName() + name;
            }
            node = new NavDestination(id, name);
        }
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type != XmlPullParser.START_TAG || parser.getDepth() != depth + 1) {
                continue;
            }
            String tag = parser.getName();
            if ("action".equals(tag)) {
                readAction(parser, node);
            } else if ("argument".equals(tag)) {
                node.defaultArguments = readArgument(parser, node.defaultArguments);
            } else if (node instanceof NavGraph && !"deepLink".equals(tag) && !"include".equals(tag)) {
                NavDestination child = readNode(context, parser);
                child.parent = (NavGraph) node;
                ((NavGraph) node).nodes.put(child.id, child);
            }
        }
        return node;
    }

    private static void readAction(XmlResourceParser parser, NavDestination node)
            throws XmlPullParserException, IOException {
        int actionId = androidAttr(parser, android.R.attr.id);
        NavOptions options = new NavOptions.Builder()
                .setLaunchSingleTop(appBoolean(parser, "launchSingleTop"))
                .setPopUpTo(appResource(parser, "popUpTo"), appBoolean(parser, "popUpToInclusive"))
                .setEnterAnim(appResource(parser, "enterAnim"))
                .setExitAnim(appResource(parser, "exitAnim"))
                .setPopEnterAnim(appResource(parser, "popEnterAnim"))
                .setPopExitAnim(appResource(parser, "popExitAnim"))
                .build();
        int destination = appResource(parser, "destination");
        Bundle args = null;
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type == XmlPullParser.START_TAG && "argument".equals(parser.getName())) {
                args = readArgument(parser, args);
            }
        }
        node.actions.put(actionId, new NavDestination.Action(destination, options, args));
    }

    private static Bundle readArgument(AttributeSet attrs, Bundle into) {
        String name = androidString(attrs, android.R.attr.name);
        String value = androidString(attrs, android.R.attr.defaultValue);
        if (name == null || value == null) {
            return into;
        }
        Bundle bundle = into != null ? into : new Bundle();
        // Without argType the default stays a String here, where the real inflater infers an
        // integer, long, float or boolean type from the value; an argument without defaultValue is
        // dropped just above.
        String type = appString(attrs, "argType");
        if ("@null".equals(value)) {
            bundle.putString(name, null);
        } else if ("integer".equals(type)) {
            bundle.putInt(name, Integer.decode(value));
        } else if ("long".equals(type)) {
            bundle.putLong(name, Long.parseLong(value.endsWith("L") ? value.substring(0, value.length() - 1) : value));
        } else if ("float".equals(type)) {
            bundle.putFloat(name, Float.parseFloat(value));
        } else if ("boolean".equals(type)) {
            bundle.putBoolean(name, Boolean.parseBoolean(value));
        } else {
            bundle.putString(name, value);
        }
        return bundle;
    }

    private static int androidIndex(AttributeSet attrs, int attrId) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeNameResource(i) == attrId) {
                return i;
            }
        }
        return -1;
    }

    private static int androidAttr(AttributeSet attrs, int attrId) {
        int i = androidIndex(attrs, attrId);
        return i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
    }

    private static String androidString(AttributeSet attrs, int attrId) {
        int i = androidIndex(attrs, attrId);
        return i < 0 ? null : attrs.getAttributeValue(i);
    }

    /** Index of the app-namespace (not framework) attribute with this name, or -1. */
    static int appIndex(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))
                    && (attrs.getAttributeNameResource(i) >>> 24) != 0x01) {
                return i;
            }
        }
        return -1;
    }

    static int appResource(AttributeSet attrs, String name) {
        int i = appIndex(attrs, name);
        return i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
    }

    static boolean appBoolean(AttributeSet attrs, String name) {
        int i = appIndex(attrs, name);
        return i >= 0 && attrs.getAttributeBooleanValue(i, false);
    }

    private static String appString(AttributeSet attrs, String name) {
        int i = appIndex(attrs, name);
        return i < 0 ? null : attrs.getAttributeValue(i);
    }
}

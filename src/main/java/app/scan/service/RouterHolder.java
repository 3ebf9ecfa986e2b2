/*
 * Holds one static RouterHolder reference, null until assigned elsewhere.
 */
package app.scan.service;

public class RouterHolder {
    public static RouterHolder mRouterHolder;
}

/*
 * An empty class that LogicManagerRegistry.getCache creates and hands out.
 */
package app.mvvm.registry.cache;

public class ManagerCache {
}

/*
 * An empty class, the value type of LogicManagerRegistry's map.
 */
package app.mvvm.registry;

public class BaseLogicManager {
}

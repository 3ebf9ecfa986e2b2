/*
 * Empty class with no fields or methods.
 */
package app.home.placeholder;

public class PlaceholderItem {
}

/*
 * Declares an empty class with no fields or behaviour.
 */
package app.model;

public class PlaceholderBean {
}

/*
 * An empty class with no fields or methods, holding no state.
 */
package app.sysinfo;

public class SysInfo {
}

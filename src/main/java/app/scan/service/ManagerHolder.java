/*
 * Holds one static ManagerHolder reference, null until assigned elsewhere.
 */
package app.scan.service;

public class ManagerHolder {
    public static ManagerHolder instance;
}

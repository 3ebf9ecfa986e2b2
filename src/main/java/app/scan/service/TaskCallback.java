/*
 * VersionNetworkManager.VersionListener that keeps only the tag string given at construction.
 */
package app.scan.service;

import app.network.config.VersionNetworkManager;

public class TaskCallback implements VersionNetworkManager.VersionListener {
    public final String tag;

    public TaskCallback(ManagerHolder holder, String tag) {
        this.tag = tag;
    }
}

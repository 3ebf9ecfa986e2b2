/*
 * Holds one group of scan files. getScanFiles returns the live list, so callers add to or clear
 * the group through it.
 */
package com.dorrador.bigbang.ocr.common.model;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;

public class ScanGroupFile {
    private String groupId = "";
    /**
     * Starts empty and is never replaced, so the same list object lasts for the group's lifetime.
     */
    private ArrayList<ScanFile> scanFiles = new ArrayList<>();

    public ScanGroupFile() {
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public ArrayList<ScanFile> getScanFiles() {
        return scanFiles;
    }
}

/*
 * Holds the server's latest version: an integer version_code, its display name, notes and file,
 * all read-only.
 */
package com.welvolor.shoppingguide.model;

/**
 * The latest app version the server offers.
 */
public class VersionBean {
    private int version_code;
    private String version_name;
    private String notes;
    private String file;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getNotes() {
        return notes;
    }

    public String getFile() {
        return file;
    }
}

/*
 * Stand-in for the AV engine SDK's flagged-file entity (com.dr.avl), which can't be had.
 */
package com.dr.avl.entity.info;

public class AppInfo {

    private final String path;
    private final String name;
    private final String virusName;

    public AppInfo(String path, String name, String virusName) {
        this.path = path;
        this.name = name;
        this.virusName = virusName;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getVirusName() {
        return virusName;
    }
}

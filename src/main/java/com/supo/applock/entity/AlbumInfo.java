/*
 * Holds one intruder photo's file path and thumbnail path, both fixed at construction, plus a
 * checked flag that can change.
 */
package com.supo.applock.entity;

/**
 * An intruder photo.
 */
public class AlbumInfo {

    private final String path;
    private final String thumbnailPath;
    /**
     * False until set; AlbumManager.deleteAlbums deletes only the files of photos whose flag is
     * true.
     */
    private boolean checked;

    public AlbumInfo(String path, String thumbnailPath) {
        this.path = path;
        this.thumbnailPath = thumbnailPath;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

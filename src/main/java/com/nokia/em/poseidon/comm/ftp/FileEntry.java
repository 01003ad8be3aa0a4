package com.nokia.em.poseidon.comm.ftp;

/**
 * Options of one file (or directory) of a site: a hidden file is left out of
 * listings and cannot be read, a protected file cannot be changed.
 * 
 * @see com.nokia.em.poseidon.comm.ftp.RemoteDirectory
 * 
 */
public class FileEntry {
    private String path;
    private boolean isProtected;
    private boolean isHidden;

    /**
     * Create the options of a file.
     * 
     * @param path
     *            local path of the file
     * @param isProtected
     *            true if the file cannot be changed
     * @param isHidden
     *            true if the file is hidden from clients
     */
    public FileEntry(String path, boolean isProtected, boolean isHidden) {
	this.path = path;
	this.isProtected = isProtected;
	this.isHidden = isHidden;
    }

    public String getPath() {
	return path;
    }

    public boolean isHidden() {
	return isHidden;
    }

    public void setHidden(boolean isHidden) {
	this.isHidden = isHidden;
    }

    public boolean isProtected() {
	return isProtected;
    }

    public void setProtected(boolean isProtected) {
	this.isProtected = isProtected;
    }
}

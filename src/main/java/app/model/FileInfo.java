/*
 * Mutable holder for one file's URL, local path, name, size and MIME type, with plain getters and
 * setters and no validation. toString joins all five fields between fixed string pieces. Size is
 * an int, so sizes beyond Integer.MAX_VALUE bytes cannot be held.
 */
package app.model;

import apkmanager.stringen.v1.StringDecoder;

public final class FileInfo {
    private String url;
    private String path;
    private String name;
    private int size;
    private String mimeType;

    public FileInfo() {
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getSize() {
        return this.size;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        // A null field appears as the text "null", because string concatenation converts null that
        // way.
        return StringDecoder.decode("").intern() + this.name + StringDecoder.decode("").intern() + this.path + StringDecoder.decode("").intern() + this.url + StringDecoder.decode("").intern() + this.size + StringDecoder.decode("").intern() + this.mimeType + StringDecoder.decode("").intern();
    }
}

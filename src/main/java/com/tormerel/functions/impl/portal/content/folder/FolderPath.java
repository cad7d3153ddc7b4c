package com.tormerel.functions.impl.portal.content.folder;

/**
 * The path part that names a content folder of a portal user; the root folder of the user has an
 * empty one.
 */
public final class FolderPath {

    private static final FolderPath ROOT = new FolderPath("");

    private final String url;

    private FolderPath(final String url) {
        this.url = url;
    }

    /**
     * @return the path of the root folder of the user
     */
    public static FolderPath empty() {
        return ROOT;
    }

    public String getUrl() {
        return url;
    }
}

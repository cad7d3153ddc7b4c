/*
 * Holds an optional resource bundle and two optional image paths. Each void path is stored as
 * null, and the getters then return null rather than failing. The two index values are fixed at -1
 * for every instance.
 */
package com.tormerel.functions.impl;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;

public class ImagePaths {

    private final RESOURCE_BUNDLE resourceBundle;
    private final Url primaryPath;
    private final Url secondaryPath;
    private final int indexOne;
    private final int indexTwo;

    public ImagePaths(RESOURCE_BUNDLE resourceBundle, String primaryPath, String secondaryPath) {
        this.resourceBundle = resourceBundle;
        // Objects.isVoid decides emptiness, so a void string yields no Url and getPrimaryPath
        // returns null; the secondary path follows the same rule.
        if (!Objects.isVoid(primaryPath)) {
            this.primaryPath = UrlFactory.INSTANCE.createUrl(primaryPath);
        } else {
            this.primaryPath = null;
        }
        this.indexOne = -1;
        this.indexTwo = -1;
        if (!Objects.isVoid(secondaryPath)) {
            this.secondaryPath = UrlFactory.INSTANCE.createUrl(secondaryPath);
        } else {
            this.secondaryPath = null;
        }
    }

    public String getBundleText() {
        // The bundle's default value is looked up on every call, not cached.
        return resourceBundle != null ? ResourceLookup.getDefaultValue(resourceBundle) : null;
    }

    public String getPrimaryPath() {
        return primaryPath!= null ? primaryPath.getFullUrl() : null;
    }

    public String getSecondaryPath() {
        return secondaryPath!= null ? secondaryPath.getFullUrl() : null;
    }

    public int getIndexOne() {
        return indexOne;
    }

    public int getIndexTwo() {
        return indexTwo;
    }

}

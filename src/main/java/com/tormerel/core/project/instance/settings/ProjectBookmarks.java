/*
 * Reads the project's geo-bookmarks config once, in the constructor, into three values: the
 * bookmark entries converted from the configured bookmarks, an optional alias bundle and the
 * save-user-bookmarks flag. Without a geo-bookmarks config all three keep their defaults: an empty
 * list, an empty Optional and false. getTitleBundle returns the same value as getBookmarksAlias.
 */
package com.tormerel.core.project.instance.settings;

import com.tormerel.core.config.project.GEO_BOOKMARKS_Config;
import com.tormerel.core.config.project.GEO_BOOKMARK_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.impl.geobookmarks.BookmarkEntry;
import com.tormerel.functions.impl.geobookmarks.converter.BookmarkConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ProjectBookmarks {
    /**
     * Filled in config order; the getter returns this list itself, so a caller that changes it
     * changes the state every user sees.
     */
    private List<BookmarkEntry> bookmarks = new ArrayList<>();

    private Optional<RESOURCE_BUNDLE> bookmarksAlias = Optional.empty();

    private boolean saveUserBookmarks;

    public ProjectBookmarks(final Project projectSettings) {
        // A null project fails here with this message, before any config is read.
        Validate.notNull(projectSettings, "Argument with project must not be null!");
        // Each loader fetches the config on its own and sets a separate field, so the three calls
        // don't depend on one another's order.
        loadBookmarks(projectSettings);
        loadBookmarksAlias(projectSettings);
        loadSaveUserBookmarks(projectSettings);
    }

    private void loadBookmarks(final Project projectSettings) {
        GEO_BOOKMARKS_Config geoBookmarksConfig = projectSettings.getConfig(GEO_BOOKMARKS_Config.class);
        if (geoBookmarksConfig == null) {
            return;
        }
        for (GEO_BOOKMARK_Config bookmarkConfig : geoBookmarksConfig.getGEO_BOOKMARKS()) {
            // Each configured bookmark becomes one entry; an exception from the converter makes
            // the whole constructor fail.
            BookmarkEntry entry = BookmarkConverter.fromConfig(bookmarkConfig);
            this.bookmarks.add(entry);
        }
    }

    private void loadBookmarksAlias(final Project projectSettings) {
        GEO_BOOKMARKS_Config geoBookmarksConfig = projectSettings.getConfig(GEO_BOOKMARKS_Config.class);
        if (geoBookmarksConfig == null) {
            return;
        }
        // A config with no alias gives an empty Optional rather than null.
        this.bookmarksAlias = Optional.ofNullable(geoBookmarksConfig.getGeo_Bookmarks_Alias());
    }

    private void loadSaveUserBookmarks(final Project projectSettings) {
        GEO_BOOKMARKS_Config geoBookmarksConfig = projectSettings.getConfig(GEO_BOOKMARKS_Config.class);
        if (geoBookmarksConfig != null) {
            this.saveUserBookmarks = geoBookmarksConfig.isSave_User_Bookmarks();
        } else {
            // The explicit false matches the field's default, so the no-config case reads the same
            // either way.
            this.saveUserBookmarks = false;
        }
    }

    public List<BookmarkEntry> getBookmarks() {
        return bookmarks;
    }

    public Optional<RESOURCE_BUNDLE> getBookmarksAlias() {
        return this.bookmarksAlias;
    }

    public boolean isSaveUserBookmarks() {
        return saveUserBookmarks;
    }

    @Override
    public String toString() {
        // Reflection-based, so the output lists every field, the whole bookmark list included.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    /** Same as {@link #getBookmarksAlias()}: the title of the bookmarks. */
    public Optional<RESOURCE_BUNDLE> getTitleBundle() {
        return getBookmarksAlias();
    }
}

/*
 * Builds bookmark stores, either empty or for one project and user, combining the project's
 * configured bookmarks with that user's saved ones.
 */
package com.tormerel.functions.impl.geobookmarks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.output.persisted.GeoBookmarksResource;
import com.tormerel.functions.impl.geobookmarks.data.GEO_BOOKMARKS;

import java.util.ArrayList;
import java.util.List;

public class BookmarkStoreFactory {

    private BookmarkStoreFactory() {
        //no instances allowed
    }

    public static BookmarkStore createEmpty() {
        return new BookmarkStore(new ArrayList<BookmarkEntry>(), new GEO_BOOKMARKS());
    }

    public static BookmarkStore createForUser(GroupProject project, AuthorizedUser user) {
        return new BookmarkStore(BookmarkStoreFactory.loadEntries(project), BookmarkStoreFactory.loadBookmarks(project.getProject(), user));
    }

    private static List<BookmarkEntry> loadEntries(GroupProject project) {
        return project.getGeobookmarks();
    }

    private static GEO_BOOKMARKS loadBookmarks(Project project, AuthorizedUser user) {
        GEO_BOOKMARKS results = GeoBookmarksResource.loadBookmarks(project, user);
        // When the loader returns null, an empty container is used instead, so the store's add and
        // remove always have a list to work on.
        if (results == null) {
            results = new GEO_BOOKMARKS();
        }
        return results;
    }

}

/*
 * Pairs two bookmark sets for one project: copies of the configured entries, which are only read
 * here, and the persisted user bookmark list. Add and remove edit that list in place, under the
 * store's lock, and then write it out in full; getBookmarks returns the same live list.
 */
package com.tormerel.functions.impl.geobookmarks;

import com.tormerel.core.util.output.persisted.GeoBookmarksResource;
import com.tormerel.functions.impl.geobookmarks.data.GEO_BOOKMARK;
import com.tormerel.functions.impl.geobookmarks.data.GEO_BOOKMARKS;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class BookmarkStore {

    private List<BookmarkEntry> entries;
    private GEO_BOOKMARKS data;

    BookmarkStore(List<BookmarkEntry> bookmarks, GEO_BOOKMARKS data) {
        // Entries are copied one by one, so later changes to the caller's entries don't reach this
        // store; data is kept as given.
        this.entries = BookmarkStore.copyEntries(bookmarks);
        this.data = data;
    }

    private static List<BookmarkEntry> copyEntries(List<BookmarkEntry> bookmarks) {
        return bookmarks.stream().map(BookmarkEntry::new).collect(Collectors.toList());
    }

    private void save() {
        GeoBookmarksResource.saveBookmarks(this.data);
    }

    public synchronized void addBookmark(GEO_BOOKMARK bookmark) {
        Iterator<GEO_BOOKMARK> iter = data.getGEO_BOOKMARKS().iterator();
        while (iter.hasNext()) {
            GEO_BOOKMARK it = iter.next();
            // Drops every bookmark with the same name before appending, so the new one replaces
            // them; its name must be non-null because equals is called on it.
            if (bookmark.getName().equals(it.getName())) {
                iter.remove();
            }
        }
        this.data.getGEO_BOOKMARKS().add(bookmark);
        save();
    }

    public synchronized void removeBookmark(String name) {
        // A null name changes nothing and skips the save; otherwise the list is saved even when no
        // bookmark matched.
        if (name != null) {
            Iterator<GEO_BOOKMARK> iter = data.getGEO_BOOKMARKS().iterator();
            while (iter.hasNext()) {
                GEO_BOOKMARK bookmark = iter.next();
                if (name.equals(bookmark.getName())) {
                    iter.remove();
                }
            }
            save();
        }
    }

    public List<GEO_BOOKMARK> getBookmarks() {
        return this.data.getGEO_BOOKMARKS();
    }

    public List<BookmarkEntry> getEntries() {
        return this.entries;
    }

}

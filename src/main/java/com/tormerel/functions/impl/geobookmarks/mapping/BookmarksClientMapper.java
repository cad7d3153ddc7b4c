package com.tormerel.functions.impl.geobookmarks.mapping;

import com.tormerel.comm.beans.wocomm_cs.BOOKMARKS_Client;
import com.tormerel.functions.impl.geobookmarks.BookmarkStore;
import com.tormerel.functions.impl.geobookmarks.converter.BookmarkListConverter;

/**
 * Maps the bookmarks of a user to the client bean; the same as {@link BookmarkListConverter}.
 */
public final class BookmarksClientMapper {

    private BookmarksClientMapper() {
    }

    /**
     * Same as {@link BookmarkListConverter#toClient(BookmarkStore)}.
     */
    public static BOOKMARKS_Client toClient(BookmarkStore store) {
        return BookmarkListConverter.toClient(store);
    }
}

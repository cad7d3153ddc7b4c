/*
 * Collects the bookmarks for a web map. It picks a bookmark store, turns the store's project
 * entries and then its saved user bookmarks into bookmark beans through GeoBookmarkBuilder, and
 * appends them to the target's bookmark list. Both halves share one list and one BuilderContext,
 * so a GeoBookmarkBuilder registered in the context is used for every bookmark. Project bookmarks
 * come before user bookmarks in the result, because the left operand of the & is evaluated first.
 */
package com.tormerel.functions.impl.webmap.step.bookmark;

import com.tormerel.comm.beans.esri.Type_Bookmark;
import com.tormerel.comm.beans.esri_agol.Type_Agol_Webmap;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.geobookmarks.BookmarkEntry;
import com.tormerel.functions.impl.geobookmarks.BookmarkStore;
import com.tormerel.functions.impl.geobookmarks.BookmarkStoreFactory;
import com.tormerel.functions.impl.geobookmarks.converter.BookmarkConverter;
import com.tormerel.functions.impl.geobookmarks.data.GEO_BOOKMARK;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

import java.util.ArrayList;
import java.util.List;

public class BookmarksBuilder implements Builder<WebMapRequest, Type_Agol_Webmap>
{
    @Override
    public boolean build(WebMapRequest source, Type_Agol_Webmap target, BuilderContext context)
    {
        if (source == null || target == null)
        {
            ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build Bookmarks. Source and target must be set (not null).",
                    null);
            return false;
        }
        boolean bRetval = true;

        List<Type_Bookmark> list = new ArrayList<>();
        BookmarkStore bookmarkStore = resolveBookmarkSource();
        // The & does not short-circuit, so user bookmarks are still added when the project half
        // fails. Since bRetval starts as true, the result is false if either half returns false.
        bRetval &= addProjectBookmarks(bookmarkStore, list, context)
                & addUserBookmarks(bookmarkStore, list, context);
        // Bookmarks built before an exception in either half stay in the list and still reach the
        // target.
        target.getBookmarks().addAll(list);
        return bRetval;
    }

    /**
     * With no active group project, the store from BookmarkStoreFactory.createEmpty() is used
     * instead of the current user's store for that project.
     */
    private static BookmarkStore resolveBookmarkSource() {
        return GroupProjectSession.isGroupProjectActive() ?
                SessionUsers.getCurrent().getBookmarkStore(GroupProjectSession.requireGroupProject()) :
                BookmarkStoreFactory.createEmpty();
    }

    private static boolean addProjectBookmarks(BookmarkStore bookmarkStore, List<Type_Bookmark> list,
                                               BuilderContext context)
    {
        boolean bRetval = true;
        try
        {
            // Each entry runs through GeoBookmarkBuilder. A false result for one entry lowers the
            // result but does not stop the loop.
            for (BookmarkEntry bookmarkEntry: bookmarkStore.getEntries())
                bRetval &= context.run(GeoBookmarkBuilder::new, bookmarkEntry, list,
                        GeoBookmarkBuilder.class);
            return bRetval;
        } catch (Exception e)
        {
            ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get geo-bookmarks configured in current project.", e);
            return false;
        }
    }

    private static boolean addUserBookmarks(BookmarkStore bookmarkStore, List<Type_Bookmark> list,
                                            BuilderContext context)
    {
        boolean bRetval = true;
        try
        {
            for (GEO_BOOKMARK geoBookmark : bookmarkStore.getBookmarks())
                bRetval &= context.run(GeoBookmarkBuilder::new, BookmarkConverter.fromBookmark(geoBookmark),
                        list, GeoBookmarkBuilder.class);
            return bRetval;
        } catch (Exception e)
        {
            ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get geo-bookmarks saved by currend user.", e);
            return false;
        }
    }
}

/*
 * Adds or removes a bookmark in the current user's bookmark store for the active group project,
 * then returns the full bookmark list after the change. The subaction selects the change; any
 * other subaction throws before the response is touched.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_MANAGE_BOOKMARK_Client;
import com.tormerel.comm.beans.wocomm_cs.MANAGE_BOOKMARK_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.geobookmarks.BookmarkStore;
import com.tormerel.functions.impl.geobookmarks.converter.BookmarkListConverter;
import com.tormerel.functions.impl.geobookmarks.data.GEO_BOOKMARK;

public class ManageBookmarkController extends AbstractRequestHandler {

    public void fillManageBookmark(final GET_MANAGE_BOOKMARK_Client request, final RES_Client response) {
        final BookmarkStore bookmarkStore = SessionUsers.getCurrent()
                .getBookmarkStore(GroupProjectSession.requireGroupProject());

        final Subaction_List subaction = request.getSubaction();
        if (Subaction_List.CREATE___BOOKMARK.equals(subaction)) {
            bookmarkStore.addBookmark(toGeoBookmark(request));
        } else if (Subaction_List.DELETE___BOOKMARK.equals(subaction)) {
            // Deletion matches by name only; the bounds, point and scale in the request are not
            // consulted.
            bookmarkStore.removeBookmark(request.getName());
        } else {
            // A null subaction also ends here, since equals on the constants returns false for
            // null.
            throw UncheckedException.withMessage("invalid subaction (" + subaction + ") for GET_MANAGE_BOOKMARK request");
        }

        /* always return the current bookmarks to the client */
        final MANAGE_BOOKMARK_Client manageBookmark = new MANAGE_BOOKMARK_Client();
        // The list is converted after the add or remove, so the client sees the store's current
        // contents.
        manageBookmark.setBOOKMARKS(BookmarkListConverter.toClient(bookmarkStore));
        response.setMANAGE_BOOKMARK(manageBookmark);
    }

    /**
     * Copies name, the min and max bounds, x, y and scale field by field with no checks, so unset
     * request values stay unset in the bookmark.
     */
    private static GEO_BOOKMARK toGeoBookmark(final GET_MANAGE_BOOKMARK_Client bookmark) {
        final GEO_BOOKMARK geoBookmark = new GEO_BOOKMARK();
        geoBookmark.setName(bookmark.getName());
        geoBookmark.setXmin(bookmark.getXmin());
        geoBookmark.setYmin(bookmark.getYmin());
        geoBookmark.setXmax(bookmark.getXmax());
        geoBookmark.setYmax(bookmark.getYmax());
        geoBookmark.setX(bookmark.getX());
        geoBookmark.setY(bookmark.getY());
        geoBookmark.setScale(bookmark.getScale());
        return geoBookmark;
    }

    @Override
    public void process(final Request request, final RES_Client response) {
        this.fillManageBookmark((GET_MANAGE_BOOKMARK_Client) request, response);
    }
}

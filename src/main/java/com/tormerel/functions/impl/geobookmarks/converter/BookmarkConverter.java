/*
 * Maps bookmarks between the persisted user form, project configuration, the in-memory entry, and
 * the client, export and geometry types. User bookmarks become clients tagged "user" with a center
 * point and scale; configured entries become clients tagged "config" with their name as id and a
 * localized display name. Every method except fromConfig rejects a null argument through Validate
 * with the same message.
 */
package com.tormerel.functions.impl.geobookmarks.converter;

import com.tormerel.comm.beans.esri.Type_Bookmark;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.wocomm_cs.BOOKMARK_Client;
import com.tormerel.core.config.project.GEO_BOOKMARK_Config;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.geobookmarks.BookmarkEntry;
import com.tormerel.functions.impl.geobookmarks.data.GEO_BOOKMARK;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;

import org.apache.commons.lang3.Validate;

public class BookmarkConverter {

    private static final String NULL_BOOKMARK_MESSAGE = "Argument with bookmark must not be null!";

    private BookmarkConverter() {
        //no instances allowed
    }

    public static BOOKMARK_Client toUserClient(GEO_BOOKMARK bookmark) {
        Validate.notNull(bookmark, NULL_BOOKMARK_MESSAGE);
        BOOKMARK_Client bookmarkClient = new BOOKMARK_Client();
        bookmarkClient.setType("user");
        bookmarkClient.setName(bookmark.getName());
        bookmarkClient.setXmin(bookmark.getXmin());
        bookmarkClient.setXmax(bookmark.getXmax());
        bookmarkClient.setYmin(bookmark.getYmin());
        bookmarkClient.setYmax(bookmark.getYmax());
        bookmarkClient.setX(bookmark.getX());
        bookmarkClient.setY(bookmark.getY());
        bookmarkClient.setScale(bookmark.getScale());
        return bookmarkClient;
    }

    /**
     * Only the name and the rectangle carry over; the center, the scale and the bundle are left
     * unset, so toConfigClient on such an entry passes a null bundle to the display name lookup.
     */
    public static BookmarkEntry fromBookmark(GEO_BOOKMARK bookmark) {
        Validate.notNull(bookmark, NULL_BOOKMARK_MESSAGE);
        BookmarkEntry entry = new BookmarkEntry();
        entry.setName(bookmark.getName());
        entry.setMinX(bookmark.getXmin());
        entry.setMaxX(bookmark.getXmax());
        entry.setMinY(bookmark.getYmin());
        entry.setMaxY(bookmark.getYmax());
        return entry;
    }

    /**
     * Only the rectangle is copied here; no center point or scale is set.
     */
    public static BOOKMARK_Client toConfigClient(BookmarkEntry entry) {
        Validate.notNull(entry, NULL_BOOKMARK_MESSAGE);
        BOOKMARK_Client bookmarkClient = new BOOKMARK_Client();
        bookmarkClient.setType("config");
        bookmarkClient.setId(entry.getFileName());
        // The client name is the bundle's default text, while the file name goes into the id
        // field.
        bookmarkClient.setName(com.tormerel.core.util.i18n.ResourceLookup.getDefaultValue(entry.getBundle()));
        bookmarkClient.setXmin(entry.getMinX());
        bookmarkClient.setXmax(entry.getMaxX());
        bookmarkClient.setYmin(entry.getMinY());
        bookmarkClient.setYmax(entry.getMaxY());
        return bookmarkClient;
    }

    public static Type_Bookmark toTypeBookmark(BookmarkEntry entry) {
        Validate.notNull(entry, NULL_BOOKMARK_MESSAGE);
        Type_Bookmark result = new Type_Bookmark();
        // The export type's name is the identifier, which is the entry's file name.
        result.setName(entry.getIdentifier());
        Type_Envelope extent = new Type_Envelope();
        extent.setXmin(entry.getMinX());
        extent.setYmin(entry.getMinY());
        extent.setXmax(entry.getMaxX());
        extent.setYmax(entry.getMaxY());
        result.setExtent(extent);
        return result;
    }

    public static EnvelopeSyn toEnvelopeSyn(BookmarkEntry entry) {
        Validate.notNull(entry, NULL_BOOKMARK_MESSAGE);
        // Requires a current session, because the spatial reference comes from that session's map
        // service group.
        return new EnvelopeSyn(Coordinate.xy(entry.getMinX(), entry.getMinY()), Coordinate.xy(entry.getMaxX(), entry.getMaxY()),
                MapServiceGroup.fromCurrentSession().getMapSpatialReference());
    }

    public static BookmarkEntry fromConfig(GEO_BOOKMARK_Config config) {
        BookmarkEntry result = new BookmarkEntry();
        // The external call id becomes the name, and so also the identifier and the client id; the
        // bundle carries the display name.
        result.setName(config.getExtcallid());
        result.setBundle(config.getGeo_Bookmark_Name());
        result.setMinX(config.getXmin());
        result.setMinY(config.getYmin());
        result.setMaxX(config.getXmax());
        result.setMaxY(config.getYmax());
        return result;
    }

}

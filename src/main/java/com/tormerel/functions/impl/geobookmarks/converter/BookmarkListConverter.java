/*
 * Builds the client bookmark list from a store by appending user bookmarks, then configured ones,
 * and then sorting the whole list, so the insertion order doesn't survive. The sort groups by type
 * string and, within a type, orders names with a locale-aware comparator wrapped in
 * VersionComparable.
 */
package com.tormerel.functions.impl.geobookmarks.converter;

import com.tormerel.comm.beans.wocomm_cs.BOOKMARKS_Client;
import com.tormerel.comm.beans.wocomm_cs.BOOKMARK_Client;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.i18n.LocaleUtil;
import com.tormerel.core.util.i18n.VersionComparable;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.geobookmarks.BookmarkEntry;
import com.tormerel.functions.impl.geobookmarks.BookmarkStore;
import com.tormerel.functions.impl.geobookmarks.data.GEO_BOOKMARK;

import java.util.Collections;
import java.util.Comparator;

public class BookmarkListConverter {

    private BookmarkListConverter() {
        //no instances allowed
    }

    public static BOOKMARKS_Client toClient(BookmarkStore store) {
        BOOKMARKS_Client result = new BOOKMARKS_Client();
        // Failures while reading configured bookmarks are caught below, so the user bookmarks are
        // still returned.
        addUserBookmarks(store, result);
        addConfiguredBookmarks(store, result);
        sortBookmarks(result);
        return result;
    }

    private static void addUserBookmarks(BookmarkStore store, BOOKMARKS_Client client) {
        for (GEO_BOOKMARK entry : store.getBookmarks()) {
            client.getBOOKMARKS().add(BookmarkConverter.toUserClient(entry));
        }
    }

    private static void addConfiguredBookmarks(BookmarkStore store, BOOKMARKS_Client client) {
        try {
            for (BookmarkEntry entry : store.getEntries()) {
                client.getBOOKMARKS().add(BookmarkConverter.toConfigClient(entry));
            }
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            Logs.CONFIG.error("failure when getting bookmarks configured in current project");
        }
    }

    private static void sortBookmarks(BOOKMARKS_Client client) {
        Collections.sort(client.getBOOKMARKS(), new ClientComparator());
    }

    static class ClientComparator implements Comparator<BOOKMARK_Client> {

        @Override
        public int compare(BOOKMARK_Client first, BOOKMARK_Client second) {
            // Null clients sort after every non-null one.
            if (first == null && second == null) {
                return 0;
            } else if (first == null && second != null) {
                return 1;
            } else if (first != null && second == null) {
                return -1;
            }
            String firstType = first.getType() == null ? "" : first.getType();
            String secondType = second.getType() == null ? "" : second.getType();
            // Types compare as plain strings, so "config" sorts before "user" because 'c' precedes
            // 'u'; a null type counts as empty and sorts before both.
            int fromType = firstType.compareTo(secondType);
            if (fromType != 0) {
                return fromType;
            } else {
                String firstName = first.getName() == null ? "" : first.getName();
                String secondName = second.getName() == null ? "" : second.getName();
                // The comparator is fetched for the current locale on every comparison.
                Comparator<? super String> versionComparator = TextUtil.getComparator(LocaleUtil.getLocale());
                VersionComparable firstVersion = new VersionComparable(firstName, versionComparator);
                VersionComparable secondVersion = new VersionComparable(secondName, versionComparator);
                return firstVersion.compareWith(secondVersion);
            }
        }

    }

}

/*
 * Fetches the GeoOffice Online folders for a project key and credentials, and returns them sorted
 * by folder name, ignoring case. Remote failures and unchecked failures from the service are
 * rethrown, wrapped with a GeoOffice message.
 */
package com.tormerel.functions.impl.geooffice;

import at.myagda1.www.Ordner;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoOfficeFolders {

    private GeoOfficeFolders() {
        // hidden constructor
    }

    public static List<Ordner> listFolders(String projectKey, GeoOfficeService service, Credentials credentials) {

        List<Ordner> folders = new ArrayList<>();

        // The fetched folders are copied into a new list, so the sort changes a list owned here
        // rather than the one the service returned.
        folders.addAll(fetchFolders(projectKey, service, credentials));

        // Names are compared without regard to case. Every folder must have a non-null name, or
        // the comparator throws.
        folders.sort((ordner1, ordner2) -> ordner1.getOrdnername().compareToIgnoreCase(ordner2.getOrdnername()));

        return folders;
    }

    private static List<Ordner> fetchFolders(String projectKey, GeoOfficeService service, Credentials credentials) {

        List<Ordner> entryList = Collections.emptyList();

        try {
            // The endpoint pairs the project key with the caller's credentials for this one call.
            entryList = service.listFolders(new ServiceEndpoint(projectKey, credentials));
        } catch (RemoteException | UncheckedException e1) {
            // Both exception kinds are wrapped with the same message, so callers see a single
            // failure type from here.
            throw ThrowableUtil.wrap("GeoOffice Online Service threw an exception.", e1);
        }

        return entryList;
    }
}

package com.tormerel.gui5.geooffice.online.bev;

import at.myagda1.www.ObjektDB;
import at.myagda1.www.ObjektDBD;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Geooffice_Objects_For_Download;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Geooffice_Online_Add_Data;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.authorization.login.UserCredentials;
import com.tormerel.functions.impl.enums.ObjectCode;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeFormat;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.geooffice.online.GeoofficeOnlineSupport;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Provides the folders and the downloadable objects of the first folder for adding GeoOffice Online data
 */
public class AddDataProvider implements QrMapper<Type_Gui5_Qr, Type_Gui5_Qr> {

    /**
     * Minimum NR3 value an object needs in order to be listed
     */
    private static final int OBJECT_ID_THRESHOLD = 131072;
    public static final int EXPAND_FILTER_TYPE = 34;
    public static final int DXF_FILTER_TYPE = 3;
    /**
     * Output pattern of formatDate; parsing uses a separate pattern taken from TimeFormat.
     */
    private static final String DATE_FORMAT = "dd.MM.yyyy";

    /**
     * Links no targets; a new empty set is returned on every call.
     */
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr qr) {
        return new HashSet<>();
    }

    /**
     * Ignores all arguments and returns a new empty query result.
     */
    @Override
    public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr oldQr, List<Type_Gui5_Named_Bean> list) {
        return new Type_Gui5_Qr();
    }

    /**
     * Credentials are built once and shared by the folder query and both object queries, so all
     * three calls run as the same session user.
     */
    public Type_Gui5_Tool_Geooffice_Online_Add_Data createAddData(ToolType type,
                                                                  Type_Gui5_Qr reasonQr,
                                                                  List<Type_Gui5_Named_Bean> selectedOptions) {
        Credentials credentials = new UserCredentials(SessionUsers.getCurrentOrThrow());

        Type_Gui5_Tool_Geooffice_Online_Add_Data result = new Type_Gui5_Tool_Geooffice_Online_Add_Data();
        result.getFolders().addAll(BevFactory.getFolders(GeoofficeOnlineSupport.getConfig(),GeoofficeOnlineSupport.getService(),credentials));
        // With no folders there is no folder ID to query, so the result holds no objects and no
        // object query is made.
        if (result.getFolders().isEmpty()) {
            return result;
        }
        // Only the first folder's objects are loaded; the other folders appear in the result
        // without objects.
        long firstFolderId = result.getFolders().get(0).getId().longValue();
        List<Type_Gui5_Tool_Geooffice_Objects_For_Download> objects = getObjects(GeoofficeOnlineSupport.getService(),
                credentials,
                GeoofficeOnlineSupport.getConfig(),
                firstFolderId);
        // Expandable entries come first in the object list, followed by the DXF entries of the
        // same folder.
        result.getObjects().addAll(objects);

        List<Type_Gui5_Tool_Geooffice_Objects_For_Download> folderObjects = getFolderObjects(GeoofficeOnlineSupport.getService(),
                credentials,
                GeoofficeOnlineSupport.getConfig(),
                firstFolderId);
        result.getObjects().addAll(folderObjects);

        return result;
    }

    public static List<Type_Gui5_Tool_Geooffice_Objects_For_Download> getFolderObjects(GeoOfficeService service,
                                                                                       Credentials credentials,
                                                                                       TOOL_AGDA_GEOOFFICE_ONLINE_Config config,
                                                                                       long folderId) {
        return toDownloads(
                AddDataProvider.DXF_FILTER_TYPE,
                fetchObjektDbds(
                        service,
                        credentials,
                        config,
                        folderId,
                        AddDataProvider.DXF_FILTER_TYPE
                )
        );
    }

    /**
     * Two service calls are made per folder: the object list supplies IDs and NR3 values, and the
     * detail list supplies the fields used for each download entry.
     */
    public static List<Type_Gui5_Tool_Geooffice_Objects_For_Download> getObjects(GeoOfficeService service,
                                                                                             Credentials credentials,
                                                                                             TOOL_AGDA_GEOOFFICE_ONLINE_Config config,
                                                                                             long folderId) {
        List<ObjektDB> objects = Collections.emptyList();
        try {
            // Fetch all objects within a Folder.
            objects = service.listObjects(
                    new ServiceEndpoint(config.getBase_Url(), credentials),
                    folderId,
                    ObjectCode.BEVVEK.getValue());
        } catch (java.rmi.RemoteException ex) {
            throw ThrowableUtil.wrap("GeoOffice Online Service threw an Exception.", ex);
        } catch (UncheckedException e) {
            // Failure code 109 leaves objects as the empty list, so the join below finds nothing
            // and the method returns an empty list even when the detail call succeeds.
            if (e.getMessage().contains("Failure code: 109")) {
                // treat this as empty result
            } else {
                throw ThrowableUtil.wrap("GeoOffice Online Service threw an Exception.", e);
            }
        }

        List<ObjektDBD> objectDetails = fetchObjektDbds(
                service,
                credentials,
                config,
                folderId,
                AddDataProvider.EXPAND_FILTER_TYPE
        );

        // link both calls by the ID and keep only the details of listed objects reaching the threshold
        List<ObjektDBD> expandedObjects = new ArrayList<>();
        // Each detail is added once per listed object with the same ID whose NR3 is at least
        // OBJECT_ID_THRESHOLD; for example NR3 131071 drops the detail and 131072 keeps it. The
        // nested scan makes objects × details comparisons.
        for (ObjektDB objekt : objects) {
            for(ObjektDBD objektD : objectDetails) {
                if (objektD.getID() == objekt.getID() && objekt.getNR3() >= OBJECT_ID_THRESHOLD) {
                    expandedObjects.add(objektD);
                }
            }
        }

        return toDownloads(AddDataProvider.EXPAND_FILTER_TYPE, expandedObjects);
    }

    /**
     * Keeps the input order and converts only details whose getAUSZUGSTYPE() is true; the list is
     * sized for all inputs, and skipped details simply leave it shorter.
     */
    private static List<Type_Gui5_Tool_Geooffice_Objects_For_Download> toDownloads(int type, List<ObjektDBD> expandedObjects) {
        List<Type_Gui5_Tool_Geooffice_Objects_For_Download> result = new ArrayList<>(expandedObjects.size());

        for (ObjektDBD o : expandedObjects) {
            if(!o.getAUSZUGSTYPE()) {
                continue;
            }
            result.add(toDownload(o,type));
        }

        return result;
    }

    /**
     * Shared by both object paths, where the filter type selects which details the service
     * returns; the empty default is returned when the service reports failure code 109.
     */
    private static List<ObjektDBD> fetchObjektDbds(GeoOfficeService service,
                                                   Credentials credentials,
                                                   TOOL_AGDA_GEOOFFICE_ONLINE_Config config,
                                                   long folderId,
                                                   int filterType) {
        List<ObjektDBD> expandedObjects = Collections.emptyList();
        try {
            expandedObjects = service.listObjectDetails(new ServiceEndpoint(config.getBase_Url(),
                    credentials),
                    folderId,
                    filterType);
        } catch (java.rmi.RemoteException ex) {
            throw ThrowableUtil.wrap("GeoOffice Online Service threw an Exception.", ex);
        } catch (UncheckedException e) {
            if (e.getMessage().contains("Failure code: 109")) {
                // treat this as empty result
            } else {
                throw ThrowableUtil.wrap("GeoOffice Online Service threw an Exception.", e);
            }
        }
        return expandedObjects;
    }

    /**
     * Any filter type other than DXF_FILTER_TYPE is labelled SHP, and only EXPAND_FILTER_TYPE
     * marks the entry expandable; the type alias is the ObjectCode constant name for OBJTYPE, and
     * the ID is stored as text.
     */
    private static Type_Gui5_Tool_Geooffice_Objects_For_Download toDownload(ObjektDBD obj, int filterType) {
        Type_Gui5_Tool_Geooffice_Objects_For_Download result = new Type_Gui5_Tool_Geooffice_Objects_For_Download();

        result.setAlias(obj.getBEZEICH());
        result.setId(String.valueOf(obj.getID()));
        result.setDate(formatDate(obj.getSPEICHERDATUM()));
        result.setObject_Type_Id(BigInteger.valueOf(obj.getOBJTYPE()));
        result.setObject_Type_Alias(ObjectCode.fromValue(obj.getOBJTYPE()).name());
        result.setFiletype_Alias(filterType == DXF_FILTER_TYPE ? "DXF" : "SHP");
        result.setIs_Expandable(filterType == EXPAND_FILTER_TYPE);

        return result;
    }

    /**
     * Returns an empty string when the input is void or cannot be parsed with the
     * YEAR_MONTH_DAY_TIME pattern, and a parse failure is only logged at debug level. A parsed
     * value is rewritten as day.month.year with a four-digit year, so any time part is dropped.
     */
    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    protected static String formatDate(String datum) {
        String result = "";

        if(Objects.isVoid(datum)) {
            return result;
        }

        // A new parser is built per call because SimpleDateFormat keeps mutable parse state.
        SimpleDateFormat parser = new SimpleDateFormat(TimeFormat.YEAR_MONTH_DAY_TIME.getPattern());
        Date date = null;
        try {
            date = parser.parse(datum);
        } catch (ParseException e) {
            if (Logs.CONTROLLER.isDebugEnabled()) {
                Logs.CONTROLLER.debug("Failed to parse date returned from the AGDA API: " + datum);
            }

            return result;
        }
        SimpleDateFormat formatter = DateFormatHelper.createDateFormat(DATE_FORMAT);
        result = formatter.format(date);

        return result;
    }



    /**
     * Entry point from the GUI5 chain; the add-data bean returned by createAddData is itself a
     * Type_Gui5_Qr, and the raw selectedOptions list is passed on unchecked.
     */
    @Override
    public Type_Gui5_Qr createQr(ToolType type, Type_Gui5_Qr oldQr, List selectedOptions) {
        return createAddData(type,
                oldQr,selectedOptions);
    }
}

/*
 * Picks the upload size limit for a multipart request by its runtime type, with getMaxUploadSize
 * sending each kind of request to its own private helper. Some limits are fixed constants, geodata
 * and geotagged-image limits come from the settings of the current group project, and edit uploads
 * read a quota from the target layer's edit field. The edit path also adds that field's allowed
 * mime types to the request, so calling getMaxUploadSize changes edit requests. Request types it
 * does not list fail with a thrown error.
 */
package com.tormerel.core.util.http;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_UPLOADED_GEOMETRY_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_REST_Client;
import com.tormerel.comm.beans.wocomm_cs.Request_Multipart;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_EDIT_Client;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEOTAGGEDIMAGES_Client;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_LICENSE_Client;
import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.impl.editing.data.EditorResolver;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.List;

class MaxUploadSize {

    private static final int LICENSE_SIZE_LIMIT = 10;
    /**
     * 1024 * 1024 = 1048576, shared by geoprocessing and REST requests.
     */
    private static final int DEFAULT_MAX_UPLOAD_SIZE = 1024 * 1024;
    private static final int KILOBYTE = 1024;


    private MaxUploadSize() {
    }


    /**
     * Checks run in order and the first matching type wins, so a request that matches several
     * listed types gets the earliest limit. A null request matches no branch and reaches
     * multipart.getClass(), which throws a NullPointerException instead of the message.
     */
    static int getMaxUploadSize(Request_Multipart multipart) {

        if (multipart instanceof UPLOAD_EDIT_Client) {
            return getEditUploadLimit(multipart);
        }
        if (multipart instanceof UPLOAD_GEODATA_Client) {
            return getGeodataUploadLimit();
        }
        if (multipart instanceof UPLOAD_GEOPROCESSING_Client || multipart instanceof GET_REST_Client) {
            return getDefaultUploadLimit();
        }
        if (multipart instanceof UPLOAD_GEOTAGGEDIMAGES_Client) {
            return getGeotaggedImageUploadLimit();
        }
        if (multipart instanceof UPLOAD_LICENSE_Client) {
            return getLicenseUploadLimit();
        }
        if (multipart instanceof EDIT_GET_UPLOADED_GEOMETRY_Client) {
            return getGeometryUploadLimit();
        }

        throw ThrowableUtil.createWithCause("unhandled type of Request_Multipart (" + multipart.getClass() + ") failed to evaluate maxUploadSize", null);
    }


    private static int getGeometryUploadLimit() {
        // 2 * 1024 = 2048.
        return 2 * KILOBYTE;
    }

    private static int getLicenseUploadLimit() {
        return LICENSE_SIZE_LIMIT;
    }

    private static int getGeotaggedImageUploadLimit() {
        // Depends on a group project being available from the current session, and the limit comes
        // from that project's settings.
        return GroupProjectSession.requireGroupProject()
                .getSettings()
                .getMaxGeotaggedImagesUploadSize();
    }

    private static int getDefaultUploadLimit() {
        return DEFAULT_MAX_UPLOAD_SIZE;
    }

    private static int getGeodataUploadLimit() {
        return GroupProjectSession.requireGroupProject()
                .getSettings()
                .getMaxGeodataUploadSize();
    }

    private static int getEditUploadLimit(Request_Multipart multipart) {
        final UPLOAD_EDIT_Client uploadMultipart = (UPLOAD_EDIT_Client) multipart;
        // The layer id string is turned into an identifier before lookup, and a null result means
        // no editable layer was found for it, which is reported by throwing.
        final EditableLayer userLayerEdit = EditorResolver.resolve(Identifiers.ofString(uploadMultipart.getLayerid()));
        if (userLayerEdit == null) {
            throw ThrowableUtil.createWithCause("failed to get userLayerEdit for specified layerid (" + uploadMultipart.getLayerid() + ")", null);
        }
        // The keyname chooses the field within the layer, and both the quota and the allowed mime
        // types come from that one field.
        final EditField editField = userLayerEdit.getField(uploadMultipart.getKeyname());
        if (editField == null) {
            throw ThrowableUtil.createWithCause("failed to get editField for specified keyname (" + uploadMultipart.getKeyname() + ")", null);
        }
        // the edit field also restricts the mime types accepted for this upload
        final List<Upload_Mime_List> allowedMimeTypes = editField.getMimeTypes();
        // This adds to the request's own allowed-mime list, so callers that check mime types
        // should do so after the size limit is computed.
        multipart.getALLOWED_MIMES().addAll(allowedMimeTypes);
        // The quota is narrowed with intValue, so it should fit in an int.
        return editField.getConfig()
                .getFILE_UPLOAD()
                .getQuota()
                .intValue();
    }
}

/*
 * Builds create-feature requests from a parameter list. The single form copies the selection and
 * the key/value attributes into one request. The plural form splits the selection's geometry text
 * with the shared separator pattern. It then makes one single-create request per piece, each with
 * the original layer id and the same attributes. An absent selection or blank geometry gives an
 * empty batch.
 */
package com.tormerel.core.connectivity.edit.create;

import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.controller.PARAM;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CreateRequestFactory {

    private CreateRequestFactory() {}

    public static EDIT_CREATE_FEATURE_Client buildCreateRequest(ParameterList parameters) {
        EDIT_CREATE_FEATURE_Client request = new EDIT_CREATE_FEATURE_Client();
        // The geometry text in the selection is left as it is; it is not split as it is in
        // buildCreateRequests.
        request.setSELECTION(RequestParser.selectionWithType(parameters, null));
        request.getPARAMETERS().addAll(RequestParser.parseKeyValues(parameters));
        return request;
    }

    public static EDIT_CREATE_FEATURES_Client buildCreateRequests(ParameterList parameters) {
        EDIT_CREATE_FEATURES_Client request = new EDIT_CREATE_FEATURES_Client();
        SELECTION_Client selection = RequestParser.selectionWithType(parameters, null);
        // With no selection, the empty batch is returned at once and no attributes are parsed.
        if (selection == null) {
            return request;
        }
        // The selection geometry may hold several geometries; each one becomes its own create request.
        List<String> geometries = selection.getGEOMETRY() == null
            || StringUtils.isBlank(selection.getGEOMETRY().getGeometry())
            ? Collections.<String>emptyList()
            : Arrays.asList(PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(selection.getGEOMETRY().getGeometry()));
        // The attributes are parsed once, and the same list is added to every child request. If
        // the pattern cuts the geometry into three pieces, the batch holds three requests with
        // identical attributes.
        List<PARAMETER_Client> attributes = RequestParser.parseKeyValues(parameters);
        // An empty list, from a missing or blank geometry, adds no children and returns an empty
        // batch.
        for (String geometry : geometries) {
            EDIT_CREATE_FEATURE_Client single = buildCreateFeature(selection, attributes, geometry);
            request.getEDIT_CREATE_FEATURES().add(single);
        }
        return request;
    }

    /**
     * Only the layer id is carried over from the parsed selection. Any other selection fields are
     * not copied to the child.
     */
    private static EDIT_CREATE_FEATURE_Client buildCreateFeature(
            SELECTION_Client selection, List<PARAMETER_Client> attributes, String geometryText) {
        EDIT_CREATE_FEATURE_Client out = new EDIT_CREATE_FEATURE_Client();
        GEOMETRY geometry = buildGeometry(geometryText);
        out.setSELECTION(buildSelection(selection.getLayerid(), geometry));
        out.getPARAMETERS().addAll(attributes);
        return out;
    }

    private static SELECTION_Client buildSelection(String layerId, GEOMETRY geometry) {
        SELECTION_Client out = new SELECTION_Client();
        out.setLayerid(layerId);
        out.setGEOMETRY(geometry);
        return out;
    }

    /**
     * The geometry piece is stored as its raw text.
     */
    private static GEOMETRY buildGeometry(String geometryText) {
        GEOMETRY geometry = new GEOMETRY();
        geometry.setGeometry(geometryText);
        return geometry;
    }
}

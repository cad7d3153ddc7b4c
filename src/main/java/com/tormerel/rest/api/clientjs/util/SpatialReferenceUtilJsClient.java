/*
 * Turns a client-supplied spatial reference, given as a numeric code, a WKT string or a JSON
 * object with a WKT field, into an ISpatialReference. Registered EPSG codes come from the
 * registry, and a WKT equal to the session's display reference returns that reference itself.
 * Anything else becomes an UnknownSpatialReference that borrows the display reference's length
 * unit and geographic coordinate system. Each WKT path and each unregistered code reads the
 * display reference from the current session's map service group, so a session must be active.
 */
package com.tormerel.rest.api.clientjs.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.rest.api.clientjs.dto.SpatialReferenceDto;
import com.tormerel.rest.api.clientjs.dto.adapter.DtoAdapter;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.math.NumberUtils;

public class SpatialReferenceUtilJsClient {

    private SpatialReferenceUtilJsClient() {
    }

    public static ISpatialReference getSpatialReference(String wktOrWkid) {
        // Commons Validate throws NullPointerException for null and IllegalArgumentException for
        // empty or whitespace-only input.
        Validate.notBlank(wktOrWkid);

        // isDigits accepts only unsigned digit strings, so "-1" or "4326.0" goes down the WKT
        // path; a digit string beyond int range makes parseInt throw NumberFormatException.
        if (NumberUtils.isDigits(wktOrWkid)) {
            // wktOrWkid is a number --> EPSG code

            return getSpatialReferenceByEpsg(Integer.parseInt(wktOrWkid));
        }

        return getSpatialReferenceByWkt(wktOrWkid);
    }

    protected static ISpatialReference getSpatialReferenceByEpsg(int wkid) {
        // An unregistered code such as 999999 is not rejected but wrapped as an unknown reference.
        return SpatialReferenceRegistry.findByCode(wkid) //
                .orElseGet(() -> createUnknownSpatialReferenceWithDisplayLengthUnit(wkid));
    }

    protected static ISpatialReference createUnknownSpatialReferenceWithDisplayLengthUnit(int wkid) {
        ISpatialReference displaySr = MapServiceGroup.fromCurrentSession().getSpatialReference();
        return new UnknownSpatialReference(wkid, displaySr.getLengthUnit(), displaySr.getGeographicCoordinateSystem());
    }

    protected static ISpatialReference createUnknownSpatialReferenceWithDisplayLengthUnit(String wktString) {
        ISpatialReference displaySr = MapServiceGroup.fromCurrentSession().getSpatialReference();
        return new UnknownSpatialReference(wktString, displaySr.getLengthUnit(), displaySr.getGeographicCoordinateSystem());
    }

    public static ISpatialReference getSpatialReferenceByWkt(String wktString) {
        ISpatialReference displaySr = MapServiceGroup.fromCurrentSession().getSpatialReference();

        SpatialReferenceDto displaySrDto = DtoAdapter.toRestSpatialReferenceDto(displaySr);

        String wktStringToCompare = null;
        try {

            SpatialReferenceDto dto = new GsonBuilder() //
                    .create() //
                    .fromJson(wktString, SpatialReferenceDto.class);
            // If the JSON parses but carries no WKT, this stays null and the final return falls
            // back to the raw input text.
            wktStringToCompare = dto.getWktString();

            // The match is an exact, case-insensitive string comparison with no whitespace
            // normalisation, so differently formatted but equivalent WKT is treated as unknown.
            if (StringUtils.equalsIgnoreCase(displaySrDto.getWktString(), wktStringToCompare)) {
                return displaySr;
            }
        } catch (JsonSyntaxException ex) {
            // ignore

            if (StringUtils.equalsIgnoreCase(displaySrDto.getWktString(), wktString)) {
                // Input that is not JSON, such as bare WKT, is compared directly with the display
                // WKT.
                return displaySr;
            }
        }

        return createUnknownSpatialReferenceWithDisplayLengthUnit(wktStringToCompare == null ? wktString : wktStringToCompare);
    }

    public static boolean isCompatibleWithDisplaySr(ISpatialReference sr) {
        if (sr == null) {
            return false;
        }

        ISpatialReference displaySr = MapServiceGroup.fromCurrentSession().getSpatialReference();
        // Compatibility is judged only by the two EPSG codes, not by WKT.
        return SpatialReferenceCompatibilityUtil.isCompatibleByEpsg(sr.getEPSGCode(), displaySr.getEPSGCode());
    }
}

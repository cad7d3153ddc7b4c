package com.tormerel.functions.geoserver.projection;

import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.functions.geoserver.GeoTransformation;

public class TransformationFactory {

    private TransformationFactory() {
        // Private constructor to hide the implicit public one
    }

    /**
     * A value that parses as an integer becomes the wkid, so "1618" sets wkid 1618. Anything else,
     * null included, is kept as WKT.
     */
    public static GeoTransformation create(String value) {
        Type_Geotransformation_Syn source = new Type_Geotransformation_Syn();
        try {
            // try to convert the string to a number (the wkid of the transformation)
            source.setWkid(Integer.valueOf(value));
        } catch (NumberFormatException e) {
            // conversion to number failed, treat value as WKT representation of the transformation
            ErrorUtil.handleThrowable(e);
            source.setWkt(escapeQuotes(value));
        }
        return new com.tormerel.functions.geoserver.agsrest.map.GeoTransformation(source);
    }

    /**
     * Every double quote becomes &quot;. Null and quote-free strings are returned unchanged.
     */
    private static String escapeQuotes(String wkt) {
        if (wkt != null && wkt.contains("\"")) {
            return wkt.replaceAll("\\\"", "&quot;");
        }
        return wkt;
    }
}

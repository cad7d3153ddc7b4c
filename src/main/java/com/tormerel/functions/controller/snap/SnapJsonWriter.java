/*
 * Serializes snap points and paths as nested array strings. Every element is appended with a
 * trailing comma, and closeArray strips that comma before the closing bracket. Points (1.0,2.0)
 * and (3.0,4.0) give "[[1.0,2.0],[3.0,4.0]]".
 */
package com.tormerel.functions.controller.snap;

import com.tormerel.comm.beans.wocomm_cs.SNAP_Client;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class SnapJsonWriter {
    private SnapJsonWriter() {

    }

    static SNAP_Client buildSnapResult(final Set<ICoordinate<Double>> snapPoints,
                                       final List<List<ICoordinate<Double>>> snapPaths) {
        SNAP_Client snapResult = new SNAP_Client();
        snapResult.setSnap_Points(toPointsJson(snapPoints));
        snapResult.setSnap_Paths(toPathsJson(snapPaths));
        return snapResult;
    }

    public static String toPointsJson(final Set<ICoordinate<Double>> coords) {
        StringBuilder buffer = new StringBuilder();
        openArray(buffer);
        buffer.append(coordinatesJson(coords));
        closeArray(buffer);
        return buffer.toString();
    }

    /**
     * Each path is an array of coordinate arrays, so two paths, the first empty and the second
     * holding (1.0,2.0), give "[[],[[1.0,2.0]]]".
     */
    public static String toPathsJson(final List<List<ICoordinate<Double>>> paths) {
        StringBuilder buffer = new StringBuilder();
        openArray(buffer);
        for (List<ICoordinate<Double>> path : paths) {
            openArray(buffer);
            buffer.append(coordinatesJson(path));
            closeArray(buffer);
            buffer.append(',');
        }
        closeArray(buffer);
        return buffer.toString();
    }

    /**
     * The result keeps the comma after the last coordinate; the enclosing closeArray removes it.
     */
    protected static String coordinatesJson(Collection<ICoordinate<Double>> coords) {
        StringBuilder buffer = new StringBuilder();
        for (ICoordinate<Double> coord : coords)
            appendCoordinate(coord, buffer);
        return buffer.toString();
    }

    protected static void appendCoordinate(ICoordinate<Double> coord, StringBuilder buffer) {
        double x = coord.getX();
        double y = coord.getY();
        openArray(buffer);
        // Closes the pair with a literal "]" so nothing is trimmed; doubles use Java's default
        // formatting, so large values print like 1.0E7.
        buffer.append(x).append(",").append(y).append("]").append(",");
    }

    private static void closeArray(StringBuilder buffer) {
        trimTrailingComma(buffer);
        buffer.append("]");
    }

    private static void openArray(StringBuilder buffer) {
        buffer.append("[");
    }

    private static void trimTrailingComma(StringBuilder buffer) {
        if (endsWithComma(buffer))
            buffer.setLength(buffer.length() - ",".length());
    }

    private static boolean endsWithComma(StringBuilder buffer) {
        // Needs more than one character, so a lone "[" is never trimmed and an empty input gives
        // "[]".
        return buffer.length() > 1
                && buffer.charAt(buffer.length() - 1) == ',';
    }


}

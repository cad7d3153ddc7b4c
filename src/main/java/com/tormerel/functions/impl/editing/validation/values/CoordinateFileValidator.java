/*
 * Checks that an uploaded CSV file has an x-coordinate column, COORD_X or LON, and a y-coordinate
 * column, COORD_Y or LAT. If one is missing, it throws a wrapped exception naming that pair. The x
 * check runs first, so a file missing both reports only the x names. Progress messages go to the
 * given TimedAction before and after the check.
 */
package com.tormerel.functions.impl.editing.validation.values;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.csv.CsvFile;
import com.tormerel.core.util.logging.scope.TimedAction;

public class CoordinateFileValidator {

    private static final String COORD_X_COLUMN = "COORD_X";
    private static final String LON_COLUMN = "LON";
    private static final String COORD_Y_COLUMN = "COORD_Y";
    private static final String LAT_COLUMN = "LAT";

    private CoordinateFileValidator() {
    }

    /**
     * checks if the uploaded file contains the columns holding the x and y coordinates
     *
     * @param coordinateFile the uploaded file
     */
    public static void validateCoordinateColumns(CsvFile coordinateFile, TimedAction logChrono) {
        logChrono.addMessage("Validating content of the uploaded file...");
        // Each axis needs just one of its two names, so a file with LON and COORD_Y passes.
        if (coordinateFile.getColumn(COORD_X_COLUMN) == null && coordinateFile.getColumn(LON_COLUMN) == null) {
            throw ThrowableUtil.wrap("The uploaded file must contain a column named '" + COORD_X_COLUMN + "' or '" + LON_COLUMN + "'", (Throwable) null);
        } else if (coordinateFile.getColumn(COORD_Y_COLUMN) == null && coordinateFile.getColumn(LAT_COLUMN) == null) {
            throw ThrowableUtil.wrap("The uploaded file must contain a column named '" + COORD_Y_COLUMN + "' or '" + LAT_COLUMN + "'", (Throwable) null);
        }
        logChrono.addMessage("Validating content of the uploaded file, done!");
    }
}

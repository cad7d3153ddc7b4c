/*
 * Checks a series print before its pages are built: the page count must not exceed the source's
 * limit from getStartPage, and a multi-page series needs an unrotated display. On failure it logs
 * a warning, sets a user-facing message on the session's StatusTracker, and returns false. A null
 * display or source throws IllegalArgumentException.
 */
package com.tormerel.functions.controller.print.index.pages;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.print.PrintSeriesSource;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.unit.IAngle;

/**
 * Checks, if a series print action is valid.
 * 1) there are not too many index pages
 * 2) rotated serial prints are not supported
 *
 */
public final class SeriesPrintValidator {

    private SeriesPrintValidator() {    }

    public static boolean isValidSeries(final DisplayManager display, final int pageCount, final PrintSeriesSource PrintSeriesSource) {
        if (display == null || PrintSeriesSource == null) {
            throw new IllegalArgumentException("mandatory parameter missing!");
        }
        // The count check runs first, so only this message is shown when both checks would fail;
        // for example, a limit of 20 and 21 pages fails with TOO_MANY_SERIES_PAGE carrying 20 and
        // 21, while exactly 20 passes.
        if (pageCount > PrintSeriesSource.getStartPage()) { // too many index pages
            ThrowableUtil.logWarn(Logs.CLIENT, "max series page count exceeded (max: " + PrintSeriesSource.getStartPage() + ", current: " + pageCount + ")", null);

            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.TOO_MANY_SERIES_PAGE, PrintSeriesSource.getStartPage(), pageCount);

            return false;
        }
        // rotated serial print
        final IAngle rotation = display.getCenter().getRotation();
        // A one-page series is allowed even when the display is rotated.
        if (pageCount > 1 && !rotation.isZero()) {
            ThrowableUtil.logWarn(Logs.CLIENT, "map rotation is not supported for serial printing (currentDisplayRotation: " + rotation + ")", null);

            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NOROTATEDMULTIPRINT);

            return false;
        }
        return true;
    }

}

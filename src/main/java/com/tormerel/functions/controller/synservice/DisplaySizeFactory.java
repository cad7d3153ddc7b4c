package com.tormerel.functions.controller.synservice;

import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.geom.display.DisplaySizes;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

/**
 * Creates an {@link IDisplaySize} based on the provided {@link CallParameters}.
 */
public final class DisplaySizeFactory {
    /**
     * width used when the request provides no valid width
     */
    public static final int DEFAULT_WIDTH = 640;

    /**
     * height used when the request provides no valid height
     */
    public static final int DEFAULT_HEIGHT = 400;

    /**
     * Both width and height are capped at this size, for example a requested 20000 x 500 becomes
     * 12288 x 500.
     */
    private static final int MAX_DIMENSION = 12288;

    private DisplaySizeFactory() {
    }

    /**
     * @param parameters containing the parameters of the request
     * @param actionLog  receives a message if the requested size had to be adapted
     * @return a valid {@link IDisplaySize}
     */
    public static IDisplaySize createDisplaySize(CallParameters parameters, TimedAction actionLog) {
        // Low resolution is used unless the request gives a dpi.
        IResolution resolution = Resolutions.LOW;
        Double dpi = parameters.getDpi();
        if (dpi != null) {
            resolution = Resolutions.fromDpiValue(dpi);
        }

        int displayWidth;
        int displayHeight;
        if (parameters.hasSize()) {
            displayWidth = parameters.getWidth();
            displayHeight = parameters.getHeight();
            // A zero or negative value is replaced by its default. For example 0 x 300 becomes 640
            // x 300, and the change is logged.
            int width = displayWidth > 0 ? displayWidth : DEFAULT_WIDTH;
            int height = displayHeight > 0 ? displayHeight : DEFAULT_HEIGHT;
            width = Math.min(MAX_DIMENSION, width);
            height = Math.min(MAX_DIMENSION, height);
            // Compares against the raw request values, so the message is only produced when
            // something was actually adapted.
            if (width != displayWidth || height != displayHeight) {
                String msg = "invalid width and/or height value specified in request (width: " + displayWidth
                        + ", height: " + displayHeight + ") continuing with adapted width and/or height (width: " + width
                        + ", height: " + height + ")";
                actionLog.addMessage(new String[] { "HandlerRest, " + msg + "..." });
                ThrowableUtil.logWarn(Logs.CLIENT, msg, null);
                displayWidth = width;
                displayHeight = height;
            }
        } else {
            displayWidth = DEFAULT_WIDTH;
            displayHeight = DEFAULT_HEIGHT;
        }
        return DisplaySizes.create(resolution, displayWidth, displayHeight);
    }
}

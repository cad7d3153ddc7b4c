package com.tormerel.rest.api.clientjs.log;

import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.tracking.Tracking;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationDto;

import java.io.IOException;
import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.ext.Provider;

import org.apache.commons.io.FilenameUtils;

/**
 * Track service actions and service names within the context of the current thread.
 */
@Provider
@Priority(1)
public class TrackingFilter implements ContainerRequestFilter, ContainerResponseFilter {

    /** URL for service export. */
    private static final Pattern selectionExportPattern = Pattern
            .compile("^.*/services/util/[^/]+/[^/]+/SelectionServer/export.*$");

    /** URL for project service export. */
    private static final Pattern projectExportPattern = Pattern.compile("^.*/project/[^/]+/(?<service>.+)/export.*$");

    /** Name of the selection server. */
    private static final String selectionServerService = "SelectionServer";

    /**
     * Response phase repeats tracking so that the action and service are set again before the CSV
     * log is written and then cleared.
     */
    @Override
    public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext) throws IOException {
        if (Tracking.isTrackingEnabled()) {
            trackRequest(requestContext);
            // clear tracking
            ERestServiceOperationDto.forName(FilenameUtils.getName(requestContext.getUriInfo().getPath()))
                    .ifPresent(op -> clearTracking());
        }

    }

    @Override
    public void filter(ContainerRequestContext requestContext) throws IOException {
        if (Tracking.isTrackingEnabled()) {
            trackRequest(requestContext);
        }
    }

    /**
     * Tracks the current action.
     * 
     * @param requestContext
     *            the current request
     */
    private static void trackRequest(final ContainerRequestContext requestContext) {
        // Only the last path segment is compared to operation names, e.g.
        // "/services/x/MapServer/export" gives "export".
        String currentPath = FilenameUtils.getName(requestContext.getUriInfo().getPath());
        // Paths that are not a known operation leave the tracking state untouched.
        ERestServiceOperationDto.forName(currentPath).ifPresent(op -> {
            // set value for action and service for CSV logging
            trackAction(op, requestContext.getUriInfo().getAbsolutePath());
        });
    }

    /**
     * Tracks the current action.
     * 
     * @param op
     *            the current action
     * @param absolutePath
     *            the current url
     */
    private static void trackAction(final ERestServiceOperationDto op, final URI absolutePath) {
        // Tracking failures are handled here and never propagate, so a request is not failed by
        // logging.
        try {
            // set current action and service for logging
            StatusTracker.setCurrentAction(op.getName());
            // Operations other than EXPORT and TILE store a null action label.
            LogContext.setValue(LogContextKey.ACTION, actionLabel(op));

            // parse service from URL and set it, if possible
            trackService(absolutePath);
        } catch (Throwable e) {
            ErrorUtil.handleThrowable(e);
        }
    }

    /**
     * Track service if part of the current url.
     * 
     * @param absolutePath
     *            the current url
     */
    private static void trackService(final URI absolutePath) {
        try {
            // The SelectionServer export pattern is checked first because the project pattern
            // could also match such a URL and would capture a different service name.
            if (selectionExportPattern.matcher(absolutePath.toString()).matches()) {
                LogContext.setValue(LogContextKey.SERVICE, selectionServerService);
            } else {
                // parse the service from the url
                Matcher matcher = projectExportPattern.matcher(absolutePath.toString());
                if (matcher.matches()) {
                    // The service group is greedy, so for "/project/p/a/b/export" it captures
                    // "a/b".
                    LogContext.setValue(LogContextKey.SERVICE, matcher.group("service"));
                }
            }
        } catch (Exception e) {
            // catch and log any errors
            Logs.CONTROLLER.debug("An error occured while trying to set the service name on the CSV log. '"
                    + e.getMessage() + "'");
        }
    }

    /**
     * Clear the tracker.
     */
    private static void clearTracking() {
        // remove tracker if necessary
        StatusTracker.getInstanceFromSession().removeIfNotUsed();
        // reset tracker
        try {
            // Resetting to null keeps the action from the last request out of later work on the
            // same thread.
            StatusTracker.setCurrentAction(null);
        } catch (Throwable e) {
            ErrorUtil.handleThrowable(e);
        }
    }

    /**
     * Determines the action label to be used by the CSV logger.
     * 
     * @param op
     *            the current action
     * @return the action label for the CSV logger
     */
    private static String actionLabel(final ERestServiceOperationDto op) {
        // Only EXPORT and TILE map to server action labels; every other operation yields null.
        switch (op) {
        case EXPORT:
            return EServerAction.GET_IMAGE.getTrackingLabel();
        case TILE:
            return EServerAction.GET_TILE.getTrackingLabel();
        default:
            return null;
        }
    }

}

package com.tormerel.functions.impl.tracking2;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.websession.WebsessionInfo;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.tracking.TrackingColumn;
import com.tormerel.functions.impl.tracking.TrackingRecord;
import com.tormerel.functions.impl.cache.ProjectRef;

import java.util.Date;

/**
 * Basic implementation of row keyed by {@link WebSession#getIdentifier()
 * synergis session id}, defining getters for tracking columns.
 */
public class TrackedRow extends TrackingRecord {
    /**
     * Record keyed by session id that holds the live WebSession and derives each column from it on
     * demand.
     */
    private static final long serialVersion = 1L;

    /**
     * creates private instance of a tracking record keyed by synergis session id
     */
    private TrackedRow(String sessionId) {
        super(sessionId);
    }

    /**
     * factory method for constructing records of tracking data from in-memory
     * data of live web session
     */
    public static TrackingRecord fromSession(WebSession webSession) {
        // Only the session object is stored; all other columns are computed in evaluate.
        TrackingRecord out = new TrackedRow(sessionId(webSession));
        out.put(TrackingColumn.SYNERGIS_SESSION, webSession);
        return out;
    }

    private static String sessionId(WebSession webSession) {
        return webSession.getIdentifier();
    }

    /**
     * evaluates a data value stored in this tracking record for a given tracking
     * column
     *
     * @param column a tracking column to evaluate
     * @return a data value evaluated for this tracking column
     */
    @Override
    public Object evaluate(DataColumn column) {
        WebSession webSession = (WebSession) this.get(TrackingColumn.SYNERGIS_SESSION);

        // Columns are compared by identity; any column not listed here throws
        // IllegalArgumentException.
        if (column == TrackingColumn.DATE) {
            return startDate(webSession);
        } else if (column == TrackingColumn.PROJECT) {
            return projectOf(webSession);
        } else if (column == TrackingColumn.SYNERGIS_SESSION) {
            return sessionId(webSession);
        } else if (column == TrackingColumn.USER) {
            return userName(webSession);
        } else if (column == TrackingColumn.WEB_SESSION) {
            return webSession(webSession);
        } else if (column == TrackingColumn.REQUEST) {
            return this.get(TrackingColumn.REQUEST);
        }
        throw new IllegalArgumentException(String.format("column %s not supported in tracked row with SynerGIS session", column.getIdentifier()));
    }

    private static Date startDate(WebSession webSession) {
        // The start date is estimated as now minus the session's time to live, so it changes with
        // every call.
        return new Date(System.currentTimeMillis() - webSession.getTimeToLive());
    }

    private static ProjectRef projectOf(WebSession webSession) {
        try {
            // Returns null for sessions without a group project instead of failing.
            if (!webSession.hasAttribute(SessionAttribute.ID.GROUP_PROJECT)) {
                return null;
            }
            return (ProjectRef) TrackingColumn.PROJECT.parseValue(projectId(webSession));
        } catch (Exception ex) {
            Logs.UTIL.error("TRACKING :: " + ex.toString());
        }
        return null;
    }

    private static String projectId(WebSession webSession) {
        return ((GroupProject) webSession
                .getSubsessionAttribute(SessionAttribute.ID.GROUP_PROJECT)).getProject().getIdentifier();
    }

    private static String userName(WebSession webSession) {
        return webSession(webSession).getUserNames();
    }

    private static WebsessionInfo webSession(WebSession webSession) {
        WebsessionRegistry webSessionRegistry = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
        // Calls get() on the lookup result, which throws when no registered session matches the
        // scope.
        return new WebsessionInfo(webSessionRegistry.find(webSession.getScope()).get());
    }
}

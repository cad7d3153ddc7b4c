/*
 * Supplies tracking records from live web sessions instead of a file. loadRecords wraps each
 * session in the WebsessionRegistry as a TrackedRow and keeps the rows that pass the filter. It
 * reports the step and the number of selected sessions through a TimedAction.
 */
package com.tormerel.functions.impl.tracking2;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.tracking.TrackingRecord;
import com.tormerel.functions.impl.tracking.TrackingSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TrackedDataSource extends TrackingSource {

    @Override
    public List<TrackingRecord> loadRecords(Filter2 filter) {
        // try-with-resources closes the timed action on both normal return and exception.
        try (TimedAction timedAction = new TimedAction("TRACKING :: Filtering the in-memory data using condition " + Objects.toString(filter), Logs.UTIL)) {
            timedAction.addMessage("reading the sessions...");
            List<TrackingRecord> out = new ArrayList<>();
            WebsessionRegistry webSessionRegistry = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
            for (WebSession webSession : webSessionRegistry.getSessions()) {
                // The row holds only the session; column values are computed from it when the row
                // is evaluated.
                TrackingRecord session = TrackedRow.fromSession(webSession);
                if (matches(filter, session)) {
                    out.add(session);
                }
            }
            timedAction.addMessage(out.size() + " sessions selected");
            return out;
        }
    }

    private static boolean matches(Filter2 filter, TrackingRecord record) {
        // An empty filter accepts every record; otherwise the filter's condition decides.
        return filter.isEmpty() || filter.getCondition().matches(record);
    }

    /**
     * @return a human-readable name of this data source
     */
    @Override
    public String getName() {
        return "Tracked in-memory data";
    }
}

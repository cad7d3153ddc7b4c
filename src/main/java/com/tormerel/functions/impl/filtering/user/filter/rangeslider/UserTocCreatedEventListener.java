/*
 * Spring component that reacts to each UserTocCreatedEvent by logging a range slider report for
 * the current session's user filters. The work runs inside a TimedAction on the CONFIG log, which
 * is closed by try-with-resources.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.toc.user.event.UserTocCreatedEvent;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
class UserTocCreatedEventListener {

    @EventListener
    public void handle(UserTocCreatedEvent event) {
        try (var timedAction = new com.tormerel.core.util.logging.scope.TimedAction(
            "Configured range sliders",
            Logs.CONFIG)) {
            // Returns before any report is built when the timed action reports itself disabled.
            if (!timedAction.isEnabled()) {
                return;
            }

            // Without available session filters there is nothing to report.
            if (!com.tormerel.functions.impl.filtering.user.SessionUserFilters.isAvailable()) {
                return;
            }

            // An empty current filter set, or one without a range slider config, logs nothing.
            com.tormerel.functions.impl.filtering.user.SessionUserFilters.getCurrent()
                .flatMap(com.tormerel.functions.impl.filtering.user.UserFilterSet::getRangeSliderConfig)
                .ifPresent(rangeSliderConfig -> new RangeSliderReport(event.getToc(), rangeSliderConfig.getRangeSliders(), rangeSliderConfig.getSettings()).logReport(timedAction));
        }
    }
}

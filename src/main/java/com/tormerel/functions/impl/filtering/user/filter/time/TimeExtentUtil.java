/*
 * Fills in missing time extents of a layer's time info from the data. withLiveDataExtents decides
 * by service kind whether to compute them. computeExtentsFromQuery asks StatisticsHelper for the
 * earliest start date and the latest end date, and copyWithExtents builds a new time info that
 * holds those two values in milliseconds, leaving the passed one unchanged.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.map.query.StatisticsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeExtentUtil {
    
    private TimeExtentUtil() {}
    
    /** 
     * If the time info has no time extents, they are computed from the minimum of the start field and the 
     * maximum of the end field via statistics queries. For ESRI live data the time info is returned unchanged.
     */
    static Type_Time_Info withLiveDataExtents(RestTableLayer ags, Type_Time_Info timeInfo,
        ServiceKind serviceKind, AbstractField startField, AbstractField endField, SimpleDateFormat fieldDateFormat) {
        Type_Time_Info updated = timeInfo;
        // Existing extents are kept for every service kind, so the switch and its error for
        // unknown kinds run only when the extents are missing or empty.
        if (Objects.isVoid(timeInfo.getTimeExtents())) {
            switch(serviceKind) {
            // NONE and WEBOFFICE take the same query path.
            case NONE:
                updated = computeExtentsFromQuery(ags, timeInfo, startField, endField, fieldDateFormat);
                break;
            case ESRI:
                break;
            case WEBOFFICE:
                updated = computeExtentsFromQuery(ags, timeInfo, startField, endField, fieldDateFormat);
                break;
            default:
                throw UncheckedException.ns("unexpected type for the live data type: '" + serviceKind 
                    + "' is not supported.");
            }
        } 
        return updated;
    }
    
    private static Type_Time_Info computeExtentsFromQuery(RestTableLayer ags, Type_Time_Info timeInfo,
        AbstractField startField, AbstractField endField, SimpleDateFormat fieldDateFormat) {
        // Index 0 is the start field's minimum and index 1 the end field's maximum; either entry
        // is null when StatisticsHelper returns no date.
        List<Long> timeExtents= new ArrayList<>();
        timeExtents.add(toMillis(StatisticsHelper.extremeDate(
            ags, startField, fieldDateFormat, Enum_Statistic_Function.MIN)));
        timeExtents.add(toMillis(StatisticsHelper.extremeDate(
            ags, endField, fieldDateFormat, Enum_Statistic_Function.MAX)));
        return copyWithExtents(timeInfo, timeExtents);
    }
    
    /**
     * Converts to epoch milliseconds and passes null through, so a missing statistic still keeps
     * its slot in the extents list.
     */
    private static Long toMillis(Date date) {
        if (date != null) {
            return date.getTime();
        }
        return null;
    }

    // Copies the time info, replacing its extents with the given ones
    private static Type_Time_Info copyWithExtents(Type_Time_Info timeInfo, List<Long> timeExtents) {
        // A fresh object is filled instead of editing the argument; the extents go into the list
        // returned by its getTimeExtents, and the listed settings are copied across one by one.
        Type_Time_Info updated = new Type_Time_Info();
        updated.getTimeExtents().addAll(timeExtents);
        updated.setTimeReference(timeInfo.getTimeReference());
        updated.setExportOptions(timeInfo.getExportOptions());
        updated.setTimeRelation(timeInfo.getTimeRelation());
        updated.setDefaultTimeWindow(timeInfo.getDefaultTimeWindow());
        updated.setHasLiveData(timeInfo.isHasLiveData());
        updated.setStartTimeField(timeInfo.getStartTimeField());
        updated.setEndTimeField(timeInfo.getEndTimeField());
        updated.setTrackIdField(timeInfo.getTrackIdField());
        updated.setDefaultTimeInterval(timeInfo.getDefaultTimeInterval());
        updated.setDefaultTimeIntervalUnits(timeInfo.getDefaultTimeIntervalUnits());
        updated.setTimeInterval(timeInfo.getTimeInterval());
        updated.setTimeIntervalUnits(timeInfo.getTimeIntervalUnits());
        return updated;
    }
}

/*
 * Turns a stored date string into display text for one column, configured through chained setters
 * and then run by format(). A missing column or a blank string gives "". Service fields are
 * formatted with their host's date settings when the host has a date-time format. All other fields
 * use the user formatter. The zone is resolved first, since UTC is chosen for some service fields
 * and the JVM default for create/change date fields with no zone set. format() writes the resolved
 * zone back into this instance, so reusing it carries that zone forward.
 */
package com.tormerel.gui.builders2;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.host.DateFormatSettings;
import com.tormerel.functions.geoserver.agsrest.host.HostUtils;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.impl.editing.data.fields.edit.ChangeDateField;
import com.tormerel.functions.impl.editing.data.fields.edit.CreateDateField;

import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class DateValueFormatter {

    // ## attributes
    private String dateString;
    private DataColumn field;
    private DecimalPrecision fieldType;
    private TimeZone timeZone;
    /**
     * Honoured only for create/change date fields; every other field is always shown with date and
     * time.
     */
    private boolean dateOnly;

    // ## accessing
    protected DataColumn getField() {
        return field;
    }

    protected DecimalPrecision getFieldType() {
        return fieldType;
    }

    // ## fluent
    public DateValueFormatter setField(DataColumn field) {
        this.field = field;
        return this;
    }

    /** Same as {@link #setField(DataColumn)}. */
    public DateValueFormatter setColumn(DataColumn column) {
        return setField(column);
    }

    public DateValueFormatter setDateString(String dateString) {
        this.dateString = dateString;
        return this;
    }

    public DateValueFormatter setFieldType(DecimalPrecision fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public DateValueFormatter setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public DateValueFormatter setDateOnly(boolean dateOnly) {
        this.dateOnly = dateOnly;
        return this;
    }

    // ## controlling
    public String format() {
        // A null field, or a null, empty or whitespace-only date string, yields the empty string
        // without any parsing.
        if ( isMissingValue() ) { return emptyValue(); }
        return formatValue();
    }

    // ## testing
    protected boolean isMissingValue() {
        return field==null || StringUtils.isBlank( dateString );
    }

    // ## c/c
    protected static String emptyValue() {
        return "";
    }

    // ## hooks
    protected String formatValue() {
        // The resolved zone replaces the configured one, so a later format() on the same instance
        // starts from this value rather than from the zone first set.
        this.timeZone = resolveTimeZone();
        if ( isServiceField() ) {
            return formatWithPattern( this.timeZone );
        } else {
            return formatPlain( this.timeZone );
        }
    }

    protected TimeZone resolveTimeZone() {
        // Checked in order: a service field whose host has a date-time format, unless it is a
        // create/change date field, is shown in UTC. A create/change date field with no zone set
        // uses the JVM default. Anything else keeps the zone as set, which may be null.
        // getDateSpec is only reached after isServiceField holds, which keeps its cast valid.
        if ( isServiceField() && hasDateFormat( getDateSpec() ) && !isDateField() ) {
            return DateFormatHelper.UTC_ZONE;
        } else if ( timeZone==null && isDateField() ) {
            return TimeZone.getDefault();
        } else {
            return timeZone;
        }
    }

    protected static boolean hasDateFormat(RestHost dateSpec) {
        // False for a null host or when the host's settings carry no date-time format; the
        // separate date and time formats are not consulted here.
        return dateSpec!=null && dateSpec.getDateFormatSettings().getDateTimeFormat()!=null;
    }

    protected boolean isServiceField() {
        if ( fieldType==null ) { return false; }
        // Needs a field type that reports precision as applicable to this field, and the field
        // must be an AbstractField, which getDateSpec's cast relies on.
        return fieldType.isEsriPrecisionApplicable( field ) && field instanceof AbstractField;
    }

    protected boolean isDateField() {
        return field instanceof ChangeDateField || field instanceof CreateDateField;
    }

    protected RestHost getDateSpec() {
        // Only valid once isServiceField() holds; any other field kind fails the cast.
        return HostUtils.getHostOfService( ( (AbstractField) field ) );
    }

    protected String formatPlain(TimeZone timeZone) {
        // Parsed with the default formatter, then rendered by the user formatter in the resolved
        // zone.
        final Date date = DateUtil.getDefaultFormatter().parse( dateString );
        if ( isDateOnlyMode() ) {
            return DateUtil.getUserFormatter().formatDateOnly( date, timeZone );
        } else {
            return DateUtil.getUserFormatter().formatDateTime( date, timeZone );
        }
    }

    protected String formatWithPattern(TimeZone timeZone) {
        final Date date = DateUtil.getDefaultFormatter().parse( dateString );
        final RestHost hostOfService = getDateSpec();
        // Without a host date-time format this falls back to the same user-formatter output as
        // formatPlain.
        if ( hasDateFormat( hostOfService ) ) {
            final DateFormatSettings dateFormat = hostOfService.getDateFormatSettings();
            if ( isDateOnlyMode() ) {
                // Date-only mode formats with the host's date format.
                return DateFormatHelper.formatWithFormat( date, timeZone, dateFormat.getDateFormat() );
            } else {
                return DateFormatHelper.formatAdaptive( date, timeZone, dateFormat.getTimeFormat(), dateFormat.getDateFormat(),
                        dateFormat.getDateTimeFormat() );
            }
        } else {
            if ( isDateOnlyMode() ) {
                return DateUtil.getUserFormatter().formatDateOnly( date, timeZone );
            } else {
                return DateUtil.getUserFormatter().formatDateTime( date, timeZone );
            }
        }
    }

    private boolean isDateOnlyMode() {
        // For example, setDateOnly(true) on a CreateDateField drops the time, while on any other
        // column it has no effect.
        return isDateField() && dateOnly;
    }

    /** Same as {@link #setDateString(String)}. */
    public DateValueFormatter withValue(String dateString) {
        return setDateString(dateString);
    }

    /** Same as {@link #setField(DataColumn)}. */
    public DateValueFormatter withColumn(DataColumn column) {
        return setField(column);
    }

    /** Same as {@link #setFieldType(DecimalPrecision)}. */
    public DateValueFormatter withPrecision(DecimalPrecision precision) {
        return setFieldType(precision);
    }

    /** Same as {@link #setFieldType(DecimalPrecision)}. */
    public DateValueFormatter setDecimalPrecision(DecimalPrecision precision) {
        return setFieldType(precision);
    }

    /** Same as {@link #setDateOnly(boolean)}: the time of audit (create/change date) fields is left out. */
    public DateValueFormatter withHideTimeOnAuditFields(boolean hideTime) {
        return setDateOnly(hideTime);
    }
}

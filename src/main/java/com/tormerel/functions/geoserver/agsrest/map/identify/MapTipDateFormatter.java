/*
 * Rewrites date attributes of identify features in place as display text. For each date column of
 * the layer's query result, the matching attribute of each feature is found by column name or
 * source field name, ignoring case. reformatDate then parses the value and formats it with
 * DateUtil.dateTimeFormat. Parsing tries epoch milliseconds, then the primary, secondary and
 * epoch-shifted formats, then DateUtil's own format, and as a last resort queries the server by
 * the feature's primary key. Null-like or blank values become empty text, and a value that cannot
 * be parsed or fetched is kept as it was.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify;

import com.tormerel.comm.beans.comm.Type_Bean_Value_String;
import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.json.JsonFieldKeyValuesUtil;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.TypedRowIterator;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.PaginatedFeatureQuery;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.QueryBuilder;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class MapTipDateFormatter
{
    /**
     * <p>
     * First {@link SimpleDateFormat} tried after parsing as epoch milliseconds. It can be null.
     */
    private final SimpleDateFormat primaryFormat;
    /**
     * <p>
     * Alternative {@link SimpleDateFormat}. It can be null.
     */
    private final SimpleDateFormat secondaryFormat;
    /**
     * <p>
     * Alternative {@link SimpleDateFormat} whose parsed values are shifted by the offset
     * between 1899-12-30 and 1970-01-01. It can be null.
     */
    private final SimpleDateFormat epochFormat;

    /**
     * The text that counts as a null value, compared ignoring case, and used in log messages in
     * place of a null name or pattern.
     */
    public static final String NULL_TEXT = "<null>";

    public MapTipDateFormatter(SimpleDateFormat primaryFormat, SimpleDateFormat secondaryFormat, SimpleDateFormat epochFormat)
    {
        this.primaryFormat = primaryFormat;
        this.secondaryFormat = secondaryFormat;
        this.epochFormat = epochFormat;
    }

    /**
     * Re-formats the date values of a list of {@link Feature} for display on a map tip.
     */
    public <T extends Feature> void formatDates(QueryDescription queryDescription, List<T> features)
    {
        if (queryDescription == null)
        {
            return;
        }

        // Columns are collected once per call, so the cost is features times date columns. A layer
        // without date columns leaves every feature unchanged.
        List<ConfigurableColumn<?>> dateFields = listDateColumns(queryDescription);
        formatFeatures(queryDescription, dateFields, features);
    }

    @SuppressWarnings("unchecked")
    private static List<ConfigurableColumn<?>> listDateColumns(
            QueryDescription queryDescription)
    {
        List<ConfigurableColumn<?>> ret = new ArrayList<>();
        List<? extends ConfigurableColumn<?>> columns = queryDescription.getQueryResult()
                .getColumns();
        for (ConfigurableColumn<?> column : columns)
        {
            if (column.getGenericType() == EGenericType.DATE)
            {
                ret.add(column);
            }
        }
        return ret;
    }

    private <T extends Feature> void formatFeatures(
            QueryDescription queryDescription,
            List<ConfigurableColumn<?>> dateFields, List<T> features)
    {
        for (Feature feature : features)
        {
            for (ConfigurableColumn<?> dateField : dateFields)
            {
                formatFeature(queryDescription, dateField, feature);
            }
        }
    }

    private void formatFeature(QueryDescription queryDescription, ConfigurableColumn<?> dateField,
            Feature feature)
    {
        // The primary key is read from the user layer's primary column, and it is only used for
        // the server fallback and for log messages.
        String oid = CommBeansUtil.getFeatureAttributeAsString(feature,
                queryDescription.getUserLayer().getPrimaryColumn().getName9());

        List<Type_Kv> attributes = feature.getAttributes().getKvs();
        for (Type_Kv keyValue : attributes)
        {
            if (matchesColumn(keyValue, dateField))
            {
                formatKeyValue(queryDescription, dateField, oid, keyValue);
                // Only the first attribute that matches is rewritten. A second attribute with the
                // same key is left alone.
                break;
            }
        }
    }

    private static boolean matchesColumn(Type_Kv keyValue, ConfigurableColumn<?> dateField)
    {
        String key = keyValue.getKey();
        if (key.equalsIgnoreCase(dateField.getName9()))
        {
            return true;
        }
        // Lets an attribute keyed by the source field name match a column whose display name is
        // different.
        if (dateField.getSourceColumn() instanceof AbstractField)
        {
            String fieldName = ((AbstractField) dateField.getSourceColumn())
                    .getFieldName();
            return key.equalsIgnoreCase(fieldName);
        }
        return false;
    }

    private void formatKeyValue(QueryDescription queryDescription,
            ConfigurableColumn<?> dateField, String oid, Type_Kv keyValue)
    {
        String origDateString = JsonFieldKeyValuesUtil.parseValueAsString(keyValue.getValue());
        String reformatedDateString = reformatDate(origDateString,
                queryDescription.getDataSource(), queryDescription.getUserLayer().getMapService(), oid, dateField);
        Type_Bean_Value_String value = new Type_Bean_Value_String();
        value.setContent(reformatedDateString);
        // The value is always replaced by a string bean, even when the text has not changed, so
        // the attribute is no longer numeric after this.
        keyValue.setValue(value);
    }

    protected String reformatDate(String origDateString, SpatialLayer<?> dataSource,
            MapService<?> serviceBound, String oid, DataColumn dateField)
    {
        String layerName = dataSource != null ? dataSource.toString() : "n/a";

        // Blank input, including null, becomes an empty string. The text null and <null>, in any
        // case, also become empty, and parsing is skipped for all of these.
        if (StringUtils.isBlank(origDateString))
        {
            origDateString = "";
        }

        String ret = origDateString;

        if ("null".equalsIgnoreCase(origDateString) || NULL_TEXT
                .equalsIgnoreCase(origDateString))
        {
            // return empty string instead of null
            ret = "";
        }

        if (StringUtils.isNotBlank(ret))
        {
            try
            {
                Optional<Date> parsedDate = parseDate(origDateString, dateField, oid,
                        layerName);
                if (!parsedDate.isPresent())
                {
                    // if parsing the date failed, query the server for the field value
                    // as an epoch timestamp
                    parsedDate = queryDateFromServer(dataSource, oid, serviceBound, dateField);
                }

                if (!parsedDate.isPresent())
                {
                    // if parsing and querying failed, just return the original text
                    return ret;
                }

                // finally, format the parsed date
                SimpleDateFormat dateFormatter = DateUtil
                        .dateTimeFormat();
                String reformatedDateString = dateFormatter.format(parsedDate.get());
                ret = reformatedDateString;
            }
            catch (RuntimeException e)
            {
                // A RuntimeException, such as a NumberFormatException from the server value,
                // leaves ret as the original text, so the map tip shows the raw value.
                String dateFieldName = dateField != null ? dateField.getName9() : NULL_TEXT;

                ThrowableUtil.logWarn(Logs.GEOSERVER,
                        "Error while re-formatting the date value of a maptip. This is unexpected and should be investigated."
                                + " dateField=" + dateFieldName + ", oid=" + oid
                                + ", origDateString=" + origDateString + ", layerName="
                                + layerName,
                        e);

                // just return the original date string
            }
        }
        return ret;
    }

    protected Optional<Date> parseDate(String origDateString, DataColumn dateField, String oid,
            String layerName)
    {
        // try parsing epoch timestamp
        try
        {
            // A plain integer string is taken as milliseconds since the epoch, so 86400000 becomes
            // one day after it. Any other string throws NumberFormatException and moves on to the
            // next format.
            if (origDateString != null)
            {
                return Optional.of(new Date(Long.parseLong(origDateString)));
            }
        }
        catch (NumberFormatException e)
        {
            ErrorUtil.handleThrowable(e);
        }

        // try parsing with primary format
        try
        {
            if (primaryFormat != null)
            {
                // Each format is tried only when it is set. The first one that parses wins, so a
                // lenient primary pattern can hide the later ones.
                return Optional.of(primaryFormat.parse(origDateString));
            }
        }
        catch (ParseException e)
        {
            ErrorUtil.handleThrowable(e);
        }

        // attempt parsing with the secondary format
        try
        {
            if (secondaryFormat != null)
            {
                return Optional.of(secondaryFormat.parse(origDateString));
            }
        }
        catch (ParseException e)
        {
            ErrorUtil.handleThrowable(e);
        }

        // attempt parsing with the epoch format
        try
        {
            if (epochFormat != null)
            {
                // The parsed milliseconds are moved by a fixed -2209161600000. For example, a
                // value that parses to 0 becomes -2209161600000.
                long date = epochFormat.parse(origDateString).getTime();
                // shift by the offset between 1899-12-30 and 1970-01-01
                return Optional.of(new Date(-2209161600000L + date));
            }
        }
        catch (ParseException e)
        {
            ErrorUtil.handleThrowable(e);
        }

        // finally try parsing with the simple date format
        try
        {
            // This last attempt always runs. When it fails, the attempts are logged at debug level
            // and an empty result is returned, which makes reformatDate query the server.
            return Optional.of(DateUtil.dateTimeFormat().parse(origDateString));
        }
        catch (ParseException e)
        {
            ErrorUtil.handleThrowable(e);

            String dateFieldName = dateField != null ? dateField.getName9() : NULL_TEXT;

            ThrowableUtil.logDebug(Logs.GEOSERVER,
                    "The date value of a maptip ('" + origDateString + "') could not be re-formatted using any of these patterns: "
                            + "'" + patternOf(primaryFormat) + "', "
                            + "'" + patternOf(secondaryFormat) + "', "
                            + "'" + patternOf(epochFormat) + "', "
                            + "'" + patternOf(
                                    DateUtil.dateTimeFormat()) + "'. An "
                            + "additional query request will be used to "
                            + "retrieve the timestamp. dateField=" + dateFieldName
                            + ", oid=" + oid + ", layerName=" + layerName, null);

            return Optional.empty();
        }
    }

    private static String patternOf(SimpleDateFormat dateformat)
    {
        if (dateformat == null)
        {
            return NULL_TEXT;
        }

        return dateformat.toPattern();
    }

    private static Optional<Date> queryDateFromServer(SpatialLayer<?> dataSource,
            String oid, MapService<?> serviceBound, DataColumn dateField)
    {
        if (dataSource == null)
        {
            return Optional.empty();
        }

        // we need to query the value from the server
        ConfiguredQuery query = new ConfiguredQuery(dataSource, serviceBound,
                Collections.singletonList(oid), false, Arrays.asList(dateField));
        PaginatedFeatureQuery queryOp = new QueryBuilder()
                .setService((MapServiceRest) dataSource.getQueryableService())
                .setQueryDescription(query).setPaginated(true)
                .build();

        queryOp.execute();
        TypedRowIterator features = queryOp.getResult();

        if (!features.isEmpty2())
        {
            FeatureQuery feature = (FeatureQuery) features.first();
            // The returned value has to be an epoch millisecond count. Null-like text gives empty,
            // and any other non-numeric text throws NumberFormatException, which is handled in
            // reformatDate.
            String epochStr = String.valueOf(feature.getValue(dateField));
            if (!isNullValue(epochStr))
            {
                long epochLong = Long.parseLong(epochStr);
                return Optional.of(new Date(epochLong));
            }
        }

        return Optional.empty();
    }

    private static boolean isNullValue(String epochStr)
    {
        return StringUtils.isBlank(epochStr) || NULL_TEXT.equalsIgnoreCase(epochStr)
                || "null".equalsIgnoreCase(epochStr);
    }
}

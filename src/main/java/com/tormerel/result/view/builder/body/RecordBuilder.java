/*
 * Converts each visible result item into a GUI record carrying its centroid, its extent and one
 * XML element named "record". That element's attributes hold the item's identity, result-level
 * link URLs and column values. Column values are read from the item and formatted, but where a
 * column has permitted, visible external-app children, link attributes for those targets take the
 * place of the plain value. Every permission check and the decimal precision come from the group
 * project taken when the builder is constructed, and attribute names come from the header source.
 */
package com.tormerel.result.view.builder.body;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Body_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Record;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.MultiRecordItem;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.FakeFieldValues;
import com.tormerel.functions.impl.cache.DetailBuilder;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.gui.result.meta.ResultValueFormatter;
import com.tormerel.result.header.HeaderSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

class RecordBuilder<R extends AbstractQueryResult, T extends AbstractRecordItem<R>> implements RecordSource {

    /**
     * Prefix of the fixed per-record attributes, e.g. jsxid becomes syn_jsxid.
     */
    private static final String ATTR_PREFIX = "syn_";

    private final HeaderSource context;
    private final ResultValueFormatter converter;
    private final List<T> items;
    private final R result;
    /**
     * Taken once at construction and used for every permission check and for the project's decimal
     * settings.
     */
    private final GroupProject permissions = GroupProjectSession.requireGroupProject();
    /**
     * Null when access tracking is off; otherwise each item is appended before its record is
     * built.
     */
    private final DetailBuilder tracker;

    public RecordBuilder(List<T> items, R result, HeaderSource context, ResultValueFormatter converter,
            DetailBuilder tracker) {
        this.items = ListCopier.copyOf(items);
        this.result = result;
        this.context = context;
        this.converter = converter;
        this.tracker = tracker;
    }

    @Override
    public List<Type_Gui5_Result_Record> getRecords() {
        // Covers both a null and an empty item list.
        if (CollectionUtils.isEmpty(items)) {
            return Collections.emptyList();
        }
        List<Type_Gui5_Result_Record> records = new ArrayList<>(items.size());
        for (T item : items) {
            if (tracker != null) {
                tracker.appendEntry(item);
            }
            Type_Gui5_Result_Record record = new Type_Gui5_Result_Record();
            applyGeometry(item, record);
            record.setFields(buildField(item));
            records.add(record);
        }
        return records;
    }

    private void applyGeometry(T item, Type_Gui5_Result_Record record) {
        record.setCentroid(ResultGeometry.centroidOf(item, result));
        record.setExtent(ResultGeometry.extentOf(item, result));
    }

    private Type_Gui5_Result_Body_Field buildField(T item) {
        AnyElement anyElement = new AnyElement("record");
        // Attributes are added in this order: identity first, then result-level link URLs, then
        // the column values.
        applyIdentity(item, anyElement);
        applyLinkedTargets(item, anyElement);
        applyColumns(item, anyElement);
        Type_Gui5_Result_Body_Field field = new Type_Gui5_Result_Body_Field();
        field.getAnies().add(anyElement);
        return field;
    }

    private void applyIdentity(AbstractRecordItem<?> item, AnyElement anyElement) {
        anyElement.setAttribute(ATTR_PREFIX + "jsxid", item.getSymbol().toString());
        anyElement.setAttribute(ATTR_PREFIX + "oid", item.getViewName());
        anyElement.setAttribute(ATTR_PREFIX + "record_name", item.getFieldLabel());
        // The selected flag is written only for selected CliRecordItem instances; otherwise the
        // attribute is absent rather than set to "0".
        if (item instanceof CliRecordItem && ((CliRecordItem) item).isSelected()) {
            anyElement.setAttribute(ATTR_PREFIX + "jsxselected", "1");
        }
        applyIntegratorValue(item, anyElement);
        applyAttachmentCount(item, anyElement);
    }

    private void applyColumns(T item, AnyElement anyElement) {
        // The same precision drives both reading floating values and formatting them below.
        DecimalPrecision decimalPrecision = permissions.getProject().getDecimalSettings().getPrecision();
        for (ConfigurableColumn column : result.getColumns()) {
            // Map-visualizable columns produce no attribute.
            if (column.isMapVisualizable()) {
                continue;
            }
            String rawValue = formatValue(decimalPrecision, column, item);
            // When the column has at least one permitted, visible target, its value is written
            // only through the target attributes and not under the column's own field name.
            if (!applyTargetAttributes(item, anyElement, column, rawValue)) {
                // Only this path passes the value through the converter with the user's number
                // locale; target attributes receive the unconverted string.
                anyElement.setAttribute(context.fieldName(column), converter
                        .format(rawValue, column, NumberFormatter.forUserLocale(), decimalPrecision));
            }
        }
    }

    private static String formatValue(DecimalPrecision decimalPrecision, ConfigurableColumn<RESULTFIELD_Config> column,
            AbstractRecordItem<?> item) {
        Object raw;
        // Floating numbers without a converter are read raw unless the precision settings apply to
        // the source column. All other columns, and floating ones where precision applies, go
        // through evaluate.
        if (column.getGenericType() == EGenericType.NUMBER_FLOATING && ValueConverter.hasNoConverter(column)) {
            if (decimalPrecision.isEsriPrecisionApplicable(column.getSourceColumn())) {
                raw = item.evaluate(column);
            } else {
                raw = item.readValue(column);
            }
        } else {
            raw = item.evaluate(column);
        }
        // Calendars get the date helper's format; any other value, null included, is handed to
        // TextUtil.valueOf.
        if (raw instanceof GregorianCalendar) {
            return DateFormatHelper.formatCalendar((GregorianCalendar) raw);
        } else {
            return TextUtil.valueOf(raw);
        }
    }

    private boolean applyTargetAttributes(AbstractRecordItem<?> item, AnyElement anyElement,
            ConfigurableColumn<RESULTFIELD_Config> column, String field) {
        // No children means false, so the caller writes the plain formatted value.
        if (CollectionUtils.isEmpty(column.getChildren())) {
            return false;
        }
        boolean applied = false;
        for (ExternalAppBase target : column.getChildren()) {
            if (permissions.isAllowed(target) && target.isVisible()) {
                // Becomes true as soon as one target is permitted and visible, even if that target
                // then yields only the null text.
                applied = true;
                String targetKey = context.extappFieldName(target);
                // The URL goes under the target key plus "_target", and the displayed text goes
                // under the bare key.
                String targetType = context.extappFieldName(target) + "_target";
                Url targetUrl = target.resolveUrl(result, Collections.singleton(item));
                // Flags are added before getFullUrl is read so the written URL carries them.
                applyAccessFlags(target, targetUrl);
                String targetValue;
                if (targetUrl != null) {
                    anyElement.setAttribute(targetType, targetUrl.getFullUrl());
                    // Result-based targets show the column's display name as link text; others
                    // show the item's unconverted value.
                    if (target.isResultBased()) {
                        targetValue = column.getDisplayName();
                    } else {
                        targetValue = field;
                    }
                } else {
                    // With no URL, hidden targets keep the value and get a null target attribute;
                    // other targets show the configured null text and get no target attribute at
                    // all.
                    if (target.isHidden()) {
                        anyElement.setAttribute(targetType, null);
                        targetValue = field;
                    } else {
                        targetValue = ResultValueFormatter.loadNullText();
                    }
                }

                anyElement.setAttribute(targetKey, targetValue);
            }
        }
        return applied;
    }

    private static void applyAccessFlags(ExternalAppBase<?, RESULTFIELD_Config> target, Url targetUrl) {
        // Both parameters are added to the URL in place, so callers must run this before reading
        // getFullUrl.
        if (target.isAddLanguageParam()) {
            UrlFactory.setLanguageParam(targetUrl);
        }
        if (target.isAddClientParam()) {
            UrlFactory.setClientParam(targetUrl);
        }
    }

    private void applyLinkedTargets(T item, AnyElement anyElement) {
        // Result-level targets, unlike column children, are not tied to a column and write only
        // their URL.
        for (ExternalAppBase target : result.getResultFields()) {
            if (permissions.isAllowed(target) && target.isVisible()) {
                applyTarget(item, target, anyElement);
            }
        }
    }

    private void applyTarget(T item, ExternalAppBase<?, RESULTFIELD_Config> target, AnyElement anyElement) {
        Url targetUrl = target.resolveUrl(result, Collections.singleton(item));
        // No URL means no attribute for this target.
        if (targetUrl != null) {
            applyAccessFlags(target, targetUrl);
            String targetKey = context.extappFieldName(target);
            // Only linked targets get the item's origin coordinates as xorig and yorig parameters.
            if (target.isLinkedTarget()) {
                applyOriginCoordinates(item, targetUrl);
            }
            anyElement.setAttribute(targetKey, targetUrl.getFullUrl());
        }
    }

    private void applyOriginCoordinates(T item, Url targetUrl) {
        this.originOf(item).ifPresent(origin -> {
            // Parameters are added only when an origin exists and its X is set.
            if (origin.getX() != null) {
                targetUrl.addParameter("xorig", String.valueOf(origin.getX()));
                targetUrl.addParameter("yorig", String.valueOf(origin.getY()));
            }
        });
    }

    private Optional<ICoordinate<Double>> originOf(T item) {
        return FakeFieldValues.getCoordinateFromField(item, result);
    }

    /**
     * Writes syn_integrator_value for each non-map-visualizable column whose name equals the
     * feature source column's name; with no feature source, nothing is written.
     */
    private void applyIntegratorValue(AbstractRecordItem<?> item, AnyElement anyElement) {
        NamedColumn featureSource = result.getFeatureSource();
        for (ConfigurableColumn column : result.getColumns()) {
            if (column.isMapVisualizable()) {
                continue;
            }
            if (featureSource == null || !featureSource.getColumn().getName().equals(column.getName())) {
                continue;
            }
            anyElement.setAttribute(ATTR_PREFIX + "integrator_value", TextUtil.valueOf(item.evaluate(column)));
        }
    }

    private static void applyAttachmentCount(AbstractRecordItem<?> item, AnyElement anyElement) {
        ValueSource valueSource = item.getRecord();
        // A MultiRecordItem is unwrapped one level so that a FeatureQuery inside it is still
        // found.
        if (valueSource instanceof MultiRecordItem) {
            valueSource = ((MultiRecordItem) valueSource).getRecord();
        }
        // The attribute is set only when getMaxRecords has a value, e.g. 3 becomes "3".
        if (valueSource instanceof FeatureQuery) {
            ((FeatureQuery) valueSource).getMaxRecords()
                    .map(String::valueOf)
                    .ifPresent(cnt -> anyElement.setAttribute(ATTR_PREFIX + "attachment_count", cnt));
        }
    }

}

/*
 * Turns a WFS GetFeature response document into FeatureRow objects for one query. parseResult
 * resolves the query's feature type. parseFeatures then checks the reported feature count against
 * the query's max-features limit, selects the elements carrying the configured qualified feature
 * name, and builds one row per element from the field-set columns. For queries that are not
 * FeatureTypeQuery, each row's geometry is then projected, in one batch when the feature type's
 * spatial reference is incompatible with the target one. Each resulting FeatureDescription is
 * stored both on the row and in the feature type's description cache. A failed value is logged and
 * skipped, while an over-limit count throws.
 */
package com.tormerel.functions.geoserver.wfs.feature;

import com.tormerel.core.data.ConverterProvider;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.core.util.xml.XmlNamespace;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.cache.FeatureDescription;
import com.tormerel.functions.geoserver.wfs.cache.FeatureDescriptionCache;
import com.tormerel.functions.geoserver.wfs.cache.FeatureDescriptionCacheRegistry;
import com.tormerel.functions.geoserver.wfs.featuretype.FeatureTypeNames;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsQueryUtil;
import com.tormerel.functions.geoserver.wfs.schema.GeometryProperty;
import com.tormerel.functions.geoserver.wfs.schema.PrimaryKeyProperty;
import com.tormerel.functions.geoserver.wfs.schema.SchemaProperty;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.featuretype.FeatureTypeQuery;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollMixed;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.util.StringUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class responsible for parsing WFS query response.
 *
 */
class QueryResultParser {

    /**
     * Root-element attribute with the server's reported total, checked in logFeatureCount;
     * ID_ATTRIBUTE is read in the feature type's schema namespace.
     */
    private static final String NUMBER_OF_FEATURES = "numberOfFeatures";
    public static final String ID_ATTRIBUTE = "id";
    private final WfsCapabilitiesParser<?> request;
    private final DomResponse response;
    private final Query2<?> query;
    /**
     * Target reference that row geometries are projected into when the feature type's configured
     * reference is not compatible with it.
     */
    private final ISpatialReference spatialReference;

    /**
     * Constructor.
     *
     * @param request          request
     * @param response         response
     * @param query            query
     * @param spatialReference spatial reference
     */
    QueryResultParser(WfsCapabilitiesParser<?> request, DomResponse response, Query2<?> query, ISpatialReference spatialReference) {
        this.request = request;
        this.response = response;
        this.query = query;
        this.spatialReference = spatialReference;
    }

    /**
     * Parses result of the query.
     *
     * @return list of parsed data
     */
    FeatureDataList parseResult() {

        // The timed scope collects the diagnostic messages from every step below and is closed on
        // every exit, including the too-many-features exception.
        try (TimedAction scope = new TimedAction("OGC WFS :: PARSE QUERY RESULT", Logs.GEOSERVER)) {
            // A null query or an unresolvable feature type gives an empty list with a null field
            // set instead of an error.
            if (query == null) {
                return emptyResult();
            }

            WfsFeatureTypeApi featureType = WfsQueryUtil.resolveQueryService(query);
            if (featureType == null) {
                return emptyResult();
            }

            return new FeatureDataList(parseFeatures(featureType, scope), query.getFieldSet());
        }
    }

    private static FeatureDataList emptyResult() {
        return new FeatureDataList(Collections.emptyList(), null);
    }

    private List<FeatureRow> parseFeatures(WfsFeatureTypeApi featureType, TimedAction scope) {
        QName featureQName = featureType.getTypeName();
        // Rows are looked up by this namespace-qualified name built from the type name's local
        // part, not by the raw type name.
        QName configuredFeatureName = resolveFeatureQName(featureType, featureQName);
        EpsgSpatialReference queryEPSG = featureType.getSpatialReferenceConfig();

        // Logged before the null check so that a missing configured name still shows up in the
        // diagnostics.
        logQueryDescription(featureType, featureQName, configuredFeatureName, queryEPSG, scope);

        if (configuredFeatureName == null) {
            return Collections.emptyList();
        }

        // May throw before any row is parsed, so an oversized response is rejected without
        // building rows.
        logFeatureCount(scope, featureQName, query);

        // Searches the whole document, so matching elements at any depth become rows, in document
        // order.
        NodeList rows = getResponseElement().getElementsByTagNameNS(configuredFeatureName.getNamespaceURI(), configuredFeatureName.getLocalPart());
        if (rows == null) {
            return Collections.emptyList();
        }

        List<FeatureRow> result = parseRows(rows, featureType, queryEPSG, scope);

        // Feature-type queries skip geometry handling entirely, and so do empty results.
        if (!(query instanceof FeatureTypeQuery) && !result.isEmpty()) {
            attachGeometries(featureType, queryEPSG, result, scope);
        }

        return result;
    }

    private static QName resolveFeatureQName(WfsFeatureTypeApi featureType, QName featureName) {
        if (featureName == null) {
            return null;
        }
        return FeatureTypeNames.getQualifiedName(featureType, featureName.getLocalPart());
    }

    private static void logQueryDescription(WfsFeatureTypeApi featureType, QName featureQName, QName configuredFeatureName,
            ISpatialReference queryEPSG, TimedAction scope) {
        scope.addMessage("query desc :: feature type :: name: " + (StringUtils.isNotBlank(featureType.getName()) ? featureType.getName() : "n/a"));
        scope.addMessage("query desc :: feature type :: primary column: " + (featureType.getPrimaryColumn() != null ? featureType.getPrimaryColumn().getColumnName() : "n/a"));
        scope.addMessage("query desc :: feature type :: display column: " + (featureType.getDisplayColumn() != null ? featureType.getDisplayColumn().getColumnName() : "n/a"));
        scope.addMessage("query desc :: feature type :: shape field: " + (featureType.getShapeField() != null ? featureType.getShapeField().getColumnName() : "n/a"));
        scope.addMessage("query desc :: feature type :: query EPSG: " + (queryEPSG != null ? queryEPSG.getEPSGCode() : "n/a"));
        scope.addMessage("query desc :: feature type :: qName: " + (featureQName != null ? featureQName : "n/a"));
        scope.addMessage("query desc :: feature type :: qName configured: " + (configuredFeatureName != null ? configuredFeatureName : "n/a"));
    }

    private Element getResponseElement() {
        return response.getDocument().getDocumentElement();
    }

    private void logFeatureCount(TimedAction scope, QName featureQName, Query2<?> query) {
        // DOM returns an empty string for a missing attribute, which is logged as "n/a" and fails
        // the numeric check below.
        String numberOfFeaturesAttribute = getResponseElement().getAttribute(NUMBER_OF_FEATURES);
        scope.addMessage("result :: feature count reported: " + (StringUtils.isNotBlank(numberOfFeaturesAttribute) ? numberOfFeaturesAttribute : "n/a"));

        // Hidden queries are never checked. Example: a limit of 1000 with 1500 reported throws
        // TOO_MANY_FEATURES_FOUND carrying 1000. With 1000 reported it passes, because the
        // comparison is strict.
        if (!query.isHidden() && NumberFormatter.isLongPositive(numberOfFeaturesAttribute, true)) {

            BigInteger supportedMaxFeatureCount = query.getQuery().getMaxFeatures();
            if (supportedMaxFeatureCount != null && supportedMaxFeatureCount.longValue() < Long.parseLong(numberOfFeaturesAttribute)) {

                Condition condition = this.query.getCondition();
                // The condition is appended only when it is not a constant TRUE condition.
                String message = String.format("WFS service %s returned %s [%s] features%s",
                        request, supportedMaxFeatureCount, featureQName,
                        condition != null && !Boolean.TRUE.equals(condition.getConstantValue()) ? " :: having: " + condition : "");

                scope.addMessage(String.format("result :: WARN :: %s", message));
                throw new UncheckedException(message, null, CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND, supportedMaxFeatureCount);
            }
        }
    }

    private List<FeatureRow> parseRows(NodeList rows, WfsFeatureTypeApi featureType, ISpatialReference queryEPSG, TimedAction scope) {
        List<FeatureRow> result = new ArrayList<>(rows.getLength());
        // The same column list is applied to every row, so all rows share one field layout.
        List<? extends ConfigurableColumn<?>> columns = query.getFieldSet().getColumns();

        for (int i = 0; i < rows.getLength(); i++) {
            Element row = (Element) rows.item(i);

            // Rows without an ID attribute get a freshly generated UID, so their IDs differ
            // between parses of the same response.
            String featureId = getFeatureId(row, featureType.getXmlSchemaType());
            FeatureRow data = parseRow(featureType, queryEPSG, columns, row, featureId, i, scope);
            result.add(data);
        }

        return result;
    }

    private void attachGeometries(WfsFeatureTypeApi featureType, ISpatialReference queryEPSG, List<FeatureRow> result, TimedAction scope) {
        // Without a cache or a shape field, no row gets a feature description.
        FeatureDescriptionCache geometryCache = FeatureDescriptionCacheRegistry.getInstance().getCache(featureType);
        GeometryProperty geometryProperty = featureType.getShapeField();
        if (geometryCache == null || geometryProperty == null) {
            return;
        }

        List<IPointColl> geoms = new ArrayList<>(result.size());
        // geometries in an incompatible spatial reference are collected and projected together
        boolean processGeometryInBatch = !SpatialReferenceRegistry.isCompatible(queryEPSG,spatialReference);
        // When the references are compatible, each row's description is built and cached at once.
        // Otherwise the geometries are only collected here.
        for (FeatureRow feature : result) {
            IPointColl geom = getGeometry(feature, geometryProperty);
            if (geom != null) {
                if (processGeometryInBatch) {
                    geoms.add(geom);
                } else {
                    FeatureDescription fd = new FeatureDescription(featureType.getTypeName(), feature.getIdentifier(), geom, GeometryMode.EXACT_GEOMETRY);
                    feature.setFeatureDescription(fd);
                    geometryCache.putFeatureDescription(fd);
                }

            } else {
                // Rows without a usable geometry stay in the result but get no description.
                scope.addIndentedMessage("result :: row :: WARN :: no feature geometry available for feature ID: " + feature.getIdentifier());
            }
        }

        if (processGeometryInBatch && !geoms.isEmpty()) {
            resolveGeometries(result, geometryProperty, geoms, geometryCache, featureType);
        }
    }

    private void resolveGeometries(List<FeatureRow> result, GeometryProperty geometryProperty, List<IPointColl> projectableGeoms, FeatureDescriptionCache geomCache, WfsFeatureTypeApi featureType) {
        // Projects all collected geometries in one call through the current session's layer
        // queries. Each row then looks up its projected geometry using the value it currently
        // holds in the shape column as the key.
        Map<?, IPointColl> batchIDAndBatchIDToGeoMapping = MapServiceGroup.fromCurrentSession().getLayerQueries().projectGeometries(projectableGeoms, spatialReference);
        for (FeatureRow feature : result) {
            IPointColl queryGeom = batchIDAndBatchIDToGeoMapping.get(feature.evaluate(geometryProperty));
            // Rows with no entry in the map keep their unprojected value and get no description.
            if (queryGeom != null) {
                // The projected geometry replaces the stored one before the description is built,
                // so the row and the cache hold the same projected geometry.
                feature.setGeometry(geometryProperty, queryGeom);
                FeatureDescription fd = new FeatureDescription(featureType.getTypeName(), feature.getIdentifier(), queryGeom, GeometryMode.EXACT_GEOMETRY);
                feature.setFeatureDescription(fd);
                geomCache.putFeatureDescription(fd);
            }
        }
    }

    private static FeatureRow parseRow(WfsFeatureTypeApi featureType, ISpatialReference epsgCode,
            List<? extends ConfigurableColumn<?>> columns,
            Element row, String featureId, int rowNumber, TimedAction scope) {

        FeatureRow data = new FeatureRow();
        // Every row stores its feature ID under the primary-key property before any column is
        // read.
        data.setAttribute(PrimaryKeyProperty.PRIMARY_KEY, featureId);

        for (DataColumn column : columns) {

            // Calculated columns are skipped, except the numbered-row field, which has no schema
            // property and is filled from the row index below.
            if (column.isCalculated() && !FakeFieldConstants.NUMBERED_SK_FIELD.getFieldName().equals(column.getColumnName())) {
                continue;
            }
            SchemaProperty property = featureType.findColumn(column.getColumnName());
            if (property != null) {
                // An empty result, from a missing element, a null parse or a failure, leaves the
                // column unset on the row.
                parseValue(featureType, epsgCode, scope, row, featureId, property).ifPresent(value -> {
                    // look if also descriptor value exists
                    Optional<String> descriptor = formatValue(column, value);
                    if (descriptor.isPresent()) {
                        data.setFormattedValue(column, value, descriptor.get());
                    } else {
                        data.setAttribute(column, value);
                    }
                });
            } else if (FakeFieldConstants.NUMBERED_SK_FIELD.getFieldName().equals(column.getColumnName())) {
                // Zero-based element index: the third matching element gets 2.
                data.setAttribute(column, rowNumber);
            } else {
                scope.addIndentedMessage("result :: row :: configured result field ignored: " + column.getColumnName());
            }
        }

        return data;
    }

    private static Optional<String> formatValue(DataColumn column, Object value) {
        if (column instanceof ConverterProvider) {
            // The value's string form is resolved through the column's converter. There is no
            // descriptor when the column has no converter or when the resolved code is null, so
            // the raw value is stored instead.
            return Optional.ofNullable(((ConverterProvider) column).getConverter()).map(dc -> dc.resolveCode(value == null ? null : value.toString()));
        }
        return Optional.empty();
    }

    private static Optional<Object> parseValue(WfsFeatureTypeApi featureType, ISpatialReference epsgCode, TimedAction scope,
            Element row, String featureId, SchemaProperty property) {
        // Only UncheckedException is caught. It is logged with the FAILOVER code and the row
        // continues with the remaining columns.
        try {
            return extractValue(row, property, epsgCode);

        } catch (UncheckedException ex) {
            String message = "parse problem: " + featureType.getTypeName().getLocalPart() + " :: feature ID: " + featureId;

            scope.addIndentedMessage("result :: row :: ERROR :: " + message);
            ThrowableUtil.wrapWithCode(message, ex, LOG_ERROR_CODE.FAILOVER).log();
        }
        return Optional.empty();
    }

    private static Optional<Object> extractValue(Element row, SchemaProperty property, ISpatialReference queryEPSG) {
        // Searches all descendants of the row, and only the first match is parsed.
        NodeList fields = row.getElementsByTagNameNS(property.getNamespace(), property.getColumnName());
        if (fields.getLength() > 0) {
            return Optional.ofNullable(property.parseValue(fields.item(0), queryEPSG));
        }
        return Optional.empty();
    }

    /**
     * Returns feature ID from XML element representing row, or a generated UID if the ID attribute is blank.
     *
     * @param row           XML row
     * @param xmlSchemaType namespace holding the ID attribute
     * @return feature ID
     */
    public static String getFeatureId(Element row, XmlNamespace xmlSchemaType) {
        // The namespace comes from the feature type's schema type, so an ID in another namespace
        // is not found and a UID is generated instead.
        String result = row.getAttributeNS(xmlSchemaType.getHttpNamespace(), ID_ATTRIBUTE);
        if (StringUtils.isNotBlank(result)) {
            return result;
        }
        return StringUtil.createUID();
    }

    /**
     * Returns geometry, if present in the field.
     *
     * @param feature  feature
     * @param property property with data
     * @return geometry or NULL
     */
    private static IPointColl getGeometry(FeatureRow feature, GeometryProperty property) {
        // A plain point collection is returned as is. A mixed part collection counts only when it
        // has exactly one part, and anything else gives null.
        Object value = feature.evaluate(property);
        if (value instanceof IPointColl) {
            return (IPointColl) value;
        } else if (value instanceof PartCollMixed) {
            return getSinglePart((PartCollMixed) value);
        }
        return null;
    }

    private static IPointColl getSinglePart(PartCollMixed value) {
        if (value.getPartsColl().size() == 1) {
            return value.getPartsColl().get(0);
        }
        return null;
    }

}

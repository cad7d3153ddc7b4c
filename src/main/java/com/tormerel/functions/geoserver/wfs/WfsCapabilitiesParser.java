/*
 * Turns a WFS service's capabilities configuration into parsed state and answers feature queries
 * against it. `initializeService` reads the config from `getElement()` and fills the operations,
 * filter capabilities, feature operations, feature types and service info, each through an
 * abstract parse hook that a subclass supplies, logging each result to the timed action. While it
 * walks the feature types it also collects their qualified names into `featureTypeNames`. Every
 * query entry point ends in `getQueryResults`, which hands this connection to a `FeatureQuery`.
 * Editability starts as "no transaction operation present" and changes only through
 * `setEditability`.
 */
package com.tormerel.functions.geoserver.wfs;

import com.tormerel.functions.impl.querying.batch.QueryBatch;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.xml.QualifiedName;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.ComparisonOperator;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.FilterCapabilities;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.geoserver.ogc.SpatialOperator;
import com.tormerel.functions.geoserver.ogc.TextValue;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.ows.VendorCapabilityFlags;
import com.tormerel.functions.geoserver.wfs.feature.FeatureQuery;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.operations.FeatureOperation;
import com.tormerel.functions.geoserver.wfs.operation.WfsOperation;
import com.tormerel.functions.geoserver.wfs.request.describe2.DescribeFeatureTypeRequest;
import com.tormerel.functions.geoserver.wfs.request.getfeature.GetFeatureRequest;
import com.tormerel.functions.geoserver.wfs.request.transaction.TransactionResultHolder;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.querying.Query;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.builder.ServiceQuery;
import com.tormerel.functions.impl.querying.properties.QueryProperties;
import com.tormerel.functions.impl.querying.request.QueryRequest;
import com.tormerel.functions.impl.querying.multi.MultiQuery;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.util.version.VersionNumberMisc;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class WfsCapabilitiesParser<C extends OGCConfigElement>
        extends AbstractOgcServiceConnection<C, ServiceVariants.ServiceVariantBase.Variant>
        implements MapServiceLayer<ServiceVariants.ServiceVariantBase.Variant> {

    /**
     * Null until `initializeService` has run, and stays null if `parseServiceInfo` returns null;
     * `getServiceInfo` then returns null.
     */
    private TextValue serviceInfo;

    private FilterCapabilities filterCapabilities;

    /**
     * Like `featureTypes` and `operations`, this is only assigned in `initializeService` (or, for
     * operations, `setOperations`), so accessors called before initialization see the unset field.
     */
    private List<FeatureOperation> featureOperations;

    private List<? extends WfsFeatureType<?, C>> featureTypes;

    private List<WfsOperation> operations;

    /**
     * Nothing in this class changes this value except `setEditability`, so it keeps this default
     * until a caller sets another reason.
     */
    private EditabilityReason editability = EditabilityReason.NO_TRANSACTION_OPERATION_PRESENT;

    /**
     * Filled only by `registerFeatureTypeName` during `initializeService` and never cleared, so
     * running initialization again adds the new names to the old ones.
     */
    private Set<QualifiedName> featureTypeNames = new HashSet<QualifiedName>();

    /**
     * The negotiator is passed straight to the base connection; this class keeps no reference of
     * its own.
     */
    public WfsCapabilitiesParser(final NegotiatedService<ServiceVariants.ServiceVariantBase.Variant> negotiator) {
        super(negotiator);
    }

    public abstract VendorCapabilityFlags getOutputFormat();

    protected abstract FilterCapabilities parseFilterCapabilities(C config);

    protected abstract List<FeatureOperation> parseFeatureOperations(C config);

    protected abstract List<? extends WfsFeatureType<?, C>> parseFeatureTypes(C config);

    protected abstract List<WfsOperation> parseOperations(C config);

    protected abstract TextValue parseServiceInfo(C config);

    public abstract GetFeatureRequest createGetFeatureRequest(Query2<?> query,
            IPointColl searchPolygon,
            Spatial_Rel_List spatialRel);

    public abstract GetFeatureRequest createGetFeatureRequest(Query2<?> query,
            IPointColl searchPolygon,
            Spatial_Rel_List spatialRel,
            RequestMethod requestMethod);

    public abstract DescribeFeatureTypeRequest createDescribeFeatureTypeRequest(List<? extends WfsFeatureType<?, ?>> featureTypes,
            RequestMethod method,
            Url_Encoding_List urlEncoding);

    public abstract ECoordRefSystem resolveCoordRefSystem(EpsgSpatialReference epsg);

    public abstract TransactionResultHolder createTransaction(BaseEditBatch<AbstractEditingQuery> insert,
            BaseEditBatch<AbstractEditingQuery> update,
            BaseEditBatch<AbstractEditingQuery> delete);

    /**
     * Runs the queries of the service query (a spatial query, which also holds its query properties),
     * as {@link #getQueryResults(QueryProperties)}.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <Q> Map<Q, RowIterator> query(ServiceQuery query) {
        // The raw cast needs the `ServiceQuery` object to also be a `QueryProperties`, otherwise a
        // `ClassCastException` is thrown here.
        return (Map<Q, RowIterator>) getQueryResults((QueryProperties) query);
    }

    /**
     * Applies a batch of queries to the service: runs them as one GetFeature request, as
     * {@link #execute(QueryBatch)}.
     */
    public <Q> Map<Q, RowIterator> applyQuery(QueryBatch<Q> queries) {
        // Same path as `execute`, so both methods give the same results for the same batch.
        return execute(queries);
    }

    /**
     * Runs the batch of queries as one WFS GetFeature request, as {@link #getQueryResults(QueryProperties)}.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <Q> Map<Q, RowIterator> execute(QueryBatch<Q> queries) {
        // The batch object itself is cast, so it must implement `QueryProperties`, and through
        // `getQueryResults` also `QueryRequest`.
        return (Map<Q, RowIterator>) getQueryResults((QueryProperties) queries);
    }

    /**
     * Runs the queries as a WFS GetFeature request; the queries are a spatial query, which is both
     * their properties and their request.
     */
    @Override
    public <Q extends Query2<?>> Map<Q, RowIterator> getQueryResults(QueryProperties<Q> query) {
        // The one object is cast from `QueryProperties` to `QueryRequest`, so it must implement
        // both. The `FeatureQuery` receives this connection, giving it access to the parsed
        // capabilities and request factories.
        return new FeatureQuery<C, Q>(this, (QueryRequest<Q>) query).execute();
    }

    @Override
    public final ServiceType getProtocol() {
        return ServiceType.WFS;
    }

    public final FilterCapabilities getFilterCapabilities() {
        return filterCapabilities;
    }

    public List<WfsOperation> getOperations() {
        return ListCopier.copy(operations);
    }

    public void setOperations(final List<WfsOperation> operations) {
        this.operations = ListCopier.copy(operations);
    }

    @Override
    protected void initializeService(final TimedAction action) {
        // The configuration comes from the base connection; every parse hook below receives this
        // same element.
        C config = getElement();

        // Each parse result is logged right after it is stored, so the log lists capabilities in
        // this parse order.
        operations = parseOperations(config);
        logOperations(action, operations);

        filterCapabilities = parseFilterCapabilities(config);
        logFilterCapabilities(action, filterCapabilities);

        featureOperations = parseFeatureOperations(config);
        logFeatureOperations(action, featureOperations);

        featureTypes = parseFeatureTypes(config);
        // A null or empty list takes the warning branch, leaving `featureTypeNames` unchanged.
        if (CollectionUtils.isNotEmpty(featureTypes)) {
            for (WfsFeatureType<?, C> featureType : featureTypes) {
                registerFeatureTypeName(featureType);
                // Stays null when the feature type has no bounding box, which makes the blank
                // check below print "n/a".
                String bounds = null;
                IPointCollPolyline polyline = featureType.getBoundingBox();
                if (polyline != null) {
                    // The envelope's `toString` text is what appears in the log.
                    bounds = polyline.getEnvelope().toString();
                }
                action.addIndentedMessage(String.format("CAPABILITY PARSE :: feature type - name: %s", featureType.getName()));
                action.addIndentedMessage(String.format("CAPABILITY PARSE :: feature type - native name: %s", featureType.getRawNativeName()));
                action.addIndentedMessage(String.format("CAPABILITY PARSE :: feature type - bounding box: %s", StringUtils.isNotBlank(bounds) ? bounds : "n/a"));
            }
        } else {
            action.addIndentedMessage("CAPABILITY PARSE :: WARN :: no feature types found");
        }

        serviceInfo = parseServiceInfo(config);
        // A null service info logs "n/a" instead of calling `getText`.
        action.addIndentedMessage(String.format("CAPABILITY PARSE :: service info: %s", ((serviceInfo != null) ? serviceInfo.getText() : "n/a")));
    }

    public WfsFeatureTypeList<C> getFeatureTypes() {
        // Builds a new wrapper over the current field on every call; before initialization that
        // field is still unset.
        return new WfsFeatureTypeList<>(featureTypes);
    }

    public List<FeatureOperation> getFeatureOperations() {
        return ListCopier.copy(featureOperations);
    }

    /**
     * The operations the server offers on its feature types, as {@link #getFeatureOperations()}.
     */
    public List<com.tormerel.functions.geoserver.wfs.capabilities.FeatureTypeOperation> getFeatureTypeOperations() {
        // Keeps only operations that are `FeatureTypeOperation` instances, in their original
        // order. The result is an empty list when none match.
        final List<com.tormerel.functions.geoserver.wfs.capabilities.FeatureTypeOperation> result = new java.util.ArrayList<>();
        for (final FeatureOperation operation : getFeatureOperations()) {
            if (operation instanceof com.tormerel.functions.geoserver.wfs.capabilities.FeatureTypeOperation) {
                result.add((com.tormerel.functions.geoserver.wfs.capabilities.FeatureTypeOperation) operation);
            }
        }
        return result;
    }

    /**
     * Whether a response of the server is an error instead of the requested document: no document at
     * all, or an OWS exception report (root element ExceptionReport or ServiceExceptionReport).
     */
    public boolean isErrorResponse(final DomResponse response) {
        // Checked in this order so that each later call runs only on a non-null value; any missing
        // level counts as an error.
        if (response == null || response.getDocument() == null || response.getDocument().getDocumentElement() == null) {
            return true;
        }
        final String rootName = response.getRootName();
        // A suffix match covers both report names, since "ServiceExceptionReport" also ends with
        // "ExceptionReport". A null root name counts as not an error.
        return rootName != null && rootName.endsWith("ExceptionReport");
    }

    public TextValue getServiceInfo() {
        return serviceInfo;
    }

    public Set<QualifiedName> getFeatureTypeNames() {
        // Returns the field itself, so changes a caller makes to this set change the names this
        // object holds.
        return featureTypeNames;
    }

    public EditabilityReason getEditability() {
        return editability;
    }

    public void setEditability(EditabilityReason editability) {
        this.editability = editability;
    }

    /**
     * Feature types with no type name are skipped, so `featureTypeNames` can hold fewer entries
     * than there are feature types.
     */
    private void registerFeatureTypeName(final WfsFeatureType<?, C> featureType) {
        if (featureType == null) {
            return;
        }
        QName typeName = featureType.getTypeName();
        if (typeName == null) {
            return;
        }
        QualifiedName name = new QualifiedName(typeName);
        // `HashSet.add` already ignores an equal name; the `contains` check gives the same
        // outcome, with duplicates decided by `QualifiedName` equality.
        if (featureTypeNames.contains(name) == false) {
            featureTypeNames.add(name);
        }
    }

    private static void logFeatureOperations(final TimedAction action, final List<FeatureOperation> featureOperations) {
        // Logs each operation through its `toString`; a null or empty list logs one warning
        // instead.
        if (CollectionUtils.isNotEmpty(featureOperations)) {
            for (FeatureOperation featureOperation : featureOperations) {
                action.addIndentedMessage(String.format("CAPABILITY PARSE :: feature operation: %s", featureOperation));
            }
        } else {
            action.addIndentedMessage("CAPABILITY PARSE :: WARN :: no feature operations found");
        }
    }

    private static void logFilterCapabilities(final TimedAction action, final FilterCapabilities filterCapabilities) {
        if (filterCapabilities != null) {
            // All scalar operators are logged first, then all spatial operators; a null
            // capabilities object logs only the warning.
            for (ComparisonOperator scalarOperator : filterCapabilities.getScalarOperators()) {
                action.addIndentedMessage(String.format("CAPABILITY PARSE :: scalar operator: %s", scalarOperator));
            }
            for (SpatialOperator spatialOperator : filterCapabilities.getSpatialOperators()) {
                action.addIndentedMessage(String.format("CAPABILITY PARSE :: spatial operator: %s", spatialOperator));
            }
        } else {
            action.addIndentedMessage("CAPABILITY PARSE :: WARN :: no filters found");
        }
    }

    private static void logOperations(final TimedAction action, final List<WfsOperation> operations) {
        if (CollectionUtils.isNotEmpty(operations)) {
            for (WfsOperation operation : operations) {
                action.addIndentedMessage(String.format("CAPABILITY PARSE :: operations - type: %s", describeType(operation)));
                // The logged value is whether the GET URL is blank, so "true" means the operation
                // has no GET URL. The POST line below works the same way.
                action.addIndentedMessage(String.format("CAPABILITY PARSE :: operations - HTTP GET: %s", StringUtils.isBlank(operation.getUrl(RequestMethod.GET))));
                action.addIndentedMessage(String.format("CAPABILITY PARSE :: operations - HTTP POST: %s", StringUtils.isBlank(operation.getUrl(RequestMethod.POST))));
            }
        } else {
            action.addIndentedMessage("CAPABILITY PARSE :: WARN :: no operations found");
        }
    }

    private static String describeType(final WfsOperation operation) {
        // A null operation type logs as "N/A" instead of throwing.
        return Optional.ofNullable(operation.getOperationType()).map(t -> t.toString())
                .orElseGet(() -> "N/A");
    }

    /**
     * The vendor capabilities of the server, as {@link #getOutputFormat()}.
     */
    public VendorCapabilityFlags getVendorCapabilities() {
        // Pure delegation, so the result is whatever the subclass's `getOutputFormat` returns.
        return getOutputFormat();
    }

    /**
     * The axis order of the given spatial reference on this server, as
     * {@link #resolveCoordRefSystem(EpsgSpatialReference)}.
     */
    public ECoordRefSystem getCoordRefSystem(final EpsgSpatialReference epsg) {
        // Pure delegation to the subclass hook; the same EPSG reference can map to different
        // systems on different subclasses.
        return resolveCoordRefSystem(epsg);
    }

    /**
     * The negotiated protocol version, as {@link #getVersionInfo()}.
     */
    public VersionNumberMisc getVersion() {
        // Delegates to the base connection's version info.
        return getVersionInfo();
    }
}

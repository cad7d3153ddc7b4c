/*
 * Exposes one WFS feature type, taken from a service's capabilities document, as a queryable
 * spatial layer. The constructor records the extent, the query support, the editability and a
 * layer descriptor. The XSD schema describing the type's properties is loaded lazily by
 * getFeatureDescriptor and cached; if no type definition is found, an init error is recorded
 * instead. Columns, shape field, geometry type and spatial-container checks all read that cached
 * schema, so whichever runs first triggers the describe request. Queries are sent to the owning
 * service as single-query batches, while possible values come from schema enumerations or, failing
 * that, from a distinct-value query capped at the maximum row count.
 */
package com.tormerel.functions.geoserver.wfs.featuretype;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.xml.NamespaceBinding;
import com.tormerel.core.util.xml.XmlNamespace;
import com.tormerel.core.util.xsd.XsdElement;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.LayerRenderer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceLayerSource;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.DistinctValuesMode;
import com.tormerel.functions.geoserver.ogc.AbstractOgcCapabilityEntry;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.srs.SpatialReferences;
import com.tormerel.functions.geoserver.feature.ServiceVariantBase;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.request.describe2.DescribeResponseCache;
import com.tormerel.functions.geoserver.wfs.request.describe2.SchemaTypeResolver;
import com.tormerel.functions.geoserver.wfs.schema.FeatureSchemaBuilder;
import com.tormerel.functions.geoserver.wfs.schema.GeometryProperty;
import com.tormerel.functions.geoserver.wfs.schema.PrimaryKeyProperty;
import com.tormerel.functions.geoserver.wfs.schema.SchemaProperty;
import com.tormerel.functions.geoserver.wfs.xml.EditabilityWrapper;
import com.tormerel.functions.impl.editing.editability.EditabilityProvider;
import com.tormerel.functions.impl.featuretype.FeatureTypeQuery;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;
import com.tormerel.functions.impl.filtering.QueryFilter;
import com.tormerel.functions.impl.querying.LayerQuery;
import com.tormerel.functions.impl.querying.batch.QueryBatch;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.fields.SearchField;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.measure.ScaleRange;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Base for concrete WFS feature types, which supply the type name, display name, spatial reference
 * names and query support.
 */
public abstract class WfsFeatureType<T extends WFSConfigElement, C extends OGCConfigElement>
		extends AbstractOgcCapabilityEntry<T, ServiceVariantBase.BaseVariant> implements WfsFeatureTypeApi {
	/**
	 * Cached result of computeTypeName, filled on the first call to getTypeName.
	 */
	private QName typeName;
	/**
	 * Schema built on the first successful getFeatureDescriptor call; it stays null after a failed
	 * load, so a later call tries again.
	 */
	private FeatureSchemaBuilder featureDescriptor;
	/**
	 * Set when loading the schema finds no type definition; getColumns and isUsable read it.
	 */
	private UncheckedException initError;
	protected final String uid;
	/**
	 * Local part of the type name, evaluated while the object is constructed, and reused as native
	 * id, root layer id and identifier.
	 */
	protected final String nativeId = computeTypeName().getLocalPart();
	protected final EnvelopeSyn extent;
	protected final boolean queryEnabled;
	protected final EditabilityProvider editabilityInfo;
	protected final LayerDescriptor configId;

	@SuppressWarnings("unchecked")
	public WfsFeatureType(T cap, WfsCapabilitiesParser<C> parent) {
		// uid is unique per instance. queryEnabled is decided once from the capability element, so
		// isEnabledFor never re-reads the capabilities.
		super(cap, parent);
		this.uid = StringUtil.createUID();
		// A missing bounding box leaves extent null, and getExtent then returns null.
		final IPointCollPolyline boundingBox = this.getBoundingBox();
		if (boundingBox != null) {
			this.extent = boundingBox.getEnvelope();
		} else {
			this.extent = null;
		}

		this.queryEnabled = this.supportsQuery(this.getElement());
		this.editabilityInfo = new EditabilityWrapper(getService().getEditability());
		// The descriptor is named after the type's local part, and its native id comes from the
		// absolute hash code of this instance.
		this.configId = new LayerDescriptor(
				Identifiers.ofNamedLayer(computeTypeName().getLocalPart()),
				Identifiers.ofNativeLayer(Math.abs(this.hashCode())), false, false, false, true, false);
	}

	protected abstract boolean supportsQuery(T cap);

	@Override
	public abstract boolean isSupported();

	@Override
	public abstract QName computeTypeName();

	@Override
	public abstract String getDisplayName();

	public abstract String getPrimaryPropertyName();

	public abstract List<String> getAdditionalPropertyNames();

	@Override
	protected List<EpsgSpatialReference> createElements() {
		final List<EpsgSpatialReference> result = new ArrayList<>();
		final String primaryName = this.getPrimaryPropertyName();
		if (primaryName != null) {
			result.add(new EpsgSpatialReference(primaryName));
		}
		final List<String> alternativeNames = this.getAdditionalPropertyNames();
		if (alternativeNames != null) {
			for (final String alternativeName : alternativeNames) {
				result.add(new EpsgSpatialReference(alternativeName));
			}
		}
		return result;
	}

	@Override
	public String getNativeIdentifier() {
		return this.nativeId;
	}

	@Override
	public ScaleRange<Double> getScaleRange() {
		return ScaleRange.NO_LIMIT;
	}

	@Override
	public boolean isWithinScale(double scale) {
		return false;
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public Layer_Type_List getType() {
		return Layer_Type_List.WFS;
	}

	@Override
	public String getRootLayerID() {
		return this.nativeId;
	}

	@Override
	public String getParentLayerID() {
		return null;
	}

	@Override
	public LayerDescriptor getConfigID() {
		return this.configId;
	}

	@Override
	public String getDescription() {
		throw UncheckedException.ni();
	}

	@Override
	public boolean isComposite() {
		return false;
	}

	@Override
	public boolean isFeatureEditLayer() {
		return false;
	}

	/**
	 * Returns the stored extent when the spatial reference is compatible, otherwise reprojects it.
	 * A null request or a missing extent yields null.
	 */
	@Override
	public EnvelopeSyn getExtent(ISpatialReference requestedSpatialRef) {
		// Compatible references return the stored envelope unchanged; any other reference is
		// reprojected.
		if (requestedSpatialRef == null || this.extent == null) {
			return null;
		}
		final EnvelopeSyn bounds;
		if (SpatialReferences.isCompatible(requestedSpatialRef, this.extent.getSpatialReference())) {
			bounds = this.extent;
		} else {
			bounds = null;
		}
		if (bounds != null) {
			return bounds;
		} else {
			return reprojectEnvelope(requestedSpatialRef, this.extent);
		}
	}

	/**
	 * Reprojects by converting the envelope to a polygon, sending it through the session's
	 * geometry operations and taking the envelope of the result. It throws when the operation
	 * service is unavailable, the result is null, or the result is an invalid point.
	 */
	private static EnvelopeSyn reprojectEnvelope(ISpatialReference targetSpatialRef, EnvelopeSyn boundsSourceSpatialRef) {
		final GeometryOperations operationService = MapServiceGroup.fromCurrentSession().getLayerQueries();
		if (!operationService.isAvailable()) {
			throw ThrowableUtil.create("no operation service for reprojection available");
		}
		final Pair<?, IPointColl> result = operationService.reprojectPair(PointCollPolygon.fromEnvelope(boundsSourceSpatialRef), targetSpatialRef);
		if (result != null) {
			final IPointColl inValidGeom = result.getRight();
			if (inValidGeom instanceof PointCollInvalidPoint) {
				throw ThrowableUtil
						.create("invalid geometry return type (expected: IPointColl, invalid: PointCollInvalidPoint)");
			} else {
				return inValidGeom.getEnvelope();
			}
		} else {
			throw ThrowableUtil.create("empty projection result");
		}
	}

	@Override
	public boolean isEnabledFor(MapLayer.QueryAction action) {
		// Only FIND, IDENTIFY and SELECT depend on the query support; every other action is
		// refused.
		switch (action) {
		case FIND:
		case IDENTIFY:
		case SELECT:
			return this.queryEnabled;
		default:
			return false;
		}
	}

	@Override
	public void prepareToAcceptQueries() {
		// nothing to prepare
	}

	@Override
	public void prepareToQueryDistinctValues() {
		// nothing to prepare
	}

	@Override
	public String getIdentifier() {
		return this.nativeId;
	}

	@Override
	public String getNativeQueryID() {
		return null;
	}

	@Override
	public Boolean isSupportingStatistics() {
		return false;
	}

	@Override
	public boolean isSupportingUpperQueries() {
		return false;
	}

	@Override
	public Boolean isSupportingOrderBy() {
		return false;
	}

	@Override
	public boolean isSupportingOrderByOid() {
		return false;
	}

	@Override
	public DistinctValuesMode getDistinctValuesSupportType() {
		return DistinctValuesMode.DIST_VALS_NOT_SUPPORTED;
	}

	@Override
	public boolean isInnerJoin() {
		return false;
	}

	@Override
	public String getDefinitionExpression() {
		return null;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public MapServiceLayer<ServiceVariantBase.BaseVariant> getQueryableService() {
		return (MapServiceLayer) this.getService();
	}

	@Override
	public LayerField<ServiceVariantBase.BaseVariant> getSubtypeField() {
		return null;
	}

	@Override
	public Optional<EditabilityProvider> optEditabilityInfo() {
		return Optional.of(this.editabilityInfo);
	}

	@Override
	public void setEditabilityInfo(EditabilityProvider editabilityInfo) {
		// ignored
	}

	@Override
	public FeatureDescription putFeatureDescription(FeatureDescription value) {
		return null;
	}

	@Override
	public FeatureDescription getFeatureDescription(String id) {
		return null;
	}

	@Override
	public boolean hasFeatureDescription(String id) {
		return false;
	}

	@Override
	public boolean isDynamicLayer() {
		return false;
	}

	@Override
	public EnvelopeSyn getBounds() {
		// The extent in the layer's own configured reference, so no reprojection is needed unless
		// the stored extent uses another reference.
		return this.getExtent(this.getSpatialReference());
	}

	@Override
	public ISpatialReference getSpatialReference() {
		return this.getSpatialReferenceConfig();
	}

	public ServiceLayerSource<ServiceVariantBase.BaseVariant> getLayerSource() {
		return null;
	}

	@Override
	public LayerField<ServiceVariantBase.BaseVariant> getLengthField() {
		return null;
	}

	@Override
	public LayerField<ServiceVariantBase.BaseVariant> getAreaField() {
		return null;
	}

	@Override
	public final String getNativeName() {
		return this.getTypeName().toString();
	}

	@Override
	public QName getTypeName() {
		// The computed name is cached on the first call and returned unchanged afterwards.
		if (this.typeName == null) {
			this.typeName = this.computeTypeName();
		}
		return this.typeName;
	}

	@Override
	public final boolean matchesNamespace(NamespaceBinding fallbackSrsNamespace) {
		// A null binding or a blank URI never matches; otherwise the URI must equal the type's
		// namespace URI exactly, as a case-sensitive string.
		if (fallbackSrsNamespace == null || StringUtils.isBlank(fallbackSrsNamespace.getUri())) {
			return false;
		}
		return fallbackSrsNamespace.getUri().equals(this.getTypeName().getNamespaceURI());
	}

	@Override
	public final boolean hasNamespace() {
		final QName qName = this.getTypeName();
		return qName != null && StringUtils.isNotBlank(qName.getNamespaceURI());
	}

	@SuppressWarnings("unchecked")
	@Override
	public final WfsCapabilitiesParser<C> getService() {
		return (WfsCapabilitiesParser<C>) super.getOgcService();
	}

	/**
	 * Runs the query against the feature type, as {@link #query(LayerQuery)}.
	 */
	@Override
	public RowIterator query(final com.tormerel.functions.impl.querying.Query2<?> query) {
		// The argument must be a LayerQuery, or the cast fails with ClassCastException.
		return query((LayerQuery<?>) query);
	}

	@Override
	public final RowIterator query(LayerQuery<?> layerQuery) {
		// Wraps the query in a one-element batch and returns the first row iterator from the batch
		// results, which is the only one expected for a single query.
		return this.getService().execute(QueryBatch.of(Collections.singletonList(layerQuery))).values()
				.iterator().next();
	}

	@Override
	public ValueList getPossibleValues(DataColumn outputColumn, ResultDescription queryDesc, final QueryFilter filter) {
		// try retrieving from xsd/wfs schema
		if (filter.isEmpty() || filter.matches(outputColumn)) {
			// Schema enumerations are used only when the filter is empty or applies to this
			// column. For example, enum values {"A","B","C"} with an empty filter are returned
			// directly, sorted by the primary sort.
			final SchemaProperty property = getColumn_2(outputColumn.getFieldName());
			final Object[] enumValues = property.getEnumValues();
			if (ArrayUtils.isNotEmpty(enumValues)) {
				assert property.getGenericType() == EGenericType.STRING : "feature property "
						+ property.toString() + " is of type " + property.getGenericType();
				final ValueList fromSchema = ValueList.of(outputColumn, toStringArray(enumValues), queryDesc.getPrimarySort());
				if (filter.isEmpty()) {
					return fromSchema;
				}
				// With a non-empty filter, the enum list is narrowed to the rows the condition
				// accepts. For example, a condition that matches A and C yields ["A","C"].
				final ArrayList<String> filtered = collectMatchingValues(outputColumn, filter, fromSchema);
				return ValueList.of(outputColumn, filtered.toArray(new String[filtered.size()]),
						queryDesc.getPrimarySort());
			}
		}
		// fallback: run query to determine possible values
		return this.getPossibleValuesFromQuery(outputColumn, queryDesc, filter);
	}

	@Override
	public boolean isSpatialContainer() {
		// True when the loaded schema has a geometry property. The first call loads the schema,
		// which may contact the service.
		return this.getFeatureDescriptor(Optional.empty()).getGeometryProperty() != null;
	}

	@Override
	public boolean canBeVisualizedOnMap() {
		return this.isSpatialContainer();
	}

	@Override
	public SqlDialect getSqlSyntax() {
		return SqlDialect.OGC;
	}

	@Override
	public boolean isUsable() {
		// Usable when no init error was recorded or the recorded one is recoverable.
		return this.initError == null || this.initError.isRecoverable();
	}

	@Override
	public List<SchemaProperty> getColumns() {
		// Must run before the descriptor lookup so that a non-recoverable load failure is
		// rethrown. A recoverable one is cleared, and then the getFeatureDescriptor call retries
		// the load.
		this.rethrowInitError();
		return this.getFeatureDescriptor(Optional.empty()).getProperties();
	}

	@Override
	public SchemaProperty getColumn_2(String propertyName) {
		// Linear scan with an exact, case-sensitive name match; an absent name returns null. Each
		// call goes through getColumns and can therefore throw the init error.
		for (final SchemaProperty property : this.getColumns()) {
			if (property.getFieldName().equals(propertyName)) {
				return property;
			}
		}
		return null;
	}

	/**
	 * The property of the given name, as {@link #getColumn_2(String)}.
	 */
	@Override
	public SchemaProperty getColumnByName(String fieldName) {
		return getColumn_2(fieldName);
	}

	/**
	 * Analog to a database table, where rows contain the primary key of the
	 * record.
	 * 
	 * @return {@link LayerField} instance representing the primary key of this
	 *         layer.
	 */
	@Override
	public LayerField<ServiceVariantBase.BaseVariant> getPrimaryColumn() {
		return PrimaryKeyProperty.PRIMARY_KEY;
	}

	@Override
	public GenIdentifier getNewGenIdentifier() {
		return GenIdentifier.of(this.getNativeIdentifier());
	}

	@Override
	public void track() {
		// Puts this type's identifier and its service identifier into the logging context of the
		// current thread.
		LogContext.setValue(LogContextKey.RESOURCE, this.getNewGenIdentifier().toString());
		LogContext.setValue(LogContextKey.SERVICE, ServiceUtils.getServiceIdentifier(this.getService()));
	}

	@Override
	public GeometryProperty getShapeField() {
		return this.getFeatureDescriptor(Optional.empty()).getGeometryProperty();
	}

	@Override
	public ShapeType getGeometryType() {
		return this.getFeatureDescriptor(Optional.empty()).getGeometryType();
	}

	@Override
	public IAxisAware.EGeometryStatus getIDStatus() {
		return IAxisAware.EGeometryStatus.HAS_NO_VALUES;
	}

	@Override
	public IAxisAware.EGeometryStatus getMStatus() {
		return IAxisAware.EGeometryStatus.HAS_NO_VALUES;
	}

	@Override
	public IAxisAware.EGeometryStatus getZStatus() {
		return IAxisAware.EGeometryStatus.HAS_NO_VALUES;
	}

	@Override
	public EpsgSpatialReference getSpatialReferenceConfig() {
		// The first element is the primary property name when one was given (see createElements);
		// an empty list makes get(0) throw IndexOutOfBoundsException.
		return this.getSpatialReferences().get(0);
	}

	@Override
	public EpsgSpatialReference resolveSpatialReference(MapServiceGroup<?> mapServiceGroup) {
		return this.findElementFor(mapServiceGroup);
	}

	@Override
	public QName getResolvedName() {
		QName qName = null;
		// Only a type name without a namespace is looked up. If the lookup gives null, the
		// unresolved type name is used.
		if (StringUtils.isBlank(this.getTypeName().getNamespaceURI())) {
			// look up the namespace when the type name has none
			qName = QNameResolver.resolve(this, this.getTypeName().getLocalPart());
		}
		if (qName == null) {
			qName = this.getTypeName();
		}
		return qName;
	}

	@Override
	public synchronized FeatureSchemaBuilder getFeatureDescriptor(Optional<SchemaTypeResolver> resolver) {
		// Synchronized so that concurrent callers load the schema only once. The resolver argument
		// matters only for the load that succeeds; after that it is ignored.
		if (this.featureDescriptor == null) {
			this.featureDescriptor = this.loadFeatureDescriptor(resolver);
		}
		return this.featureDescriptor;
	}

	@Override
	public abstract XmlNamespace getXmlSchemaType();

	static ArrayList<String> collectMatchingValues(DataColumn outputColumn,
			final QueryFilter filter, ValueList valueList) {
		final ArrayList<String> retVal = new ArrayList<>();
		// Walks the list with do-while, which reads the current row before moving on, so the list
		// must hold at least one row; callers pass one built from non-empty enum values.
		valueList.moveFirst();
		do {
			final ValueSource record = valueList.current();
			if (filter.getCondition().evaluate(record)) {
				// The cast assumes string values, which holds because the list was built from
				// toStringArray.
				final String value = (String) record.evaluate(outputColumn);
				retVal.add(value);
			}
		} while (valueList.moveNext());
		return retVal;
	}

	static String[] toStringArray(final Object[] values) {
		// Uses String.valueOf, so a null element becomes the text "null". For example, {1, null}
		// yields {"1", "null"}.
		return Arrays.stream(values).map(String::valueOf).toArray(String[]::new);
	}

	private FeatureSchemaBuilder loadFeatureDescriptor(Optional<SchemaTypeResolver> optResolver) {
		try (TimedAction timer = new TimedAction("OGC WFS FeatureType :: " + getLabel(), Logs.GEOSERVER)) {
			// CRS and bounding-box messages are logged only for supported types.
			if (this.isSupported()) {
				timer.addMessage("Coordinate reference system(s): " + this.getSpatialReferences().toString());
				timer.addMessage("Bounding box: " + this.getBoundingBox().toCoordString(ECoordStringParams.WFS, CoordFormat.full()));
			}
			timer.addMessage(String.format("Query service '%s' for children with qName '%s'",
					getService().getIdentifier(), getTypeName()));

			final List<XsdElement> typeDefinitions = findXsdDefinitions(optResolver);
			// Empty or failed lookups (findXsdDefinitions returns an empty list on any exception)
			// record the init error and throw it; the catch below passes it through
			// ThrowableUtil.wrap.
			if (CollectionUtils.isEmpty(typeDefinitions)) {
				timer.addMessage(String.format("No or invalid XSD definition for: %s", getTypeName()));
				initError = new UncheckedException(
						String.format("No WFS feature type %s available for service %s", this.getTypeName(), getService()),
						null, CLIENT_ERROR_CODE.WFS_FEATURE_TYPE_NOT_DEFINED, this.getTypeName());
				throw initError;
			}
			// Sorts the definitions by their natural order before the schema builder reads them.
			Collections.sort(typeDefinitions);
			timer.toggleIndentMarker();
			final FeatureSchemaBuilder result = new FeatureSchemaBuilder(this, typeDefinitions, timer);
			timer.addMessage(String.format("Shape property: %s",
					result.getGeometryProperty() != null ? result.getGeometryProperty() : "n/a"));
			return result;
		} catch (Exception e) {
			throw ThrowableUtil.wrap(e);
		}
	}

	private void rethrowInitError() {
		if (this.initError != null) {
			// A non-recoverable error is thrown on every call. A recoverable one is discarded so
			// that the schema load can be attempted again.
			if (!initError.isRecoverable()) {
				throw this.initError;
			} else {
				this.initError = null;
			}
		}
	}

	private List<XsdElement> findXsdDefinitions(final Optional<SchemaTypeResolver> optResolver) {
		try {
			// Without a given resolver, the XSD describe response is fetched through
			// DescribeResponseCache for this feature type alone, using the service's parameter
			// encoding.
			final SchemaTypeResolver resolver = optResolver.orElseGet(() -> DescribeResponseCache
					.getXsdResponse(getService(), Arrays.asList(this), getParameterEncoding()));
			final List<XsdElement> typeDefinitions = resolver.findTypeByElementName(this.getResolvedName());
			logErrors(resolver);
			return typeDefinitions;
		} catch (Exception e) {
			// Failures are logged and turned into an empty list, which loadFeatureDescriptor
			// treats as a missing definition.
			ThrowableUtil.wrap(e).log();
			return new ArrayList<>();
		}
	}

	private static void logErrors(SchemaTypeResolver resolver) {
		// Resolver errors are reported at info level and only when that level is enabled; they do
		// not stop the lookup.
		if (Logs.GEOSERVER.isInfoEnabled()) {
			for (UncheckedException uncheckedException : resolver.getErrors()) {
				Logs.GEOSERVER.info(uncheckedException);
			}
		}
	}

	private Url_Encoding_List getParameterEncoding() {
		// Prefers the encoding known for the service and asks WfsEncodingResolver only when none
		// is found.
		return ServiceLookup.encodingOf(this.getService()).orElseGet(() -> WfsEncodingResolver.getEncodingOfParameters(getService()));
	}

	private ValueList getPossibleValuesFromQuery(DataColumn outputColumn, ResultDescription queryDesc,
			final QueryFilter filter) {
		ValueList valueList = ValueList.empty();
		// Only search fields backed by a feature type source can be queried. Any other column gets
		// an empty value list.
		if (!(outputColumn instanceof SearchField)) {
			return valueList;
		}
		final UserQuerySource source = ((SearchField) outputColumn).getSource();
		if (!(source instanceof FeatureTypeSource)) {
			return valueList;
		}
		// The query carries the filter's condition and the requested column, so the service
		// returns only matching rows.
		final RowIterator result = this.query(new FeatureTypeQuery((FeatureTypeSource) source, filter.getCondition(),
				true, outputColumn));
		// A null or empty result returns the empty list; this guard is also needed because
		// collectDistinctValues reads the current row before moving on.
		if (result == null || result.isEmpty()) {
			return valueList;
		}
		final Set<String> values = collectDistinctValues(outputColumn, queryDesc, filter, result);
		valueList = ValueList.of(outputColumn, values.toArray(new String[0]), queryDesc.getPrimarySort());
		return valueList;
	}

	private Set<String> collectDistinctValues(final DataColumn outputColumn, final ResultDescription queryDesc,
			final QueryFilter filter, final RowIterator result) {
		// LinkedHashSet keeps the first-seen order, drops duplicates and skips null values.
		final Set<String> values = new LinkedHashSet<>(result.size());
		do {
			final Object valueObj = result.current().evaluate(outputColumn);
			if (valueObj != null) {
				values.add(valueObj.toString());
			}
			// The limit is checked after each row, so an oversized result stops as soon as it
			// grows too large instead of being read to the end.
			this.checkFeatureLimit(queryDesc, filter, values);
		} while (result.moveNext());
		return values;
	}

	private void checkFeatureLimit(ResultDescription queryDesc, final QueryFilter filter, final Set<String> values) {
		// Counts distinct values, not rows. For example, with maxRows 100, the 101st distinct
		// value throws TOO_MANY_FEATURES_FOUND.
		if (values.size() > queryDesc.getMaxRows().intValue()) {
			final String message = String.format("WFS service %s returned %s [%s] features%s", this.getService(),
					queryDesc.getMaxRows(), this.getName(),
					(filter.getCondition() != null && !Boolean.TRUE.equals(filter.getCondition().getConstantValue()))
							? " :: having: " + filter.getCondition()
							: "");
			throw new UncheckedException(message, null, CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND,
					queryDesc.getMaxRows().intValue());
		}
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("qualifiedName", getTypeName());
		// Reading the descriptor here loads the schema if it is not loaded yet, so toString may
		// contact the service or throw.
		builder.append("gmlProperty", this.getFeatureDescriptor(Optional.empty()).getGeometryProperty());
		builder.append("properties", this.getFeatureDescriptor(Optional.empty()));
		builder.append("initError", initError);
		return builder.toString();
	}


	@Override
	public AbstractOgcServiceConnection getOgcService() {
		return getService();
	}

	@Override
	public LayerRenderer getRenderer() {
		return this.getLayerSource();
	}

	@Override
	public DataColumn getColumn(String name) {
		return getColumn_2(name);
	}


	/**
	 * The feature type element of the capabilities document.
	 */
	protected T getFeatureType() {
		return getConfig();
	}

	/**
	 * The spatial reference systems the feature type is offered in, as {@link #getElements()}.
	 */
	protected List<EpsgSpatialReference> getSpatialReferences() {
		return getElements();
	}

	/**
	 * The label of the feature type, as {@link #getDisplayName()}.
	 */
	public String getLabel() {
		return getDisplayName();
	}

	/**
	 * The native name of the feature type as the capabilities give it, as
	 * {@link #getNativeNameValue()}.
	 */
	public String getRawNativeName() {
		return getNativeNameValue();
	}
}

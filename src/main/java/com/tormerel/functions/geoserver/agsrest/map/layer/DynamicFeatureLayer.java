/*
 * Wraps one dynamic layer of a map service as a layer that the rest of the program can query,
 * draw, edit and show in a table of contents. The constructor builds a thematic style group from
 * the descriptor. It takes the dynamic layer definition from the default style's renderer, sets
 * its type to DEFAULT and stores its JSON form as the native query ID. It then creates a REST
 * feature layer for the service layer. Most field, geometry, query and capability methods pass
 * straight to that feature layer, and a stub query layer acts as the user layer. The feature count
 * and the legend are built on first use and then kept.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_LAYER_Config;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.data.NewGenIdentifier;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureDescriptionCache;
import com.tormerel.functions.geoserver.FeatureLayerType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceLayerSource;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRestFactory;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfigId;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.DistinctValuesMode;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerLegend;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerRenderer;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.layers.ServiceLayerType;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.controller.geodata.GeodataController;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.editing.editability.EditabilityProvider;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.legend.LayerLegend;
import com.tormerel.functions.impl.legend.LegendUtil;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.request.QueryRequest;
import com.tormerel.functions.impl.querying.user.layer.StubQueryLayer;
import com.tormerel.functions.impl.snap.ServiceSnapLayer;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.functions.impl.thematic.ThematicStyleType;
import com.tormerel.functions.impl.toc.user.UserTocLayerNode;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.impl.tracking.Tracker;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.ISpatialReference;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Implements Tracker so that track() reaches the wrapped feature layer; ServiceVariantF fixes the
 * service variant of every field, legend and style it exposes.
 */
public class DynamicFeatureLayer extends AbstractLayer<ServiceVariantF>
	implements ConfigurableLayer<ServiceVariantF>, Tracker {

	/**
	 * Taken from the descriptor's alias; toString prints it under the key uploadPackageName.
	 */
	private final String alias;
	/**
	 * Built once in the constructor; its columns point back at this wrapper, and nearly all
	 * queries and capability checks are answered by it.
	 */
	private final FeatureLayerRest featureLayer;
	/**
	 * Holds feature descriptions by id string for this layer only; it is labelled with the layer
	 * name as it was at construction.
	 */
	private final FeatureDescriptionCache featureDescriptions;
	/**
	 * Identifies this layer as a named layer by its own identifier; getConfigID returns it
	 * unchanged.
	 */
	private final LayerConfigId configId2;
	/**
	 * A string fixed at construction, so later changes to the dynamic layer definition do not
	 * alter the ID returned by getNativeQueryID.
	 */
	private final String nativeQueryId;
	/**
	 * Serves as the user layer and data layer, and as the query target that countFeatures counts
	 * against.
	 */
	private StubQueryLayer<ServiceVariantF> queryHandler;
	/**
	 * Stays null until the first getLegend call builds it.
	 */
	private LayerLegend<ServiceVariantF, ?> legendProvider;
	/**
	 * Null means not yet counted; hasFeatures fills it on first use and reuses it afterwards.
	 */
	private Integer featureCount = null;
	/**
	 * When non-null, it replaces the inherited name in both getDisplayName and getName.
	 */
	private String customName;
	private UserTocLayerNode<ServiceVariantF> tocNode;

	/**
	 * Validate.notEmpty throws for a null or empty style list, and requireNonNull throws for a
	 * null service layer, so construction stops before any service object is created.
	 */
	protected DynamicFeatureLayer(LayerDescriptor<ServiceVariantF> config, Layer_Mapserver layer) {
		super(config);
		final List<ThematicStyleEntry<ServiceVariantF>> thematicStyles = config.getThematicLayers();
		Validate.notEmpty(thematicStyles, "thematicStyles");
		Objects.requireNonNull(layer, "layer");

		// The descriptor's map service config must be an AbstractMapService; any other type fails
		// here with a ClassCastException.
		final AbstractMapService mapConfig = (AbstractMapService) config.getMapserviceConfig();
		final MapServiceRest mapService = DefaultServiceFactory.INSTANCE.createMapServiceFromConfig(mapConfig);
		this.alias = config.getAlias();
		// getName is overridden to return the display name, but customName is still null here, so
		// the cache label uses the inherited name.
		this.featureDescriptions = new FeatureDescriptionCache("upload layer feature cache :: "
			+ this.getName());
		this.configId2 = new LayerConfigId(Identifiers.ofNamedLayer(this.getIdentifier()), null, false, false, false, false,
			true);
		final ThematicStyleGroup<ServiceVariantF> thematicGroup = new ThematicStyleGroup<ServiceVariantF>(
			mapConfig, config.getDynamicLayers(), thematicStyles);
		addLayer(thematicGroup);
		// The default style's renderer must be a DynamicLayer, or this cast fails; its definition
		// becomes the layer's dynamic layer.
		final DynamicLayer<ServiceVariantF> renderer = (DynamicLayer<ServiceVariantF>) thematicGroup.getDefaultStyle()
			.getRenderer();
		this.dynamicLayer = renderer.getDynamicLayerDefinition();
		// set type to Default
		dynamicLayer.setSyn_Type(ThematicStyleType.DEFAULT.toString());
		nativeQueryId = toJson(dynamicLayer);
		// The service layer type is resolved from the display name of the raw layer's type, and
		// the renderer's legend is handed to the feature layer.
		featureLayer = FeatureLayerRestFactory.createMapServerLayer(mapService, layer,
			ServiceLayerType.fromDisplayName(layer.getType()), renderer.getLayerLegend());
		// Each column is pointed at this wrapper, so a field reports this layer and not the inner
		// REST layer as its owner.
		for (FeatureServiceField col : featureLayer.getColumns()) {
			col.setLayer(this);
		}
		// The stub needs the feature layer and the map service config to exist already; it is
		// registered with a new controller that this class does not keep.
		this.queryHandler = new StubQueryLayer<ServiceVariantF>(this.getMapServiceConfig(), this);
		final GeodataController<ServiceVariantF> controller = new GeodataController<ServiceVariantF>();
		controller.register(this.queryHandler);
		// The label is set only when the display name is not void by isVoid.
		if (!com.tormerel.comm.util.Objects.isVoid(this.getDisplayName())) {
			this.queryHandler.setLabel(this.getDisplayName());
		}
	}

	/**
	 * Puts an extent for the source spatial reference, queried from the service, into the extents
	 * map, then merges in the feature layer's extents. Because putAll runs second, a feature layer
	 * entry for the same reference replaces the queried extent.
	 */
	@Override
	public void reset() {
		final ISpatialReference projectSrs = getSourceSpatialReference();
		EnvelopeSyn aoi = featureLayer.getQueryableService().getExtent(this, getSourceSpatialReference());
		getExtents().put(projectSrs, aoi);
		getExtents().putAll(featureLayer.getExtents());
	}

	@Override
	public boolean isEnabledFor(ChildLayer.QueryAction action) {
		// Only IDENTIFY, FIND and SELECT are enabled; every other action returns false.
		switch (action) {
		case IDENTIFY:
			return true;
		case FIND:
			return true;
		case SELECT:
			return true;
		default:
			return false;
		}
	}

	@Override
	public void prepareToAcceptQueries() {
		// delegate
		featureLayer.prepareToAcceptQueries();
	}

	@Override
	public void prepareToQueryDistinctValues() {
		// delegate
		featureLayer.prepareToQueryDistinctValues();
	}

	@Override
	public MapLayerLegend<ServiceVariantF> getRenderer() {
		return featureLayer == null ? null : featureLayer.getRenderer();
	}

	@Override
	public LayerLegend<?, ?> getLegend() {
		// Built with a dynamic-layer legend config on the first call; later calls return the same
		// instance.
		if (legendProvider == null) {
			legendProvider = LegendUtil.createLayerLegend(getMapServiceConfig(), this,
				new LEGEND_DYNAMIC_LAYER_Config());
		}
		return legendProvider;
	}

	@Override
	public TocSubGroup<ServiceVariantF> createView(final MapDocument<ServiceVariantF> mapDocument) {
		// The map document is not used; each call returns a new view over this layer.
		return new UploadedFeatureLayer(this);
	}

	@Override
	public String getNativeQueryID() {
		return nativeQueryId;
	}

	@Override
	public boolean isDynamicLayer() {
		return true;
	}

	@Override
	public Boolean isSupportingStatistics() {
		return featureLayer.isSupportingStatistics();
	}

	@Override
	public boolean isSupportingUpperQueries() {
		return featureLayer.isSupportingUpperQueries();
	}

	@Override
	public Boolean isSupportingOrderBy() {
		// Ordering is reported as unsupported here whatever the wrapped feature layer supports;
		// order by object id is also false.
		return false;
	}

	@Override
	public boolean isSupportingOrderByOid() {
		return false;
	}

	@Override
	public DistinctValuesMode getDistinctValuesSupportType() {
		return featureLayer.getDistinctValuesSupportType();
	}

	@Override
	public Layer_Type_List getType() {
		return Layer_Type_List.FEATURE;
	}

	@Override
	public boolean isComposite() {
		return false;
	}

	@Override
	public boolean isFeatureEditLayer() {
		return true;
	}

	@Override
	public LayerField<ServiceVariantF> getShapeField() {
		return featureLayer.getShapeField();
	}

	@Override
	public LayerField<ServiceVariantF> getAreaField() {
		return featureLayer.getAreaField();
	}

	@Override
	public LayerField<ServiceVariantF> getLengthField() {
		return featureLayer.getLengthField();
	}

	@Override
	public LayerField<ServiceVariantF> getColumn_2(String name) {
		return featureLayer.getColumnByName(name);
	}

	public LayerField<ServiceVariantF> getDisplayField() {
		return featureLayer.getDisplayColumn();
	}

	@Override
	public ShapeType getGeometryType() {
		return featureLayer.getGeometryType();
	}

	@Override
	public RowIterator query(final Query2<?> query) {
		return featureLayer.query(query);
	}

	/**
	 * Wraps the stub query layer in an internal-target result query, runs it through the feature
	 * layer's queryable service and reads the result back keyed by that same target object. The
	 * value is cast to Integer.
	 */
	public void countFeatures() {
		final LayerResultQuery target = new LayerResultQuery(queryHandler, ResultDisplayTarget.INTERNAL, null);
		final QueryRequest query = GenericQuery.of(target);
		this.featureCount = (Integer) featureLayer.getQueryableService()
			.execute(query)
			.get(target);
	}

	@Override
	public boolean hasFeatures() {
		// The count is taken once; later calls reuse it, for example a count of 0 keeps returning
		// false until countFeatures runs again.
		if (featureCount == null)
			countFeatures();
		return featureCount > 0;
	}

	@Override
	public void track() {
		featureLayer.track();
	}

	@Override
	public ValueList getPossibleValues(DataColumn column, ResultDescription resultDescription,
		Filter2 filterSettings) {
		return featureLayer.getPossibleValues(column, resultDescription, filterSettings);

	}

	@Override
	public boolean isSpatialContainer() {
		return featureLayer.isSpatialContainer();
	}

	@Override
	public boolean canBeVisualizedOnMap() {
		return featureLayer.canBeVisualizedOnMap();
	}

	@Override
	public IAxisAware.EGeometryStatus getIDStatus() {
		return featureLayer.getIDStatus();
	}

	@Override
	public IAxisAware.EGeometryStatus getMStatus() {
		return featureLayer.getMStatus();
	}

	@Override
	public IAxisAware.EGeometryStatus getZStatus() {
		return featureLayer.getZStatus();
	}

	@Override
	public SqlDialect getSqlSyntax() {
		return featureLayer.getSqlSyntax();
	}

	@Override
	public boolean isSupportsEsriPrecision() {
		return false;
	}

	@Override
	public String getNativeIdentifier() {
		return featureLayer.getNativeIdentifier();
	}

	@Override
	public LayerField<ServiceVariantF> getPrimaryColumn() {
		return featureLayer.getPrimaryColumn();
	}

	@Override
	public EnvelopeSyn getBounds() {
		return featureLayer.getBounds();
	}

	@Override
	public ISpatialReference getSpatialReference() {
		return featureLayer.getSpatialReference();
	}

	public ISpatialReference getSourceSpatialReference() {
		return featureLayer.getSourceSpatialReference();
	}

	@Override
	public boolean isInnerJoin() {
		return featureLayer.isInnerJoin();
	}

	@Override
	public String getDefinitionExpression() {
		return featureLayer.getDefinitionExpression();
	}

	@Override
	public LayerField<ServiceVariantF> getSubtypeField() {
		return featureLayer.getSubtypeField();
	}

	@Override
	public List<? extends LayerField<ServiceVariantF>> getColumns() {
		return featureLayer.getColumns();
	}

	@Override
	public Optional<EditabilityProvider> optEditabilityInfo() {
		return featureLayer.optEditabilityInfo();
	}

	@Override
	public void setEditabilityInfo(final EditabilityProvider editabilityInfo) {
		featureLayer.setEditabilityInfo(editabilityInfo);
	}

	@Override
	public ConfigParameter getConfigParameter() {
		// A layer built from a dynamic layer definition has no config parameter; getConfig2 relays
		// this null.
		return null;
	}

	public String getAlias() {
		return alias;
	}

	@Override
	public LayerConfigId getConfigID() {
		return this.configId2;
	}

	public void setCustomName(final String customName) {
		this.customName = customName;
	}

	@Override
	public final String getDisplayName() {
		// Any non-null custom name wins over the inherited name.
		if (customName != null)
			return customName;
		return super.getName();
	}

	@Override
	public String getName() {
		// Because getName returns the display name, getSourceName is the path to the inherited
		// name once a custom name is set.
		return getDisplayName();
	}

	@Override
	public ServiceSnapLayer getSnapLayer() {
		// A new snap layer is created on every call, and getRenderSettings relays it.
		return new ServiceSnapLayer(this);
	}

	@Override
	public ServiceLayerSource<ServiceVariantF> getRendererSource() {
		return this.featureLayer.getRenderer();
	}

	@Override
	public FeatureDescription putFeatureDescription(FeatureDescription desc) {
		return this.featureDescriptions.putFeatureDescription(desc);
	}

	@Override
	public FeatureDescription getFeatureDescription(final String id) {
		return this.featureDescriptions.getFeatureDescription(id);
	}

	@Override
	public boolean hasFeatureDescription(final String id) {
		return this.featureDescriptions.hasFeatureDescription(id);
	}

	@Override
	public FeatureLayerType getLayerType() {
		return FeatureLayerType.LYR_FEATURE;
	}

	@Override
	public NewGenIdentifier getNewGenIdentifier() {
		return NewGenIdentifier.of(getIdentifier());
	}

	/**
	 * Turns the definition into a JSON object with the current request context; any exception is
	 * wrapped with a message and rethrown.
	 */
	private static String toJson(final Type_Dynamic_Layer_Syn type) {
		try {
			return AJaxbBean.unbindJO(RequestContext.getInstance(), type)
				.toString();
		} catch (Exception ex) {
			throw ThrowableUtil.wrap("Unable to create JSON representation of dynamic layer", ex);
		}
	}

	@Override
	public String toString() {
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.appendSuper(super.toString());
		tsb.append("uploadPackageName", this.alias);
		tsb.append("nativeQueryID", this.nativeQueryId);
		return tsb.toString();
	}

	@Override
	public AuthorizableUserLayer getUserLayer() {
		return queryHandler;
	}

	@Override
	public AgsRestDataStore getQueryableService() {
		// Returns the base class's service handle, not the feature layer's queryable service that
		// reset and countFeatures use.
		return super.getServiceHandle();
	}

	@Override
	public DataColumn getDisplayColumn() {
		// The display column and named columns come from the typed field lookups, which ask the
		// feature layer.
		return getDisplayField();
	}

	@Override
	public DataColumn getColumn(String name) {
		return getColumn_2(name);
	}

	/**
	 * The name of the source layer, before any custom name replaces it.
	 */
	public String getSourceName() {
		return super.getName();
	}

	/**
	 * The user layer the layer belongs to, as {@link #getUserLayer()}.
	 */
	@Override
	public AuthorizableUserLayer getDataLayer() {
		return getUserLayer();
	}

	/**
	 * The snap layer of the layer, as {@link #getSnapLayer()}.
	 */
	@Override
	public ServiceSnapLayer getRenderSettings() {
		return getSnapLayer();
	}

	/**
	 * The legend of the layer, as {@link #getLegend()}.
	 */
	@Override
	public LayerLegend<?, ?> getQueryRequest() {
		return getLegend();
	}

	/**
	 * The renderer source of the wrapped feature layer, as {@link #getRendererSource()}.
	 */
	@Override
	public ServiceLayerSource<ServiceVariantF> getLayerConfig() {
		return getRendererSource();
	}

	/**
	 * Refreshes the layer, as {@link #refreshLayer()}.
	 */
	@Override
	public void refresh() {
		refreshLayer();
	}

	/**
	 * The configuration of the layer, as {@link #getConfigParameter()}: a layer built from a
	 * dynamic layer definition has none.
	 */
	@Override
	public ConfigParameter getConfig2() {
		return getConfigParameter();
	}

	/**
	 * The field of the given name, as {@link #getColumn_2(String)} finds it on the wrapped feature
	 * layer.
	 */
	@Override
	public LayerField<ServiceVariantF> getColumnByName(String name) {
		return getColumn_2(name);
	}
}

/*
 * Builds an attribute edit layer over a table layer whose edits go through a feature service. The
 * constructor maps the table editing config to a layer config, hands it to the superclass, then
 * takes the table layer's queryable service and aligns each field's editability and nullability
 * with the matching column of that service. The same service, when it supports queries, is used to
 * refetch features, and it is also part of equality and hashing. Field groups, the field hierarchy
 * and the edit actions are built through overridden superclass hooks.
 */
package com.tormerel.functions.geoserver.agsrest.editlayer;

import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_EDITING_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.editing.editability.TableKey;
import com.tormerel.functions.impl.editing.actions.ActionSet;
import com.tormerel.functions.impl.editing.data.EditDescription;
import com.tormerel.functions.impl.editing.data.editlayer.AbstractEditLayer;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.editing.editability.cache.EditabilityCache;
import com.tormerel.functions.impl.filtering.user.filter.LayerMappingUtil;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.a.options.ShapeType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * Attribute edit layer of a table that is edited through a feature service.
 */
public class FeatureServiceEditLayer extends AbstractEditLayer<ServiceVariants.Feature> {

	/**
	 * Feature service associated with the table layer - if available.
	 */
	private final FeatureService queryableService;

	/**
	 * The mapped layer config always has the attribute edit type, and it gets a random row id when
	 * the table config has none.
	 */
	public FeatureServiceEditLayer(TABLE_ARCGIS_FEATURESERVICE_EDITING_Config tableArcgisEditing,
			AgsFeatureService service, TableLayer layer,
			Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> featureService2tableLayer,
			Function<EAuthorizableAction, Collection<AuthorizableUserLayer>> authableLayerMapper) {
		super(EditLayerMapper.toEditLayer(tableArcgisEditing), service, (com.tormerel.functions.geoserver.MapLayer) layer, featureService2tableLayer,
				authableLayerMapper);

		// Everything logged during construction is collected in this timed scope, which is closed
		// when the block ends.
		try (TimedAction scope = new TimedAction(
				new EditDescription(getIdentifier(), getLayerSource().getIdentifier(), UserGroupSession.currentUserGroup()).describe(),
				Logs.FUNCTIONS_EDITING)) {

			// The cast goes through the data store type so the queryable service can be narrowed;
			// a layer whose service is not a FeatureService fails here with a ClassCastException.
			queryableService = (FeatureService) (com.tormerel.functions.geoserver.agsrest.AgsRestDataStore<?>) layer.getQueryableService();
			scope.addMessage("featureService: " + queryableService);

			// This must run after the service is assigned, because updateField leaves every field
			// untouched while getFeatureService() returns null.
			updateFields(scope);

			scope.addMessage(super.toString() + ", done!");
		}
	}

	/**
	 * Creates the edit actions using the {@link ActionSet}.
	 */
	@Override
	protected void initEditActions(EDITLAYER_Config layer_config, TimedAction scope) {
		this.editActions = new ActionSet(this, scope);
	}

	@Override
	protected void loadFields(List<String> oid_fields, TimedAction scope) {

		// The data field groups are rebuilt and the edit field list is reset on every load.
		dataFields = createFieldGroups();

		// store editable fields
		editFields = new ArrayList<>();

		Map<Integer, List<INPUTFIELD_Config>> domainMap = new HashMap<>();
		// A LinkedHashMap keeps the input fields in the order collectFields adds them, so
		// buildHierarchy sees them in that order.
		Map<INPUTFIELD_Config, EditField<ServiceVariants.Feature>> editorMap = new LinkedHashMap<>();

		collectFields(scope, oid_fields, domainMap, editorMap);

		this.hierarchy = buildHierarchy(scope, domainMap, editorMap);

	}

	@Override
	protected void initEditLayer(TimedAction scope) {

		scope.addMessage("Evaluating attributes createability on table...");
		EditabilityCache.logCreatability(this, scope);

		scope.addMessage("Evaluating attributes changeability on table...");
		EditabilityCache.logChangeability(this, scope);
	}
	
	@Override
	public EditabilityReason getEditability() {
		// Editability of the layer depends only on whether the action set is misconfigured, not on
		// any field's editability.
		if (editActions.isMisconfigured()) {
			return EditabilityReason.NOT_EDITABLE_MISCONFIGURED;
		}
		return EditabilityReason.EDITABLE;
	}

	@Override
	public ShapeType getShapeType() {
		// A table has no geometry, so callers get null as the shape type.
		return null;
	}

	/**
	 * @return the table layer this edit layer is based on
	 */
	public TableLayer getTableLayer() {
		// The resource is the TableLayer passed to the constructor; the cast through Object is
		// needed because its static type is not TableLayer.
		return (TableLayer) (Object) super.getResource();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Example: a superclass hash of 7 with no service gives 31 * 7 + 0 = 217.
		return prime * result + (queryableService == null ? 0 : queryableService.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		// Layers of different runtime classes are never equal, even when the superclass comparison
		// succeeds.
		if (getClass() != obj.getClass()) {
			return false;
		}

		return sameQueryableService((FeatureServiceEditLayer) obj);
	}

	private boolean sameQueryableService(FeatureServiceEditLayer other) {
		if (queryableService == null) {
			if (other.queryableService != null) {
				return false;
			}
		} else if (!queryableService.equals(other.queryableService)) {
			return false;
		}
		return super.equals(other);
	}

	/**
	 * Aligns editability and nullability of every field with the associated feature
	 * service.
	 */
	private void updateFields(TimedAction scope) {

		// Each field is handled on its own, so one failing field does not stop the others.
		for (EditField field : getFields()) {
			updateField(field, scope);
		}

	}

	private void updateField(EditField<ServiceVariants.Feature> field, TimedAction scope) {

		// Without a service, every field keeps the editability and nullability it already has.
		if (getFeatureService() == null) {
			return;
		}
		
		scope.addIndentedMessage(
				"Updating editability and nullability of the field '" + field.getIdentifier() + "' using associated feature service...");

		try {
			// The service layer is looked up by the table layer's name.
			AResourceLayer<ServiceVariants.Feature> resourcelayer = (AResourceLayer) getFeatureService()
					.getLayer(getTableLayer().getName());

			// A lookup that returns null also counts as not a table layer, because instanceof is
			// false for null, so the field is made read-only.
			if (isNotTableLayer(resourcelayer)) {
				field.setEditability(new DescribedBoolean(false,
						"Field editing disabled, because there isn't the same table in the associated feature service."));

				scope.addIndentedMessage(field.getEditability().getDescription());

				return;
			}

			// The column is matched by the field's identifier; fields that exist only in the
			// table, such as joined fields, find no column.
			AbstractField column = findColumn(field, resourcelayer);
			if (column == null) {
				field.setEditability(new DescribedBoolean(false,
						"Field editing disabled, because there isn't the same field in the associated feature service. For example when having a table with joined fields, feature service editing of the fields is disabled."));

				scope.addIndentedMessage(field.getEditability().getDescription());

				return;
			}

			// Both values are taken from the service column, replacing what the field had before.
			updateEditability(scope, column, field);
			updateNullability(scope, column, field);

		} catch (Exception ex) {
			// Any failure is only logged, and the field keeps whatever state it had when the
			// exception was thrown.
			scope.addIndentedMessage("Failed: " + ex);
		}
	}

	protected static void updateEditability(TimedAction scope, AbstractField column, EditField<ServiceVariants.Feature> field) {
		// The old value is read for logging before it is overwritten.
		logChange(scope, "editability", field.getEditability(), column.getEditability());
		field.setEditability(column.getEditability());
	}

	private static void updateNullability(TimedAction scope, AbstractField column, EditField<ServiceVariants.Feature> field) {
		boolean nullability = column.isNullable();
		// Plain booleans are wrapped so both properties can share the same change log.
		logChange(scope, "Nullability", DescribedBoolean.of(field.isNullable()), DescribedBoolean.of(nullability));
		field.setNullable(nullability);
	}

	private static void logChange(TimedAction scope, String type, DescribedBoolean oldVal, DescribedBoolean newVal) {
		// Skips building the messages when the scope does not log.
		if (!scope.isEnabled()) {
			return;
		}

		// Example: old false and new true logs "Nullability changed from false to true", using the
		// DescribedBoolean string forms.
		if (!oldVal.equals(newVal)) {
			scope.addIndentedMessage(String.format("%s changed from %s to %s", type, oldVal, newVal));
		} else {
			scope.addIndentedMessage(String.format("%s unchanged; %s", type, oldVal));
		}
	}

	private static AbstractField findColumn(EditField<ServiceVariants.Feature> field, AResourceLayer<ServiceVariants.Feature> layer) {
		return ((TableLayer) (Object) layer).getColumn(field.getIdentifier());
	}

	private static boolean isNotTableLayer(AResourceLayer<ServiceVariants.Feature> layer) {
		return !((Object) layer instanceof TableLayer);
	}

	public FeatureService getFeatureService() {
		return queryableService;
	}

	/**
	 * @return the associated feature service, if available
	 */
	@Override
	public Optional<FeatureService> findFeatureService() {
		return Optional.ofNullable(getFeatureService());
	}

	@Override
	protected FeatureDescription refetchFeature(FeatureDescription match, SubsessionEditingQuery configuration) {

		// Without a service, or with one lacking the QUERY capability, the superclass refetch is
		// used.
		if (getFeatureService() == null || !getFeatureService().supports(Enum_Capability.QUERY)) {
			return super.refetchFeature(match, configuration);
		}

		ResultTable result = getFeatureService().query(configuration);

		// Only the partial feature of a non-empty result is returned; an empty result falls back
		// to the superclass.
		if (!result.isEmpty()) {
			return result.getPartial().getFeature();
		}

		return super.refetchFeature(match, configuration);
	}
	
	@Override
	public LAYER_Config getLayerConfig() {

		Object mapping = getEditLayerConfig().getRef_Layerid_Mapping();
		// Only a feature mapping can point to layer configs; any other mapping yields null.
		if (LayerMappingUtil.isFeatureMapping(mapping)) {

			LAYERID_MAPPING_Config layerMapping = (LAYERID_MAPPING_Config) mapping;

			List<LAYER_Config> layers = layerMapping.getReferers(LAYER_Config.class);
			if (!Objects.isVoid(layers)) {
				// When several layers refer to the mapping, the first referer is used.
				return layers.get(0);
			}
		}

		return null;
	}

	@Override
	public QueryableLayer getResource() {
		return getTableLayer();
	}

	@Override
	public DataTable getDataSource() {
		return getTableLayer();
	}

	/**
	 * The key of the edited table in the editability caches, as {@link #buildEditability()}.
	 */
	public TableKey getTableKey() {
		// Delegates to the inherited buildEditability(), so both names give the same key.
		return buildEditability();
	}

	/**
	 * The unique id of the edit layer, as {@link #getIdentifier()}.
	 */
	public String getUid() {
		// Delegates to getIdentifier(), so the uid and the identifier are always the same value.
		return getIdentifier();
	}
}

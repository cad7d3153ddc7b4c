/*
 * Builds an editable layer from an edit-layer configuration and answers the editing client's
 * questions about fields, actions, hierarchy filters, copy-from layers and editability. The
 * constructor runs a fixed setup sequence: edit actions, topology assignment, GPS bindings, the
 * dimensioning check, audit (user tracking) fields, the GUID field, input fields with their
 * hierarchy, and the external app. Most failing steps log the error and disable the affected
 * actions on the shared edit-action handler, so the layer is still built. Later steps read state
 * left by earlier ones, such as audit column names, topology and GPS keys, and the loaded edit
 * fields. After construction, copy-from and template layers are rebuilt on every call, and many
 * public methods delegate to others.
 */
package com.tormerel.functions.impl.editing.data.editlayer;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.appli.EDITING_Config;
import com.tormerel.core.config.project.COPY_FROM_LAYERS_Config;
import com.tormerel.core.config.project.COPY_FROM_LAYERS_WITH_TEMPLATES_Config;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.GUID_FIELD_Config;
import com.tormerel.core.config.project.INPUTFIELDLIST_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.INPUTFIELD_GROUP_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.CompNull;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AUserLayer;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionHandler;
import com.tormerel.functions.impl.editing.actionset.EditActionSetBase;
import com.tormerel.functions.impl.editing.copyfrom2.CopyFromBuilder;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayers;
import com.tormerel.functions.impl.editing.templates.LayerTemplatesLoader;
import com.tormerel.functions.impl.editing.templates.TemplateLayer;
import com.tormerel.functions.impl.editing.data.changes.AbstractEditRecord;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.EditFields;
import com.tormerel.functions.impl.editing.data.fields.FieldGroup;
import com.tormerel.functions.impl.editing.data.fields.audit.EAuditFieldUsedByEditing;
import com.tormerel.functions.impl.editing.data.fields.audit.FixedValueAuditField;
import com.tormerel.functions.impl.editing.data.fields.audit.TimestampAuditField;
import com.tormerel.functions.impl.editing.data.fields.audit.UserIdAuditField;
import com.tormerel.functions.impl.editing.data.fields.audit.UserNameAuditField;
import com.tormerel.functions.impl.editing.data.fields.hierarchy2.Hierarchy;
import com.tormerel.functions.impl.editing.data.fields.hierarchy2.HierarchyBuilder;
import com.tormerel.functions.impl.editing.data.fields.hierarchy2.HierarchyType;
import com.tormerel.functions.impl.editing.editability.EditabilityProvider;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.editing.gps.GpsAttributeType;
import com.tormerel.functions.impl.editing.gps.GpsBindingFactory;
import com.tormerel.functions.impl.editing.gps.GpsBindingList;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.editing.topology.TopologyAssignmentBuilder;
import com.tormerel.functions.impl.editing.topology.TopologyRelationSet;
import com.tormerel.functions.impl.editing.validation.UploadRule;
import com.tormerel.functions.impl.editing.validation.config.UploadFieldChecker;
import com.tormerel.functions.impl.externalapp2.ExternalAppFactory;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Level;

/**
 * T is the service marker of the layer. The fields filled during construction are read by every
 * later query. editFields and hierarchy are set only when loadFields runs, so methods that read
 * them must not be used before that point in the constructor.
 */
public abstract class AbstractEditLayer<T extends ServiceMarker> extends AUserLayer<T, EDITLAYER_Config, EditableLayer<T>> implements EditableLayer<T> {
	/**
	 * Message for the exception that hierarchy queries throw when no hierarchy was built.
	 */
	private static final String EMPTY_HIERARCHY_MESSAGE = "cannot query an empty hierarchy";

	/**
	 * Minimum length of a string audit column whose purpose asks for a length check.
	 * checkAuditFieldType rejects a column of length 18 and accepts one of length 19.
	 */
	private static final int MIN_FIELD_LENGTH = 19;

	private final EDITLAYER_Config editLayerConfig;
	/**
	 * Created by initEditActions before any other setup step. Topology, GPS, audit, GUID and field
	 * setup all call getEditMode() to disable actions, so it must not be null when they run.
	 */
	protected EditActionHandler editActions;
	/**
	 * Field groups from the input field list. findFieldGroup searches this list, so it is filled
	 * before collectFields runs.
	 */
	protected List<FieldGroup> dataFields;
	
	/**
	 * Input fields in configuration order, minus those the upload check disables. getField
	 * searches this list by name.
	 */
	protected List<EditField<T>> editFields;
	/**
	 * Result of HierarchyBuilder. The hierarchy query methods throw with EMPTY_HIERARCHY_MESSAGE
	 * when it is empty.
	 */
	protected Optional<Hierarchy<T>> hierarchy;
	/**
	 * Stays null when no external editing application is configured.
	 */
	private ExternalAppEditor externalApp;

	private final boolean defaultEditLayer;
	private final boolean showEditTemplates;
	private final boolean showLayerSymbols;

	
	/**
	 * Audit fields keyed by purpose. The map is empty when user tracking is off or no editing
	 * config exists.
	 */
	private EnumMap<EAuditFieldUsedByEditing, EditField<T>> auditFields;
	/**
	 * Null when no topology config exists or building it failed; getTopologyFields then yields an
	 * empty set.
	 */
	private TopologyRelationSet topologyAssignment;
	/**
	 * Null unless a GPS attribute list is configured on a point layer and its bindings were built
	 * without error.
	 */
	private GpsBindingList gpsAttributes;
	/**
	 * Set only when a configured GUID column exists, is a string and is editable; getPrimaryField
	 * returns it, otherwise null.
	 */
	private EditField<T> guidField;
	/**
	 * Null when user tracking is off, otherwise the global physical-delete flag; kept boxed so the
	 * three states stay apart.
	 */
	private Boolean physicalDelete;
	/**
	 * True only when dimensioning is configured and the geometry type is a polyline or unknown
	 * (null).
	 */
	private boolean dimensioning;

	/**
	 * Geometry types editing accepts; any other non-null type makes resolveEditability return
	 * NOT_EDITABLE_GEOMETRY_TYPE.
	 */
	private static final Set<ShapeType> SUPPORTED_GEOMETRY_TYPES = Collections.unmodifiableSet( //
		EnumSet.of(ShapeType.POLYGON, ShapeType.POLYLINE, ShapeType.POINT, ShapeType.MULTIPOINT));

	/**
	 * Maps an action to the user layers that may be used for it. It is applied again on each
	 * copy-from or template lookup; the results are not cached.
	 */
	private final Function<EAuthorizableAction, Collection<AuthorizableUserLayer>> actionCollections;

	public AbstractEditLayer( //
		EDITLAYER_Config editConfig, //
		MapService<T> mapService, //
		MapLayer<T> mapLayer, //
		Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> hierarchyResolver, //
		Function<EAuthorizableAction, Collection<AuthorizableUserLayer>> actionCollections //
		) {
		// resolveHierarchy is static because it runs before the instance exists; a null config
		// passes null as the TOC source.
		super(editConfig, mapService, mapLayer, resolveHierarchy(editConfig, hierarchyResolver).orElse(null));
		// One timed action spans the whole setup, and every step adds its messages to it;
		// try-with-resources closes it even when a step throws.
		try (TimedAction timer = getAuditLogger()) {
			editLayerConfig = editConfig;
			this.actionCollections = actionCollections;
			// The editability configurer runs before the action handler is created.
			initEditLayer(timer);
			// Must precede every step below, because they disable actions through getEditMode().
			initEditActions(editLayerConfig, timer);
			// Topology assignment is built from the layers the user may select spatially; its keys
			// are later checked against the audit columns.
			setupTopologyAssignment(timer, actionCollections.apply(EAuthorizableAction.SELECT_SPATIAL));
			setupGpsAttributes(timer);
			checkDimensioning(getGeometryType(), timer);
			getEditMode().checkSupportedActions();
			// Collects the configured names of the audit columns, so loadFields can detect
			// topology and GPS conflicts and the upload checker can see them.
			List<String> auditFieldNames = new ArrayList<>();
			setupAuditFields(timer, auditFieldNames);
			setupGuidField(timer);
			// Runs after the audit, topology and GPS setup, because collectFields compares their
			// field names.
			loadFields(auditFieldNames, timer);
			// Runs after loadFields, because it checks each result field of the app with getField,
			// which reads editFields.
			setupExternalApp();
			defaultEditLayer = isDefaultEditLayer(editLayerConfig);
			showLayerSymbols = isShowLayerSymbols(editLayerConfig);
			showEditTemplates = isShowEditTemplates(editLayerConfig);
			// A completed handler has no valid action left; the layer is still constructed, and
			// this is only logged.
			if (getEditMode().isCompleted()) {
				timer.addMessage("no valid edit actions available after validation on edit layer ("
					+ getServiceLayer().getName() + "), edit layer will not be available");
			}
			timer.addMessage(toString() + ", done!");
		}
	}

	/**
	 * A null config yields an empty Optional without calling the resolver; otherwise the
	 * referenced representation model is cast and resolved.
	 */
	private static Optional<TocNodeSource<REPMODEL_Config>> resolveHierarchy(EDITLAYER_Config editConfig,
			Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> resolverHierarchy) {
		if (editConfig == null) {
			return Optional.empty();
		}
		return resolverHierarchy.apply((REPMODEL_Config) editConfig.getRef_Repmodel());
	}

	/**
	 * Groups are created first, because collectFields assigns each field to a group.
	 * hierarchicalFields is keyed by hierarchical position, and the LinkedHashMap keeps
	 * nodesByField in configuration order for the builder.
	 */
	protected void loadFields(List<String> auditFieldNames, TimedAction timer) {
		dataFields = createFieldGroups();
		editFields = new ArrayList<>();
		Map<Integer, List<INPUTFIELD_Config>> hierarchicalFields = new HashMap<>();
		Map<INPUTFIELD_Config, EditField<T>> nodesByField = new LinkedHashMap<>();
		collectFields(timer, auditFieldNames, hierarchicalFields, nodesByField);
		hierarchy = buildHierarchy(timer, hierarchicalFields, nodesByField);
	}

	/**
	 * These three flag helpers return false for a null config instead of throwing.
	 */
	private static boolean isDefaultEditLayer(EDITLAYER_Config editConfig2) {
		return editConfig2 != null && editConfig2.isDefault_Editlayer();
	}

	private static boolean isShowEditTemplates(EDITLAYER_Config editLayerConfig2) {
		return editLayerConfig2 != null && editLayerConfig2.isShow_Edit_Templates();
	}

	private static boolean isShowLayerSymbols(EDITLAYER_Config editLayerConfig2) {
		return editLayerConfig2 != null && editLayerConfig2.isShow_Layer_Symbols();
	}

	/**
	 * Keeps a field when it is editable for the action and either the GUI is a synservice, the
	 * field is not restricted, or the action is CREATE. For example, a restricted field that is
	 * editable for CHANGE is skipped outside a synservice but kept for CREATE. Skipped fields
	 * whose domain value is false are dropped silently.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EditField<T>> getFieldsForAction(EditAction action) {
		List<EditField<T>> modifiable = new ArrayList<>();
		// An action the layer does not allow only produces a warning; the loop still runs and
		// fields may still be returned.
		if (!getEditMode().isAllowed(action) && Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
			Logs.GEOSERVER.warn("skipping search for changeable fields because the given action is not available for this layer (action: "
					+ action + ", layer: " + getText() + ")");
		}
		for (EditField<T> field : getFields()) {
			// The GuiResolver is looked up from the injector on every iteration.
			boolean synService = InjectorHolder.getInjector().getInstance(GuiResolver.class).isSynservice();
			if (field.evaluateEditability(action).isEditable() && (synService || !field.isRestricted() || action == EditAction.CREATE)) {
				modifiable.add(field);
			} else if (field.getDomain().getValue()) {
				if (StringUtil.isBlank(field.getDomain().getDescription())) {
					if (Logs.GEOSERVER.isDebugEnabled()) {
						Logs.GEOSERVER.debug("skipping EditField because it is configured to not be editable for the given action (layer: "
							+ getText() + ", field: " + field.getDisplayName() + ", action: " + action + ")");
					}
				} else if (Logs.GEOSERVER.isInfoEnabled()) {
					Logs.GEOSERVER.info("skipping EditField because it is not editable for the given action (layer: " + getText()
							+ ", field: " + field.getDisplayName() + ", action: " + action + ", reason: "
							+ field.getDomain().getDescription() + ")");
				}
			}
		}
		return modifiable;
	}

	/**
	 * Protected so subclasses can change the editability setup that runs first in the constructor.
	 */
	protected void initEditLayer(TimedAction timer) {
		new EditLayerEditabilityConfigurer(this).configure(timer);
	}
	
	/**
	 * Builds the external editing app and requires each of its result fields to be an edit field
	 * of this layer. Any exception, including the one thrown for a missing field, is caught below
	 * and replaced by what the layer config's disable returns, and that is thrown out of the
	 * constructor.
	 */
	private void setupExternalApp() {
		// Without an app configuration the field stays null and nothing is checked.
		if (editLayerConfig.getEXTERNALAPP_EDITING() == null) {
			this.externalApp = null;
			return;
		}
		try {
			externalApp = ExternalAppFactory.createEditingApp(editLayerConfig.getEXTERNALAPP_EDITING());
			
			for (INPUTFIELD_Config f : externalApp.getResultFields())  {
				EditField<T> ef = getField(f.getInputfield());
				if (ef == null) {
					throw f.disable("No field " + f.getInputfield() + " on the layer", null , CLIENT_ERROR_CODE.MISSING_FIELD);
				}
			}
			
		} catch (Exception e) {
			throw editLayerConfig.disable("Can not use the external editing application", e, LOG_ERROR_CODE.EDIT_EXTERNAL_APPLICATION_NOT_VALID);
		}
	}

	/**
	 * Protected so subclasses can install a different action handler; it runs before any step that
	 * disables actions.
	 */
	protected void initEditActions(EDITLAYER_Config editLayerConfig, TimedAction timer) {
		this.editActions = new EditActionSetBase(this, timer, editLayerConfig);
	}

	/**
	 * The builder receives the rows of configs by position and the EditField created for each
	 * config.
	 */
	protected Optional<Hierarchy<T>> buildHierarchy(TimedAction timer, Map<Integer, List<INPUTFIELD_Config>> hierarchicalFields,
			Map<INPUTFIELD_Config, EditField<T>> nodesByField) {
		return new HierarchyBuilder<T>().setLogger(timer).setEditLayer(this).setFieldsByPosition(hierarchicalFields)
				.setNodesByField(nodesByField).build();
	}

	/**
	 * The HashSet merges groups that are equal by FieldGroup's equality, so the returned list does
	 * not keep configuration order.
	 */
	protected List<FieldGroup> createFieldGroups() {
		Set<FieldGroup> result = new HashSet<>();
		for (INPUTFIELD_GROUP_Config groupConfig : EditFields.getInputFieldGroups(editLayerConfig.getINPUTFIELDLIST())) {
			result.add(new FieldGroup(groupConfig));
		}
		return new ArrayList<>(result);
	}

	/**
	 * Fills editFields, nodesByField and hierarchicalFields from the input field list. Without a
	 * list no field is loaded. If any audit column is also a topology or GPS field, create, change
	 * and delete are disabled and no field is loaded.
	 */
	protected void collectFields( //
		TimedAction timer, //
		List<String> auditFieldNames, //
		Map<Integer, List<INPUTFIELD_Config>> hierarchicalFields, //
		Map<INPUTFIELD_Config, EditField<T>> nodesByField) {
		INPUTFIELDLIST_Config inputConfig = editLayerConfig.getINPUTFIELDLIST();
		if (inputConfig == null) {
			return;
		}

		final Set<String> topologyFields = getTopologyFields();
		final Set<String> gpsFields = getGpsFields();

		final List<String> conflictingFields = new ArrayList<>();
		// An audit column named X that is also a topology key is reported as "X (topology)".
		conflictingFields.addAll(findConflictingFields(auditFieldNames, topologyFields, "topology"));
		conflictingFields.addAll(findConflictingFields(auditFieldNames, gpsFields, "gps"));

		if (!conflictingFields.isEmpty()) {
			disableTopologyConflict(conflictingFields);
			return;
		}

		// The checker sees the audit column names and decides for each input field whether it is
		// loaded, which layer column backs it and which MIME types it accepts.
		UploadFieldChecker<T> uploadChecker = new UploadFieldChecker<T>(auditFieldNames, getResource(), timer);
		for (INPUTFIELD_Config inputFieldConfig : EditFields.getAllInputFields(inputConfig)) {
			// Added before the upload check, so a disabled field still takes its place in
			// hierarchicalFields but gets no entry in nodesByField.
			addToHierarchy(hierarchicalFields, inputFieldConfig);
			UploadRule allowedMimeTypes = uploadChecker.resolveField(inputFieldConfig);
			if (!allowedMimeTypes.isEnabled()) {
				continue; // skip the field because it is configured to be
							// skipped
			}
			// May be null when the field has no parent group or no loaded group matches it.
			FieldGroup group = findFieldGroup(inputFieldConfig);
			EditField<T> editField = new EditField<>(getResource(), allowedMimeTypes.getField(), inputFieldConfig,
				allowedMimeTypes.getAllowedMimeTypes(), group);
			nodesByField.put(inputFieldConfig, editField);
			editFields.add(editField);
			// Topology-assigned fields get their value from the assignment, so they are loaded but
			// marked non-editable with a reason.
			if (topologyFields.contains(editField.getName())) {
				editField.setEditabilityMode(
					new DescribedBoolean(false, "the field value can not be changed by the user since it is set in background using object assignment from another field"));
			}
		}
	}

	/**
	 * Returns the first loaded group whose config matches the field's parent group, or null when
	 * there is no parent or no match.
	 */
	private FieldGroup findFieldGroup(INPUTFIELD_Config inputFieldConfig) {
		INPUTFIELD_GROUP_Config groupConfig = EditFields.getParentGroup(inputFieldConfig);
		if (groupConfig != null) {
			for (FieldGroup group : dataFields) {
				if (group.matchesConfig(groupConfig)) {
					return group;
				}
			}
		}
		return null;
	}

	/**
	 * Fields without a hierarchical position are ignored. Fields with the same position share one
	 * list in configuration order; positions 1, 1 and 2 for a, b and c give {1: [a, b], 2: [c]}.
	 */
	private static void addToHierarchy(Map<Integer, List<INPUTFIELD_Config>> hierarchicalFields,
			INPUTFIELD_Config inputFieldConfig) {
		if (inputFieldConfig.getHierarchical_Pos() != null) {
			List<INPUTFIELD_Config> hierarchyNodes = hierarchicalFields.computeIfAbsent(Integer.valueOf(inputFieldConfig.getHierarchical_Pos()),
				(hierarchthPos) -> new ArrayList<>());
			hierarchyNodes.add(inputFieldConfig);
		}
	}

	/**
	 * Disables create, change and delete with the same message and logs it; nothing is thrown, so
	 * construction goes on.
	 */
	private void disableTopologyConflict(final List<String> conflictingFields) {
		final UncheckedException layerError = ThrowableUtil.create("some fields were found to be configured for both " //
				+ "topology assignment AND user-editing config " + "(layer: " + getIdentifier() + ", " + "fields: "
				+ StringUtil.concatCommaWithBrackets(conflictingFields.toArray()) //
				+ "), edit layer will be disabled. " //
				+ "please either disable user-editing or remove those fields from the topology assignment config.");
		getEditMode().disableCreateActions(layerError.getMessage());
		getEditMode().disableChangeActions(layerError.getMessage());
		getEditMode().disableDeleteActions(layerError.getMessage());
		logEditError(layerError);
	}

	/**
	 * Returns every field of the set that is also an audit column, formatted as "name (reason)"
	 * and ordered by the set's iteration.
	 */
	protected static List<String> findConflictingFields(final List<String> auditFields, final Set<String> fieldsToCheck,
			final String reason) {
		final List<String> conflictingFields = new ArrayList<>();
		for (String specialField : fieldsToCheck) {
			if (auditFields.contains(specialField)) {
				conflictingFields.add(String.format("%s (%s)", specialField, reason));
			}
		}
		return conflictingFields;
	}

	/**
	 * An empty set when no topology assignment was built, so conflict checks and editability marks
	 * then do nothing.
	 */
	protected Set<String> getTopologyFields() {
		return Optional.ofNullable(topologyAssignment) //
				.map(TopologyRelationSet::keys) //
				.orElseGet(Collections::emptySet);
	}

	/**
	 * An empty set when no GPS bindings were built.
	 */
	protected Set<String> getGpsFields() {
		return Optional.ofNullable(gpsAttributes) //
				.map(GpsBindingList::keys) //
				.orElseGet(Collections::emptySet);
	}

	/**
	 * Builds a new template loader on each call from the layers allowed for any action.
	 */
	private LayerTemplatesLoader createEditCapabilities() {
		return new LayerTemplatesLoader(this, actionCollections.apply(EAuthorizableAction.ANY));
	}

	@Override
	public ShapeType getGeometryType() {
		// The geometry type comes from the service layer behind the resource and may be null.
		return getResource().asServiceLayer().getGeometryType();
	}

	@Override
	public QueryableLayer<T> getResource() {
		return super.getResource();
	}

	/**
	 * The key column of the layer's resource: the edit fields (see {@link #getField(String)}) hold the
	 * configured input fields only, not the key.
	 */
	@Override
	public DataColumn getPrimaryColumn() {
		return getResource().getPrimaryColumn();
	}

	/**
	 * The layer whose features are edited; same as {@link #getResource()}.
	 */
	public QueryableLayer<T> getFeatureSource() {
		return getResource();
	}

	/**
	 * The table of the edited features; same as {@link #getResource()}.
	 */
	public QueryableLayer<T> getTable() {
		return getResource();
	}

	@Override
	public String getExtCallId() {
		return editLayerConfig.getExtcallid();
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	/**
	 * Resolves copy-from layers anew on each call; true only when there are no copy-from layers
	 * and upload copy-from is off.
	 */
	@Override
	public boolean hasSubtypes() {
		CopyFromLayers cfl = resolveCopyFromLayers();
		return cfl.hasNoLayers() && !cfl.isCopyFromEnabled();
	}

	@Override
	public boolean isCopyFromEnabled() {
		return resolveCopyFromLayers().isCopyFromEnabled();
	}

	@Override
	public boolean isDimensioning() {
		return dimensioning;
	}

	/**
	 * Builds a new CopyFromLayers on every call, timed under the editing log. Without a
	 * COPY_FROM_LAYERS config the mapping is null, the list is empty and copy-from is off. Layers
	 * are limited to those the user may select spatially.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private CopyFromLayers resolveCopyFromLayers() {
		try (TimedAction timer = new TimedAction("Resolving copy-from-layers for layer " + getQuotedName(),
				Logs.FUNCTIONS_EDITING)) {
			COPY_FROM_LAYERS_Config copyFromLayers = getConfig().getCOPY_FROM_LAYERS();
			List copyFromLayersList = new ArrayList<>();
			Object layerIdMapping = null;
			boolean copyFromEnabled = false;

			if (copyFromLayers != null) {
				layerIdMapping = copyFromLayers.getRef_Layerid_Mapping();
				// Copied into a new list, so CopyFromLayers does not hold the configuration's own
				// list.
				copyFromLayersList = new ArrayList<>(copyFromLayers.getCOPY_FROM_LAYERS());
				copyFromEnabled = copyFromLayers.isEnable_Upload_Copyfrom();
			}

			EAuthorizableAction action = EAuthorizableAction.SELECT_SPATIAL;
			return new CopyFromLayers(this, layerIdMapping, copyFromLayersList, action, copyFromEnabled,
					actionCollections.apply(action), timer);
		}
	}

	@Override
	public List<CopyFromLayer> getCopyFromLayers() {
		return resolveCopyFromLayers().getLayers();
	}

	/**
	 * Uses the separate copy-from builder, again with the layers the user may select spatially.
	 */
	@Override
	public List<com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer> getCopyFromBuilderLayers() {
		try (TimedAction timer = new TimedAction("Resolving copy-from-m-layers for layer " + getQuotedName(),
				Logs.FUNCTIONS_EDITING)) {
			return new CopyFromBuilder(this, actionCollections.apply(EAuthorizableAction.SELECT_SPATIAL), timer)
					.getLayers();
		}
	}

	@Override
	public CopyFromLayer findCopyFromLayer(String identifier) {
		return resolveCopyFromLayers().findLayer(identifier);
	}
	
	@Override
	public CopyFromLayer findCopyFromTemplateLayer(String identifier) {
		return resolveCopyFromTemplateLayers().findLayer(identifier);
	}

	/**
	 * Same as resolveCopyFromLayers but for template layers: any action qualifies, and copy-from
	 * is always passed as enabled.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private CopyFromLayers resolveCopyFromTemplateLayers() {
		try (TimedAction timer = new TimedAction(
				"Resolving copy-from-template-layers for layer " + getQuotedName(),
				Logs.FUNCTIONS_EDITING)) {
			COPY_FROM_LAYERS_WITH_TEMPLATES_Config copyFromLayers = getConfig()
					.getCOPY_FROM_LAYERS_WITH_TEMPLATES();
			List copyFromLayersList = new ArrayList<>();
			Object layerIdMapping = null;

			if (copyFromLayers != null) {
				layerIdMapping = copyFromLayers.getRef_Layerid_Mapping();
				copyFromLayersList = new ArrayList<>(copyFromLayers.getCOPY_FROM_LAYER_WITH_TEMPLATES());
			}

			EAuthorizableAction action = EAuthorizableAction.ANY;
			return new CopyFromLayers(this, layerIdMapping, copyFromLayersList, action, true,
					actionCollections.apply(action), timer);
		}
	}

	/**
	 * Returns the map itself and not a copy.
	 */
	@Override
	public Map<EAuditFieldUsedByEditing, EditField<T>> getAuditFields() {
		return auditFields;
	}

	@Override
	public boolean isVisible() {
		// true only when physical deletion is configured
		return Boolean.TRUE.equals(physicalDelete);
	}

	/**
	 * Maps the audit columns in separate blocks, so a failure disables only the matching actions:
	 * create, change, then delete. mappedFields and auditFieldNames are shared across the blocks.
	 * CHANGE_BY and CHANGE_DAT are mapped again in later blocks, which mapAuditField allows
	 * because the purpose stays the same.
	 */
	private void setupAuditFields(TimedAction timer, List<String> auditFieldNames) {
		EDITING_Config editingConfig = ApplicationServices.getInstance().getEditingConfig();
		auditFields = new EnumMap<>(EAuditFieldUsedByEditing.class);

		// Without a global editing config or with user tracking off, the map stays empty and
		// physicalDelete is null, so isVisible and isAuditEnabled return false.
		if ((editingConfig == null) || !editLayerConfig.isDo_Usertracking()) {
			physicalDelete = null;
			return;
		}
		EnumMap<EAuditFieldUsedByEditing, LayerField<T>> mappedFields = new EnumMap<>(EAuditFieldUsedByEditing.class);
		try {
			// A null column name in the config maps nothing, so mappedFields.get below can pass
			// null to the audit field constructor.
			mapAuditField(timer, EAuditFieldUsedByEditing.CREATE_BY, editingConfig.getCreate_By(), mappedFields,
				auditFieldNames);
			mapAuditField(timer, EAuditFieldUsedByEditing.CREATE_DAT, editingConfig.getCreate_Dat(), mappedFields,
				auditFieldNames);
			mapAuditField(timer, EAuditFieldUsedByEditing.CHANGE_BY, editingConfig.getChange_By(), mappedFields,
				auditFieldNames);
			mapAuditField(timer, EAuditFieldUsedByEditing.CHANGE_DAT, editingConfig.getChange_Dat(), mappedFields,
				auditFieldNames);

			auditFields.put(EAuditFieldUsedByEditing.CREATE_BY,
				new UserIdAuditField(getResource(), mappedFields.get(EAuditFieldUsedByEditing.CREATE_BY)));
			auditFields.put(EAuditFieldUsedByEditing.CREATE_DAT,
				new TimestampAuditField(getResource(), mappedFields.get(EAuditFieldUsedByEditing.CREATE_DAT)));
			auditFields.put(EAuditFieldUsedByEditing.CHANGE_BY,
				new UserIdAuditField(getResource(), mappedFields.get(EAuditFieldUsedByEditing.CHANGE_BY)));
			auditFields.put(EAuditFieldUsedByEditing.CHANGE_DAT,
				new TimestampAuditField(getResource(), mappedFields.get(EAuditFieldUsedByEditing.CHANGE_DAT)));
		} catch (UncheckedException e) {
			logEditError(e);
			getEditMode().disableCreateActions("missing valid UM creation field - " + e);
		}

		try {
			mapAuditField(timer, EAuditFieldUsedByEditing.CHANGE_BY, editingConfig.getChange_By(), mappedFields,
				auditFieldNames);
			mapAuditField(timer, EAuditFieldUsedByEditing.CHANGE_DAT, editingConfig.getChange_Dat(), mappedFields,
				auditFieldNames);

			auditFields.put(EAuditFieldUsedByEditing.CHANGE_BY,
				new UserIdAuditField(getResource(), mappedFields.get(EAuditFieldUsedByEditing.CHANGE_BY)));
			auditFields.put(EAuditFieldUsedByEditing.CHANGE_DAT,
				new TimestampAuditField(getResource(), mappedFields.get(EAuditFieldUsedByEditing.CHANGE_DAT)));
		} catch (UncheckedException e) {
			logEditError(e);
			getEditMode().disableChangeActions("missing valid UM change field - " + e);
		}

		// The client ID column is optional. Its error is rethrown only when the config sets a
		// client ID; otherwise it is logged at debug level.
		try {
			mapAuditField(timer, EAuditFieldUsedByEditing.CLIENT_ID, editingConfig.getClient_Id(),
				mappedFields, auditFieldNames);
			auditFields.put(EAuditFieldUsedByEditing.CLIENT_ID,
				new UserNameAuditField(getResource(), mappedFields.get(EAuditFieldUsedByEditing.CLIENT_ID)));

		} catch (UncheckedException e) {
			if (editingConfig.isSetClient_Id()) {
				// This exception is not caught, so it escapes the constructor.
				throw e;
			}
			if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {
				Logs.FUNCTIONS_EDITING.debug("Do not set the " + EAuditFieldUsedByEditing.CLIENT_ID
						+ " edit field on the layer " + getIdentifier(), e);
			}
		}

		physicalDelete = editingConfig.isPhysical_Delete();

		// With logical deletion, a delete sets the DELETE column to the fixed value "true" and
		// writes the change columns; a mapping failure disables only delete.
		if (!this.isPhysicalDelete()) {
			try {
				mapAuditField(timer, EAuditFieldUsedByEditing.DELETE, editingConfig.getDelete(), mappedFields, auditFieldNames);
				mapAuditField(timer, EAuditFieldUsedByEditing.CHANGE_BY, editingConfig.getChange_By(), mappedFields, auditFieldNames);
				mapAuditField(timer, EAuditFieldUsedByEditing.CHANGE_DAT, editingConfig.getChange_Dat(), mappedFields, auditFieldNames);

				auditFields.put(EAuditFieldUsedByEditing.DELETE, new FixedValueAuditField(getResource(), mappedFields.get(EAuditFieldUsedByEditing.DELETE), "true"));
				auditFields.put(EAuditFieldUsedByEditing.CHANGE_BY, new UserIdAuditField(getResource(), mappedFields.get(EAuditFieldUsedByEditing.CHANGE_BY)));
				auditFields.put(EAuditFieldUsedByEditing.CHANGE_DAT, new TimestampAuditField(getResource(), mappedFields.get(EAuditFieldUsedByEditing.CHANGE_DAT)));
			} catch (UncheckedException e) {
				logEditError(e);
				getEditMode().disableDeleteActions("missing valid UM delete field - " + e);
			}
		}
	}

	/**
	 * The GUID column must exist on the service layer, be of generic type STRING and be editable.
	 * Any failure disables create and is logged instead of thrown. A visible GUID field is forced
	 * hidden.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void setupGuidField(TimedAction timer) {
		GUID_FIELD_Config guidFieldConfig = getConfig().getGUID_FIELD();

		if (guidFieldConfig != null) {
			try {
				timer.addMessage("Setting GUID Field...");
				INPUTFIELD_Config inputfieldConfig = (INPUTFIELD_Config) guidFieldConfig.getRef_Inputfield();

				if (inputfieldConfig.isShow_Field()) {
					Logs.CONFIG.warn("GUID Field " + inputfieldConfig.getInputfield()
							+ " configured as visible, it will be set to hidden because the user can not set the value for this field.");
					// This changes the shared input field config itself, not a copy.
					inputfieldConfig.setShow_Field(false);
				}

				SpatialLayer spatialLayerForQuery = getResource().asServiceLayer();
				LayerField column = spatialLayerForQuery.getColumnByName(inputfieldConfig.getInputfield());
				if (column == null) {
					java.lang.String fieldName = inputfieldConfig.getInputfield();
					// The layer and project names only feed the error text, with fallbacks when
					// they are unknown.
					java.lang.String layerName = getConfig() != null ? getConfig().getExtcallid() : "'Unknown edit layer'";
					Optional<FeatureService> featureService = findFeatureService();
					java.lang.String projectName = featureService.isPresent() ? featureService.get().getIdentifier()
							: "'Unknown project'";
					String msg = String.format("GUID Field %s on edit layer %s does not exist anymore, "
							+ "please update your project (%s) configuration", fieldName, layerName, projectName);
					throw new UncheckedException(msg, null, null);
				}

				if (!EGenericType.STRING.equals(column.getGenericType())) {
					throw new UncheckedException("GUID Field " + inputfieldConfig.getInputfield()
							+ " is not of Type String, please choose another field as the GUID Field.", null, null);
				} else if (!column.getEditability().getValue()) {
					String msg = String.format("GUID Field %s is not editable (%s), please choose another field as the GUID Field.",
						inputfieldConfig.getInputfield(), column.getEditability().getDescription());
					throw new UncheckedException(msg, null, null);
				}

				// Built with no allowed MIME types and no field group; it is not added to
				// editFields.
				this.guidField = new EditField<>(spatialLayerForQuery, column, inputfieldConfig,
					new ArrayList<>());
				timer.addMessage("Setting GUID Field, done.");

			} catch (UncheckedException e) {
				String errorMsg = "A GUID Field was configured but the setup could not be finished successfully,"
						+ " the 'create' action will be disabled. Reason: " + e.getMessage();
				getEditMode().disableCreateActions(errorMsg);
				logEditError(e);
			}
		}
	}

	/**
	 * Errors with a default code are logged as warnings; any other error logs itself.
	 */
	private static void logEditError(final UncheckedException layerError) {
		if (isDefaultErrorCode(layerError)) {
			logEditWarning(layerError);
		} else {
			layerError.log();
		}
	}

	private static boolean isDefaultErrorCode(final UncheckedException layerError) {
		return layerError.getCode() == LOG_ERROR_CODE.DEFAULT || layerError.getCode() == CLIENT_ERROR_CODE.DEFAULT;
	}

	private static void logEditWarning(final UncheckedException e) {
		if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
			Logs.FUNCTIONS_EDITING.warn(e);
		}
	}

	/**
	 * A null geometry type keeps the configured flag. Any other non-polyline type clears it and
	 * adds the warning to the config only once, by checking for its code first.
	 */
	private void checkDimensioning(ShapeType geometryType, TimedAction timer) {
		boolean _dimensioning = editLayerConfig.isDimensioning();
		if (_dimensioning && (geometryType != null) && (geometryType != ShapeType.POLYLINE)) {
			final String message = "ignoring dimensioning configuration on the edit layer '" + getLayerIdentifier()
					+ "' due to an invalid geometry type (expected: " + ShapeType.POLYLINE + ", found: " + geometryType
					+ ")";
			timer.addMessage(message);
			if (!editLayerConfig.hasWarning(LOG_ERROR_CODE.EDIT_NO_DIMENSIONNING)) {
				timer.setInfoLevel();
				editLayerConfig.addWarning(message, null, LOG_ERROR_CODE.EDIT_NO_DIMENSIONNING);
			}
			_dimensioning = false;
		}
		this.dimensioning = _dimensioning;
	}

	/**
	 * Resolves a configured audit column name to a layer column, checks its type and records it
	 * under its purpose. If no column has the exact name, the shortest column ending with ".name"
	 * is used; for CHG_BY with columns A.CHG_BY (8 chars) and B.X.CHG_BY (10 chars), A.CHG_BY is
	 * chosen.
	 */
	private void mapAuditField(TimedAction timer, EAuditFieldUsedByEditing eAuditField, String fieldID,
			Map<EAuditFieldUsedByEditing, LayerField<T>> eAuditField2Field, List<String> usedFields) {
		// An unconfigured column is not an error; nothing is recorded.
		if (fieldID == null) {
			return;
		}
		LayerField<T> field = getResource().getColumnByName(fieldID);
		if (field == null) {
			// fall back to the shortest column name ending with the configured name
			for (LayerField<T> f : getResource().getColumns()) {
				if (f.getName().endsWith(fieldID)) {
					if (field == null) {
						field = f;
					} else if (f.getName().length() >= field.getName().length()) {
						if (f.getName().length() == field.getName().length()) {
							// An equally long second candidate clears the current choice.
							field = null; // multiple possibilities
						}
					} else {
						field = f;
					}
				}
			}
			if (field != null) {
				// A column such as XCHG_BY ends with the name without a qualifying dot and is
				// rejected.
				if (field.getName().endsWith('.' + fieldID)) {
					timer.addMessage("UM Edit field " + fieldID + ": " + field.toString());
				} else {
					field = null;
				}
			}
		}
		if (field == null) {
			throw new UncheckedException("No " + eAuditField + " UM edit field named '" + fieldID
					+ "' is defined on the edit layer " + getIdentifier(), null,
					LOG_ERROR_CODE.UM_EDIT_FIELD_UNDEFINED);
		}
		checkAuditFieldType(eAuditField, field);
		// Duplicates are detected by configured name, not by column.
		if (!usedFields.contains(fieldID)) {
			eAuditField2Field.put(eAuditField, field);
			usedFields.add(fieldID);
		} else {
			// Finds the purpose that already holds this column. Mapping the same purpose again is
			// accepted, but a second purpose on one column throws.
			EAuditFieldUsedByEditing previousUsage = null;
			for (Map.Entry<EAuditFieldUsedByEditing, LayerField<T>> entry : eAuditField2Field.entrySet()) {
				if (entry.getValue().equals(field)) {
					previousUsage = entry.getKey();
				}
			}
			if (previousUsage != eAuditField) {
				throw new UncheckedException("The field " + field.getName() + " on the layer " + getIdentifier()
						+ " is used to set both the " + eAuditField.toString() + " and the "
						+ previousUsage + " UM edit fields", null,
						LOG_ERROR_CODE.UM_EDIT_FIELD_CONFIGURED_TWICE);
			}
		}
	}

	/**
	 * STRING columns pass unless the purpose asks for a length check and the length is below
	 * MIN_FIELD_LENGTH. DATE columns pass only for date-related purposes, INTEGER columns always
	 * pass, and every other type is rejected.
	 */
	private void checkAuditFieldType(EAuditFieldUsedByEditing eAuditField, LayerField<T> field) {
		EConcreteType type = field.getFieldType();
		boolean wrongType = false;

		switch (type) {
		case STRING:
			if (eAuditField.checkFieldLength() && (field.getLength() < MIN_FIELD_LENGTH)) {
				throw new UncheckedException("The " + eAuditField + " field " + field + " on the edit layer "
						+ getIdentifier() + " has a length < " + MIN_FIELD_LENGTH + " (" + field.getLength()
						+ ")", null, LOG_ERROR_CODE.UM_EDIT_FIELD_TOO_SMALL);
			}
			break;
		case DATE:
			wrongType = !eAuditField.isDateTypeRelated();
			break;
		case INTEGER:
			break;
		default:
			wrongType = true;
			break;
		}
		if (wrongType) {
			throw new UncheckedException("The " + eAuditField + " field " + field + " on the edit layer "
					+ getIdentifier() + " has a wrong type < " + MIN_FIELD_LENGTH + " (" + field.getFieldType()
					+ ")", null, LOG_ERROR_CODE.UM_EDIT_FIELD_WRONG_TYPE);
		}
	}

	@Override
	public boolean hasHierarchy() {
		return hierarchy.isPresent();
	}

	/**
	 * The config decides whether value lists get the full user-management filter or only the
	 * restricted combination.
	 */
	@Override
	public Filter2 combineWith(Filter2 filter, FilterPurpose purpose) {
		if (editLayerConfig.isUse_Um_Filter_On_Value_Lists()) {
			return super.combineWith(filter, purpose);
		}
		return super.combineRestricted(filter, purpose);
	}

	/**
	 * Key 0 is always true, and key r+1 is the filter built from rows 0 to r. With three rows the
	 * keys are 0, 1 and 2, and key 2 constrains the fields of rows 0 and 1; with one row only key
	 * 0 exists.
	 */
	@Override
	public Map<Integer, Filter2> getHierarchyFilters(AbstractEditRecord filterRecord) {
		Hierarchy<T> h = hierarchy.orElseThrow(() -> ThrowableUtil.wrap(EMPTY_HIERARCHY_MESSAGE, (Throwable) null));
		Map<Integer, Filter2> filters = new HashMap<>();
		filters.put(0, new ConditionFilter(CompConstant.alwaysTrue()));
		for (int row = 0; row < h.getRowCount() - 1; row++) {
			int rowNumber = row + 1;
			filters.put(rowNumber, getHierarchyFilter(row, filterRecord));
		}
		return filters;
	}

	/**
	 * Throws for an empty hierarchy or a position outside 0 to rowCount-1. Otherwise it ANDs one
	 * condition per field of rows 0 to hierarchyPos. With row 0 = [a] and row 1 = [b], a = "X" and
	 * b null, position 1 gives a = 'X' AND b IS NULL.
	 */
	@Override
	public Filter2 getHierarchyFilter(int hierarchyPos, AbstractEditRecord filterRecord) {
		Hierarchy<T> h = hierarchy.orElseThrow(() -> ThrowableUtil.wrap(EMPTY_HIERARCHY_MESSAGE, (Throwable) null));
		if (hierarchyPos < 0 || hierarchyPos >= h.getRowCount()) {
			throw ThrowableUtil.wrap("hierarchyPos (" + hierarchyPos + ") out of bounds (0 --> "
					+ (h.getRowCount() - 1) + ")", (Throwable) null);
		}
		List<EditField<T>> fields = collectHierarchyFields(hierarchyPos);
		BooleanExpression expr = new BooleanExpression(BooleanCombiner.AND, false);
		for (EditField<T> modifyField : fields) {
			Object hierarchyValue = null;
			try {
				// An evaluation error is logged at debug level and treated like a null value,
				// which leads to an IS NULL condition.
				hierarchyValue = filterRecord.evaluate(modifyField);
			} catch (Exception e) {
				if (Logs.CONFIG.isDebugEnabled()) {
					Logs.CONFIG.debug(e);
				}
			}

			if (hierarchyValue != null) {
				// The value is cast to Comparable, so each evaluated value must implement it.
				expr.add(new CompOneParam(modifyField.getBaseField(), ComparisonOperator.EQUAL_TO,
						false, (Comparable<?>) hierarchyValue));
			} else {
				expr.add(CompNull.create(modifyField.getBaseField()));
			}
		}
		return new ConditionFilter(expr);
	}

	/**
	 * Includes every row up to hierarchyPos inclusive, in row order.
	 */
	private List<EditField<T>> collectHierarchyFields(int hierarchyPos) {
		List<EditField<T>> result = new ArrayList<>();
		for (int r = 0; r <= hierarchyPos; r++) {
			result.addAll(getNodesInRow(r));
		}
		return result;
	}

	@Override
	public List<EditField<T>> getNodesInRow(int hierarchyPos) {
		if (hierarchy.isPresent()) {
			return hierarchy.get().getNodesInRow(hierarchyPos);
		}

		throw ThrowableUtil.wrap(EMPTY_HIERARCHY_MESSAGE, (Throwable) null);
	}

	/**
	 * A field with a negative hierarchy index gets an empty list even when no hierarchy exists;
	 * any other field throws when the hierarchy is empty.
	 */
	@Override
	public List<EditField<T>> getRelatives(EditField<T> nodeFromTree, HierarchyType type) {
		if (nodeFromTree.getHierarchyIndex() < 0) {
			return Collections.emptyList();
		}
		if (!hierarchy.isPresent()) {
			throw ThrowableUtil.wrap(EMPTY_HIERARCHY_MESSAGE, (Throwable) null);
		}

		return hierarchy.get().getRelatives(nodeFromTree, type);
	}
	
	/**
	 * Only the default edit layer is searchable.
	 */
	@Override
	public boolean isSearchable() {
		return defaultEditLayer;
	}

	@Override
	public boolean isLayerSymbolsShown() {
		return showLayerSymbols;
	}

	@Override
	public boolean isEditTemplatesShown() {
		return showEditTemplates;
	}

	@Override
	public ExternalAppEditor getExternalApp() {
		return externalApp;
	}
	
	@Override
	public boolean isAllowed(EditAction action) {
		return getEditMode().isAllowed(action);
	}
	
	/**
	 * Resolving editability can disable the layer config as a side effect, through
	 * reportEditability.
	 */
	@Override
	public EditabilityReason getEditability() {
		EditabilityReason editability = resolveEditability(getEditMode());
		reportEditability(editability);
		return editability;
	}

	/**
	 * Checked in this order: unsupported geometry, no valid actions left, map-widget-only config,
	 * then the service layer's editability info. Without that info a warning is logged and
	 * NOT_EDITABLE_UNKNOWN is returned.
	 */
	@Override
	public EditabilityReason resolveEditability(EditActionHandler editActions) {
		if (hasUnsupportedGeometry()) {
			return EditabilityReason.NOT_EDITABLE_GEOMETRY_TYPE;
		}

		if (editActions.isCompleted()) {
			return EditabilityReason.NOT_EDITABLE_MISCONFIGURED;
		}
		
		if (getConfig().isAllow_Mapwidget_Only()) {
			return EditabilityReason.NOT_EDITABLE_MAPWIDGET_ONLY;
		}

		// The service layer is cast to the editing EditableLayer type to read its optional
		// editability info.
		Optional<EditabilityReason> optEditability = ((com.tormerel.functions.impl.editing.EditableLayer) getServiceLayer()).optEditabilityInfo() //
				.map(EditabilityProvider::getEditability); //

		if (optEditability.isPresent()) {
			return optEditability.get();
		}

		if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
			ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, String.format("failed to resolve editability of %s because no editability-info is present",
					getResource().toString()), null);
		}

		return EditabilityReason.NOT_EDITABLE_UNKNOWN;
	}

	/**
	 * Disables the config with LAYER_NOT_EDITABLE for non-editable reasons other than
	 * misconfigured or map-widget-only. Since an already disabled config is excluded, repeated
	 * calls disable it only once.
	 */
	private void reportEditability(EditabilityReason er) {
		if (isEditabilityError(er)) {
			StringBuilder sb = new StringBuilder();
			sb.append("Can not edit ").append(getResource().toString()).append(" (");
			sb.append(er.toString()).append(")");
			getConfig().disable(sb.toString(), null, LOG_ERROR_CODE.LAYER_NOT_EDITABLE);
		}

	}

	private boolean isEditabilityError(EditabilityReason editability) {
		if (!editability.isEditable()
				&& EditabilityReason.NOT_EDITABLE_MISCONFIGURED != editability
				&& EditabilityReason.NOT_EDITABLE_MAPWIDGET_ONLY != editability
				&& !getConfig().isDisabled()) {
			return true;
		}
		return false;
	}

	/**
	 * An unknown (null) geometry type counts as supported.
	 */
	private boolean hasUnsupportedGeometry() {
		return (getGeometryType() != null) && !SUPPORTED_GEOMETRY_TYPES.contains(getGeometryType());
	}

	/**
	 * Linear search by exact name; returns null when the name is missing or the field was skipped
	 * during loading.
	 */
	@Override
	public EditField<T> getField(String fieldName) {
		for (EditField<T> f : editFields) {
			if (f.getName().equals(fieldName)) {
				return f;
			}
		}
		return null;
	}

	@Override
	public List<FieldGroup> getFieldGroups() {
		return dataFields;
	}

	@Override
	public List<EditField<T>> getFields() {
		return editFields;
	}

	@Override
	public EditActionHandler getEditMode() {
		return editActions;
	}

	/**
	 * A non-empty geometry fetched exactly is returned at once; a generalized one is logged, and
	 * the feature is then refetched through a subsession query. The refetched geometry is copied
	 * only when the feature has none. The method returns only when the mode is exact; otherwise it
	 * throws.
	 */
	@Override
	public final IPointColl getFeatureGeometry(FeatureDescription feature) {
		if (!Objects.isVoid(feature.getGeometry())) {
			if (feature.getQuery() != GeometryMode.EXACT_GEOMETRY) {
				ThrowableUtil.logWarn(Logs.GEOSERVER, "skipping feature geometry because it appears to be a generalized version", null);
			} else {
				return feature.getGeometry();
			}
		}
		FeatureDescription refetchedFeature = refetchFeature(feature, new SubsessionEditingQuery(this,
			Collections.singletonList(feature.getDescription())));
		if (null == feature.getGeometry() && refetchedFeature != null) {
			feature.setGeometry(refetchedFeature.getGeometry(), refetchedFeature.getQuery());
		}
		if (feature.getQuery() == GeometryMode.EXACT_GEOMETRY) {
			return feature.getGeometry();
		}
		throw ThrowableUtil.create("failed to get feature geometry because even after a refetch it still appears to be a generalized version");
	}

	/**
	 * Registers the query with the resource layer, then reads the feature description back from
	 * the resource by its description.
	 */
	@SuppressWarnings("unchecked")
	protected FeatureDescription refetchFeature(FeatureDescription feature, SubsessionEditingQuery query) {
		LayerResources.findResourceLayer(this).addLayers(Collections.singletonList(query));
		return getResource().getFeatureDescription(feature.getDescription());
	}

	@Override
	public RESOURCE_BUNDLE getBundle() {
		return getConfig().getEditlayernamealias();
	}

	/**
	 * Uses the default value of the alias bundle when it is not void, and otherwise the base class
	 * text.
	 */
	@Override
	public String getText() {
		if (getConfig().getEditlayernamealias() != null) {
			String name = ResourceLookup.getDefaultValue(getConfig().getEditlayernamealias());
			if (!Objects.isVoid(name)) {
				return name;
			}
		}
		return super.getText();
	}

	/**
	 * Returns null until the edit mode is ready. The English locale keeps the lowercase form
	 * independent of the default locale.
	 */
	@Override
	public String getEditActionName() {
		if (!getEditMode().isReady()) {
			return null;
		}
		return getEditMode().getEditAction().value().toLowerCase(Locale.ENGLISH);
	}

	@Override
	public QUERY_Config getQueryConfig() {
		return null;
	}

	@Override
	public UserQuery getUserQuery() {
		return null;
	}

	@Override
	public boolean isReadOnly() {
		return getConfig().isMulti_Edit();
	}

	@Override
	public boolean isSimpleEditMode() {
		return getConfig().isSimple_Editmode();
	}

	/**
	 * Null when no topology assignment was built.
	 */
	@Override
	public TopologyRelationSet forRequest(Edit_Request request) {
		if (topologyAssignment != null) {
			return topologyAssignment.withRequest(request);
		}
		return null;
	}

	/**
	 * Runs only when topology layers are configured; a build error disables create, change and
	 * delete with its message.
	 */
	private void setupTopologyAssignment(TimedAction timer, Collection<AuthorizableUserLayer> authorizableUserLayers) {
		if (getConfig().getTOPOLOGY_ASSIGNMENT_LAYERS() != null) {
			try {
				timer.addMessage("Getting topology assignment layers...");
				topologyAssignment = new TopologyAssignmentBuilder(
					getConfig().getTOPOLOGY_ASSIGNMENT_LAYERS(), this, authorizableUserLayers).build();
			} catch (UncheckedException e) {
				logEditError(e);
				getEditMode().disableCreateActions(e.getMessage());
				getEditMode().disableChangeActions(e.getMessage());
				getEditMode().disableDeleteActions(e.getMessage());
			}
		}
	}

	@Override
	public Optional<GpsAttributeType> findGpsAttribute(EditField<T> nodeInfo) {
		if (gpsAttributes != null) {
			return gpsAttributes.findType(nodeInfo.getName());
		}
		return Optional.empty();
	}

	/**
	 * Restricted fields are always visible. A GPS-bound field is visible only in GUIs that
	 * GpsBindingList does not support, and any other field returns false.
	 */
	@Override
	public boolean isFieldVisibleIn(EditField<T> nodeInfo, EGui gui) {
		if (nodeInfo.isRestricted()) {
			return true;
		}
		if (findGpsAttribute(nodeInfo).isPresent()) {
			return !GpsBindingList.isSupportedGui(gui);
		}
		return false;
	}

	/**
	 * The domain is compared by identity with the shared FALSE constant. GPS fields are editable
	 * except for the pole height, and other fields return false.
	 */
	@Override
	public boolean isGpsEditable(EditField<T> nodeInfo) {
		if (nodeInfo.getDomain() == DescribedBoolean.FALSE) {
			return true;
		}
		Optional<GpsAttributeType> gpsAttribute = findGpsAttribute(nodeInfo);
		if (gpsAttribute.isPresent()) {
			switch (gpsAttribute.get()) {
			case GPS_POLE_HEIGHT:
				return false;
			default:
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs only on point layers. For other types the configuration is ignored with a warning, and
	 * a build error disables only geometry editing.
	 */
	private void setupGpsAttributes(TimedAction timer) {
		if (getConfig().getGPS_ATTRIBUTELIST() != null) {
			if (getGeometryType() == ShapeType.POINT) {
				try {
					timer.addMessage("Getting GPS attribute field mappings...");
					gpsAttributes = new GpsBindingFactory(getConfig().getGPS_ATTRIBUTELIST(), this).buildBindings();
				} catch (UncheckedException e) {
					getEditMode().disableGeometryEditing(e.getMessage());
					logEditError(e);
				}
			} else {
				ThrowableUtil.logWarn(Logs.CONFIG, "ignoring GPS Attributes configuration for edit layer (" + this
						+ ") due to invalid geometry type (exected: " + ShapeType.POINT
						+ ", invalid: " + getGeometryType() + ")", null);
			}
		}
	}
    
    /**
     * Reads the layer ID mapping from the config; any exception is logged as a warning and yields
     * null.
     */
    @Override
    public StringIdentifier resolveLayerId() {
        try {
            LAYERID_MAPPING_Config layerIdMapping = (LAYERID_MAPPING_Config) getConfig().getRef_Layerid_Mapping();
            if (layerIdMapping == null) {
                return LayerIdResolver.fromLayerIdMapping((LAYERID_MAPPING_Config) getConfig().getRef_Layerid_Mapping());
            }
            return LayerIdResolver.fromLayerIdMapping((LAYERID_MAPPING_Config) getConfig().getRef_Layerid_Mapping());
        } catch (Exception e) {
            ThrowableUtil.logWarn(Logs.CONFIG, "layer identifier " + getConfig() + " cannot be resolved: " + e, null);
            return null;
        }
    }

	@Override
	public List<TemplateLayer> getValidations() {
		return createEditCapabilities().getLayersWithTemplates();
	}

	@Override
	public EditField<T> getPrimaryField() {
		return guidField;
	}

	@Override
	public EDITLAYER_Config getEditLayerConfig() {
		return editLayerConfig;
	}

	/**
	 * A restriction that is a constant false condition returns an empty list without a query.
	 * Otherwise the restriction is combined with the layer filter for editing before the resource
	 * is queried.
	 */
	@Override
	public ValueList queryPossibleValues(DataColumn column, ResultDescription optionalBooleanSQlSubQuery,
			Filter2 restriction) {
		if (!restriction.isEmpty() && Boolean.FALSE.equals(restriction.getCondition().getConstantValue())) {
			return ValueList.empty();
		}
		return getResource().getPossibleValues(column, optionalBooleanSQlSubQuery,
				combineWith(restriction, FilterPurpose.FILTERING_WHEN_EDITING));
	}

	/**
	 * The constructor logs this text when setup ends, so it shows the action handler, default flag
	 * and identifier.
	 */
	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		sb.append("editActions", getEditMode());
		sb.append("isDefaultEditLayer", isDefault());
		sb.append("identifier", getIdentifier());
		return sb.toString();
	}

	@Override
	public DataTable getDataSource() {
		return getResource();
	}

	@Override
	public EDITLAYER_Config getEditConfig() {
		return super.getConfig();
	}

	/**
	 * Same as {@link #getHierarchyFilters(AbstractEditRecord)}.
	 */
	@Override
	public Map<Integer, Filter2> buildFiltersByIndex(AbstractEditRecord record) {
		return getHierarchyFilters(record);
	}

	/**
	 * Same as {@link #getHierarchyFilter(int, AbstractEditRecord)}.
	 */
	@Override
	public Filter2 buildFilter(int partition, AbstractEditRecord record) {
		return getHierarchyFilter(partition, record);
	}

	/**
	 * Same as {@link #getNodesInRow(int)}.
	 */
	@Override
	public List<EditField<T>> getHierarchyFields(int selectedIndex) {
		return getNodesInRow(selectedIndex);
	}

	/**
	 * Same as {@link #getRelatives(EditField, HierarchyType)}.
	 */
	@Override
	public List<EditField<T>> getChildFields(EditField<T> field, HierarchyType type) {
		return getRelatives(field, type);
	}

	/**
	 * The layer configuration the edit layer belongs to (the LAYER ancestor of its configuration), or null.
	 */
	@Override
	public LAYER_Config getLayerConfig() {
		return editLayerConfig.getAncestor(LAYER_Config.class);
	}

	/** Same as {@link #resolveLayerId()}. */
	@Override
	public StringIdentifier getLayerId() {
		return resolveLayerId();
	}

	/** The map service of the layer; same as {@link #getDataSource2()}. */
	@Override
	public MapService<?> getMapService() {
		return getDataSource2();
	}

	/** The geometry type of the features; same as {@link #getGeometryType()}. */
	@Override
	public ShapeType getEditRules() {
		return getGeometryType();
	}

	/** The edit actions; same as {@link #getEditMode()}. */
	@Override
	public EditActionHandler getActionHandler() {
		return getEditMode();
	}

	/** The name of the layer as shown to the user; same as {@link #getText()}. */
	@Override
	public String getDisplayName() {
		return getText();
	}

	/** Editing is enabled while the layer is editable. */
	@Override
	public boolean isEnabled() {
		return getEditability().isEditable();
	}

	/** Whether this is the default edit layer of the project (configured default_editlayer). */
	@Override
	public boolean isDefault() {
		return defaultEditLayer;
	}

	/** Whether the layer belongs to a transient (temporary) service. */
	@Override
	public boolean isTemporary() {
		return getServiceLayer() != null && getServiceLayer().getConfigID().isTransient();
	}

	/** Whether new features may be created. */
	@Override
	public boolean isCreatable() {
		return isAllowed(EditAction.CREATE);
	}

	/** Whether features may be deleted. */
	@Override
	public boolean isDeletable() {
		return isAllowed(EditAction.DELETE);
	}

	/** The layers with templates; same as {@link #getValidations()}. */
	@Override
	public List<TemplateLayer> getTemplateLayers() {
		return getValidations();
	}

	/** The copy-from layer shown under the name, or null. */
	@Override
	public CopyFromLayer findCopyFromLayerByName(String name) {
		for (final CopyFromLayer layer : getCopyFromLayers()) {
			if (layer.getDisplayName() != null && layer.getDisplayName().equals(name)) {
				return layer;
			}
		}
		return null;
	}

	/** Same as {@link #getFieldsForAction(EditAction)}. */
	@Override
	public List<EditField<T>> getFieldsFor(EditAction action) {
		return getFieldsForAction(action);
	}

	/** Same as {@link #findGpsAttribute(EditField)}. */
	@Override
	public Optional<GpsAttributeType> findGpsAttributeType(EditField<T> field) {
		return findGpsAttribute(field);
	}

	/** Whether the user may change the value of the field. */
	@Override
	public boolean isFieldEditable(EditField<T> field) {
		return field.isEditable();
	}

	/** Whether audit fields (user tracking) are configured for the layer. */
	@Override
	public boolean isAuditEnabled() {
		// False when user tracking is off, because setupAuditFields then leaves the map empty.
		return auditFields != null && !auditFields.isEmpty();
	}
}

package com.tormerel.functions.impl.editing.data.fields;

import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.placeholder.ClientIdentity;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.EDITABILITY_RULE_Config;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.Edit_Layer_Base;
import com.tormerel.core.config.project.Editfield_Type_List;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.Validation_Type_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.editlayer.EditLayersAccess;
import com.tormerel.core.layers.auth.editing.EditLayerSourcesKt;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.column.subtype.Subtypes;
import com.tormerel.functions.geoserver.agsrest.domain.column.DomainProvider;
import com.tormerel.functions.geoserver.agsrest.domain.DomainOwner;
import com.tormerel.functions.geoserver.agsrest.domain.impl.CodedValueDomain;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.RangeDomain;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.SubtypeRangeDomains;
import com.tormerel.functions.geoserver.agsrest.editlayer.EditLayerIdentity;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;
import com.tormerel.functions.impl.AUserResultField;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.lookup.DistinctValues;
import com.tormerel.functions.impl.editing.data.fields.lookup.ValueListField;
import com.tormerel.functions.impl.editing.data.fields.lookup.ValueResolver;
import com.tormerel.functions.impl.editing.data.edittable.EditTableLookup;
import com.tormerel.functions.impl.editing.validation.values.ValidationPatternBuilder;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.filterquery.FilteredValues;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.UserFilterMerger;
import com.tormerel.functions.impl.lookup.LookupSource;
import com.tormerel.functions.impl.querying.user.QueryContainerSupplier;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class EditField<T extends ServiceMarker> extends AUserResultField<INPUTFIELD_Config> implements LayerField<T>, DomainOwner, DomainProvider, QueryContainerSupplier, FilteredValues, FieldDefinition<T>, com.tormerel.functions.data.field.FilterableField {

    protected static final Pattern datePattern = Pattern.compile("\\{date\\}");
    protected static final Pattern userPattern = Pattern.compile("\\{user\\}");
    protected static final Pattern displayNamePattern = Pattern.compile("\\{display_name\\}");
    protected static final Pattern clientIdPattern = Pattern.compile("\\{client_id\\}");
    
    
    private final DataTable layer;
    private final INPUTFIELD_Config config;
    private final RangeDomain rangeDomain;
    private final SubtypeRangeDomains rangeDomainsBySubtype;
    private final CodedValueDomain codedValueDomain;
    private final SubtypeDomain codedValueDomainsBySubtype;
    private final Subtypes subtypes;

    private final ResultDescription query;

    private ValueListField listValues;

    private int hierarchyIndex;

    private com.tormerel.functions.impl.editing.data.fields.hierarchy2.Hierarchy<T> hierarchy;

    private final String uniqueKey;

    private final List<Upload_Mime_List> mimeTypes;

    private DescribedBoolean editability;
    private DescribedBoolean editabilityMode;
    private boolean writable;

    private final FieldGroup group;

    /** Set by {@link #hide()}: the field is not shown in the edit form. */
    private boolean hidden;

    /** Set by {@link #setNullable(boolean)}; null: as the base field. */
    private Boolean nullable;
    
    

    public EditField(final DataTable layer, final LayerField<T> field, final INPUTFIELD_Config config, final List<Upload_Mime_List> mimeTypes) {
        this(layer, field, config, mimeTypes, null);
    }

    public EditField(final DataTable layer, final LayerField<T> field, final INPUTFIELD_Config config, final List<Upload_Mime_List> mimeTypes, FieldGroup group) {
        super(field, new InputFieldInfo(config));
        // Editability starts from the wrapped field's domain, while the editability mode starts as
        // TRUE until setEditabilityMode changes it.
        this.editability = field.getDomain();
        this.editabilityMode = DescribedBoolean.TRUE;
        this.writable = field.isEditable();
        this.layer = layer;
        // The domain fields are taken from the wrapped field only when it is a DomainOwner or
        // DomainProvider; otherwise they stay null.
        this.rangeDomain = field instanceof DomainOwner? ((DomainOwner)field).getFieldInfo() : null;
        this.rangeDomainsBySubtype = field instanceof DomainOwner? ((DomainOwner)field).getDomainRegistry() : null;
        this.codedValueDomain = field instanceof DomainOwner? ((DomainOwner)field).getCodedDomain() : null;
        this.codedValueDomainsBySubtype = field instanceof DomainOwner? ((DomainOwner)field).getSubtypeDomain() : null;
        this.subtypes = field instanceof DomainProvider? (Subtypes) ((DomainProvider)field).getRangeDomains() : null;
        this.config = config;
        // Copied into a new mutable list, so a null or empty argument yields an empty list and the
        // caller's list is never shared.
        this.mimeTypes = CollectionUtils.isEmpty(mimeTypes)? new ArrayList<>() : new ArrayList<>(mimeTypes);

        // Built during construction, so getConfig() must already return the config here; the query
        // is computed once and never rebuilt.
        this.query = createQuery(null, false);
        this.listValues = createListValues();

        this.hierarchyIndex = -1;
        // A null config keeps the field visible; only an explicit show_field of false hides it.
        if (this.config != null && !this.config.isShow_Field()) {
            hide();
        }
        // Computed last, after hiding and list values are settled, because the builder reads this
        // field's state.
        this.uniqueKey = new ValidationPatternBuilder().withField(this).pattern();
        
        this.group = group;
    }

    @Override
    public QueryableLayer<T> getLayer() {
    	return getBaseField().getLayer();
    }
    
    /**
     * Returns null when no list values are configured. A configured but empty list is still
     * returned, and only the error is logged.
     */
    private ValueListField createListValues() {
    	if (getConfig() == null || StringUtils.isBlank(getConfig().getListvalues())) {
    		return null;
    	}
        final ValueListField valueList = new ValueListField(this, getConfig().getListvalues());
        if (valueList.isEmpty()) {
            new UncheckedException("invalid listvalue configuration for edit field ("+getName()+"), no listvalues contained", null, LOG_ERROR_CODE.IGNORE_DEFAULT_VALUE).log();
        }
        return valueList;
    }

    public String getGroupId() {
    	if (group != null) {
    		return group.getId();
    	}
    	return null;
    }
    
    public List<Upload_Mime_List> getMimeTypes() {
        return this.mimeTypes;
    }

    public String getUniqueKey() {
    	return uniqueKey;
    }
    
    /**
     * Requires a non-null config; with assertions disabled, a null config causes a
     * NullPointerException instead.
     */
    public Validation_Type_List getValidationType() {
    	assert config != null : "supposed only to be called of previous call to getValidationRegExp (check for null there)";
    	return config.getValidation_Type();
    }
    
    /**
     * Joining a hierarchy discards any configured list values, because hierarchy levels take
     * distinct values from the data source.
     */
    public void setHierarchyIndex(final int hierarchyIndex) {
        this.hierarchyIndex = hierarchyIndex;
        
        if (listValues != null) {
            new UncheckedException("ignoring configured listvalues for edit field ("+getName()+"), because that field is part of a hierarchy and "
            					+"thus consumes distinct values from its original data source", null, LOG_ERROR_CODE.IGNORE_DEFAULT_VALUE).log();
            listValues = null;
        }
    }
    
    @Override
    public int getColumnLength() {
    	// File uploads get a timestamp appended, so the usable length shrinks by 15 characters,
    	// for example 100 becomes 85.
    	if (getConfig() != null && getConfig().getSelfieldtype() == Editfield_Type_List.FILE___UPLOAD) {
    		// leave room for a "yyyyMMdd_HHmmss" timestamp
    		return super.getColumnLength()-"yyyyMMdd_HHmmss".length();
    	}
    	return super.getColumnLength();
    }

    public int getHierarchyIndex() {
        return this.hierarchyIndex;
    }

    /**
     * The hierarchy of dependent lists the field is a node of, null when the field is not part of one.
     */
    public com.tormerel.functions.impl.editing.data.fields.hierarchy2.Hierarchy<T> getHierarchy() {
        return this.hierarchy;
    }

    /**
     * Called by the hierarchy builder when the field becomes a node of the hierarchy.
     */
    public void setHierarchy(final com.tormerel.functions.impl.editing.data.fields.hierarchy2.Hierarchy<T> hierarchy) {
        this.hierarchy = hierarchy;
    }

    /**
     * The name of the hierarchy the field belongs to: a layer has one hierarchy, so it is the name of the
     * layer; empty when the field is not part of a hierarchy.
     */
    public String getHierarchyName() {
        return this.hierarchy == null || this.layer == null ? "" : this.layer.getName();
    }

    /**
     * The most characters a value of the field may have, see {@link #getMaxLength()} (both the
     * layer field and the configurable column define it so).
     */
    @Override
    public int getLength() {
        return getMaxLength();
    }

    /**
     * The index of the field in its hierarchy of dependent lists (see {@link #getHierarchyIndex()});
     * negative when the field is not part of a hierarchy.
     */
    public int getChildListIndex() {
        return getHierarchyIndex();
    }

    @Override
    public String getFieldName() {
        return getBaseField().getFieldName();
    }

    @Override
    public EConcreteType getFieldType() {
        return getBaseField().getFieldType();
    }

    @Override
    public boolean isRequired() {
        // Uses config without a null check, so a field built with a null config throws here.
        return getBaseField().isRequired() || this.config.isMandatory();
    }

    @Override
    public DescribedBoolean getDomain() {
        return this.editability;
    }
    
    public void setEditability(DescribedBoolean editability){
    	this.editability = editability;
    }
    
    /**
     * Returns FALSE whenever the mode is off. Otherwise the matching rule decides, true when there
     * is no rule, and the action must also be active.
     */
    public DescribedBoolean evaluateEditability(EditAction editAction) {
        if (editabilityMode.getValue()) {
            return DescribedBoolean.of(findEditabilityRule(editAction).map(EDITABILITY_RULE_Config::isEditable).orElseGet(() -> true) && editAction.isActive());
        }
        return DescribedBoolean.FALSE;
    }
    
    /**
     * Action names are compared case-insensitively; the first matching rule wins.
     */
    protected Optional<EDITABILITY_RULE_Config> findEditabilityRule(EditAction editAction) {
        for (EDITABILITY_RULE_Config editability : this.config.getEDITABILITY_RULES()) {
            if (editability.getAction_Name().value().equalsIgnoreCase(editAction.getEditAction().value())) {
                return Optional.of(editability);
            }
        }
        return Optional.empty();
    }

    public void setEditabilityMode(final DescribedBoolean mode) {
        this.editabilityMode = mode;
    }
    @Override
    public boolean isEditable() {
        return this.writable;
    }
    public void setWritable(boolean writability){
    	this.writable = writability;
    }

    /**
     * Placeholders are replaced in a fixed order: date, then user, then display name, then client
     * id. A later replacement value that contains an earlier placeholder text is therefore left
     * unexpanded.
     */
    @Override
    public Object getDefaultValue() {
        if (config != null && config.getDefault_Value() != null) {
        	final String defaultUpdate = config.getDefault_Value();

            final Matcher date = datePattern.matcher(defaultUpdate);
            String updated;
            if (date.find()){
            	// quoteReplacement keeps "$" or "\" in the value from being read as group
            	// references.
            	updated = date.replaceAll(Matcher.quoteReplacement(DateUtil.getUserFormatter().format(DateUtil.getStartOfDayUtc())));
            }
            else{
            	updated = defaultUpdate;
            }

            final Matcher user = userPattern.matcher(updated);
            if (user.find()){
            	updated = user.replaceAll(Matcher.quoteReplacement(SessionUsers.getCurrent().toString()));
            }

            final Matcher displayName = displayNamePattern.matcher(updated);
            if (displayName.find()){
            	updated = displayName.replaceAll(Matcher.quoteReplacement(SessionUsers.getCurrent().getDisplayName()));
            }
            
            final Matcher clientId = clientIdPattern.matcher(updated);
            if (clientId.find()){
            	// Yields an empty string when the session has no client identity;
            	// requireGroupProject needs an active group project.
            	updated = clientId.replaceAll(Matcher.quoteReplacement(GroupProjectSession.requireGroupProject().getClientIdentity().map(ClientIdentity::getClientId).orElseGet(() -> "")));
            }
            
            
            return updated;
        }

        return getBaseField().getDefaultValue();
    }

    /**
     * Lenient value setter; toDataValue below differs only by using setValueStrict.
     */
    public Object applyFilterValue(Object value, Filter2 filter, boolean forFields) {
    	return new ValueResolver().setField(this)
    			.setValue(value)
    			.setFilter(filter)
    			.setUseRawValue(forFields)
    			.resolve();
    }
    
    public Object toDataValue(Object value, Filter2 filter, boolean forFields) {
    	return new ValueResolver().setField(this)
    			.setValueStrict(value)
    			.setFilter(filter)
    			.setUseRawValue(forFields)
    			.resolve();
    }

    @Override
    public Integer getRangeMin() {
        return getBaseField().getRangeMin();
    }

    @Override
    public Integer getRangeMax() {
        return getBaseField().getRangeMax();
    }

    public LayerField<T> getBaseField() {
        return (LayerField<T>) super.getColumn();
    }

    public INPUTFIELD_Config getConfig() {
        return this.config;
    }

    @Override
    public List<ExternalAppBase<?, INPUTFIELD_Config>> getChildren() {
        return Collections.emptyList();
    }

    /**
     * Edit fields have no own id; -1 is always returned.
     */
    @Override
    public Long getId() {
        return -1L;
    }

    /**
     * The alias overrides the name only when it resolves to non-blank text.
     */
    @Override
    public String getDisplayName() {
        if (config != null && config.getInputfieldalias() != null) {
            final String overridden = ResourceLookup.getDefaultValue(config.getInputfieldalias());
            if (!StringUtils.isBlank(overridden)) {
                return overridden;
            }
        }
        return super.getDisplayName();
    }

    /**
     * An empty or null filter result falls back to the field's full value list. Otherwise the
     * values are refined against the lookup source column when there is one.
     */
    public ValueList buildFilter(final Filter2 filter) {
    	final ValueList filtered = buildFilterFor(filter, FilterPurpose.FILTERING_WHEN_EDITING);
        if (filtered == null || filtered.isEmpty()) {
            return ValueList.of(this);
        }
        return ValueList.fromValueList(resolveRootLayer(), filtered, query.getPrimarySort());
    }

	private DataColumn resolveRootLayer() {
		if (getSource() instanceof LookupSource) {
			return ((LookupSource)this.getSource()).getSourceColumn();
		}
		return this;
	}

    public ValueListField getListValues() {
        return this.listValues;
    }

    public ValueList buildFilterClause(final Filter2 filter) {
        return new DistinctValues().setField(this).setFilter(filter).distinctValues();
    }

    public ValueList buildFilterWithRule(final Filter2 filter, final EditAction rule) {
    	return new DistinctValues().setField(this).setFilter(filter).setAction(rule).distinctValues();
    }

    public ResultDescription getQuery() {
        return query;
    }

    /**
     * isCheckbox, isValueList and isComboBox assume a non-null config.
     */
    public boolean isCheckbox() {
        return config.getSelfieldtype() == Editfield_Type_List.CHECKBOX;
    }

    public boolean isValueList() {
        return config.getSelfieldtype() == Editfield_Type_List.VALUE___LIST || config.getSelfieldtype() == Editfield_Type_List.VALUE___LIST___UNFILTERABLE;
    }

    public boolean isComboBox() {
        return config.getSelfieldtype() == Editfield_Type_List.COMBO___BOX;
    }

    /**
     * Writes into the shared config object, so every holder of that config sees the new type.
     */
    public void setFieldType(final Editfield_Type_List type) {
        this.config.setSelfieldtype(type);
    }
    
    public DataTable getDataTable() {
    	return layer;
    }
   


	@Override
	public UserQuerySource getContainer() {
		if (config == null) {
			return null;
		}
		return findDataHandler(EditFields.getEditLayer(config));
	}

	/**
	 * Lookup order: registered layers first, then configured edit tables, then the authorized
	 * display layer; null when none match.
	 */
	private static UserQuerySource findDataHandler(Edit_Layer_Base layerConfig) {
		return Optional.ofNullable(findRegisteredHandler(layerConfig))
				.orElseGet(() -> findConfiguredHandler(layerConfig)
						.orElseGet(() -> findAuthorizedHandler(layerConfig)
								.orElseGet(() -> null)));
	}
	
	private static EditableLayer findRegisteredHandler(Edit_Layer_Base layerConfig) {
		List<EditableLayer> layerDefinitions = new ArrayList<>();
		// Source layers come before the current user's layers, so a match among the sources wins.
		layerDefinitions.addAll(EditLayerSourcesKt.current().getEditLayers());
		layerDefinitions.addAll(EditLayersAccess.getForCurrentUser().getEditLayers());
		for (EditableLayer def : layerDefinitions) {
            if (layerConfig.equals(def.getEditConfig()) || isServiceMatch(layerConfig, def)) {
                return def;
            }
        }
		return null;
		
	}

    private static Optional<EditableLayer> findConfiguredHandler(Edit_Layer_Base layerConfig) {
		for (EditableLayer editTable : EditTableLookup.getEditTables()) {
			if (isLayerMatch(editTable, layerConfig)) {
				return Optional.of(editTable);
			}
		}
    	return Optional.empty();
	}
	
	private static boolean isLayerMatch(EditableLayer<?> editTable, Edit_Layer_Base layerConfig) {
		return (layerConfig instanceof EDITLAYER_Config && EditLayerIdentity.sameRowId((EDITLAYER_Config)layerConfig, editTable.getEditConfig()));
	}
	
	private static boolean isServiceMatch(Edit_Layer_Base layerConfig, EditableLayer<?> editTable) {
		// Only a WFS edit layer (EditLayerSource) is matched by its configuration here; the others by
		// their edit configuration above.
		return editTable instanceof EditLayerSource && editTable.getResource().getConfigID().isConfigured()
				&& ((EditLayerSource) editTable).getEditLayerConfig().equals(layerConfig);
	}

	private static Optional<EditableLayer> findAuthorizedHandler(Edit_Layer_Base layerConfig) {
    	final EditableLayer<?> tableDisplay = GroupProjectSession.requireGroupProject().getAuthorizations().find(EAuthorizableAction.DISPLAY);
    	if (tableDisplay == null) {
    		return Optional.empty();
    	}
    	if (layerConfig.equals(tableDisplay.getEditConfig())) {
    		return Optional.of(tableDisplay);
    	}
    	return Optional.empty();
	}
	
	@Override
	public RangeDomain getFieldInfo() {
		return rangeDomain;
	}

	@Override
	public SubtypeRangeDomains getDomainRegistry() {
		return rangeDomainsBySubtype;
	}

	@Override
	public CodedValueDomain getCodedDomain() { 
		return codedValueDomain;
	}

	@Override
	public SubtypeDomain getSubtypeDomain() {
		return codedValueDomainsBySubtype;
	}

	@Override
	public Subtypes getRangeDomains() {
		return subtypes;
	}

	/**
	 * Compatible means the other field's type converts to this one and its length is not greater.
	 */
	@Override
	public boolean isCompatibleWith(final LayerField<T> otherField) {
		return FieldCompatibility.isCompatible(otherField, this) &&
				FieldCompatibility.isLengthCompatible(otherField, this);
	}

	@Override
	public DataColumn getColumn() {
		return getBaseField();
	}

    /**
     * Same as {@link #getConfig()}.
     */
    public INPUTFIELD_Config getFieldConfig() {
        return getConfig();
    }

    /**
     * The input field configuration, the data source of the field's settings; same as {@link #getConfig()}.
     */
    public INPUTFIELD_Config getDataSource2() {
        return getConfig();
    }

    /**
     * Same as {@link #getCodedDomain()}.
     */
    public CodedValueDomain getCodedValueDomain() {
        return getCodedDomain();
    }

    /**
     * Same as {@link #getCodedDomain()}.
     */
    public CodedValueDomain getCodedValues() {
        return getCodedDomain();
    }

    /**
     * Same as {@link #getFieldInfo()}.
     */
    public RangeDomain getRangeDomain() {
        return getFieldInfo();
    }

    /**
     * The editability of the field with its reason; same as {@link #getDomain()}.
     */
    public DescribedBoolean getEditability() {
        return getDomain();
    }

    /**
     * Same as {@link #setEditability(DescribedBoolean)}.
     */
    public void setEditable(DescribedBoolean editability) {
        setEditability(editability);
    }

    /**
     * Same as {@link #setEditability(DescribedBoolean)}.
     */
    public void setEditabilityReason(DescribedBoolean editability) {
        setEditability(editability);
    }

    /**
     * Same as {@link #buildFilter(Filter2)}.
     */
    public ValueList getValueList(final Filter2 filter) {
        return buildFilter(filter);
    }

    /**
     * Same as {@link #isRequired()}.
     */
    public boolean isMandatory() {
        return isRequired();
    }

    /**
     * The possible values of this field in its layer, restricted by the given filter combined with
     * the user filter of the container for the given purpose.
     */
    public ValueList getValues(final Filter2 filter, final FilterPurpose purpose) {
        final UserQuerySource container = getContainer();
        final Filter2 combined = container != null ? UserFilterMerger.combine(filter, container, purpose) : filter;
        return getLayer().getPossibleValues(this, getQuery(), combined);
    }

    /**
     * Same as {@link #getValues(Filter2, FilterPurpose)}.
     */
    public ValueList buildFilterFor(final Filter2 filter, final FilterPurpose purpose) {
        return getValues(filter, purpose);
    }

    /**
     * Same as {@link #toDataValue(Object, Filter2, boolean)}.
     */
    public Object evaluateValue(Object value, Filter2 filter, boolean forFields) {
        return toDataValue(value, filter, forFields);
    }

    /**
     * The coded value domain of the field in the service; same as {@link #getCodedDomain()}.
     */
    public CodedValueDomain getRestQuery() {
        return codedValueDomain;
    }

    /**
     * The source of the values of the field (a lookup or a domain); same as {@link #getConverter()}.
     */
    public ValueConverter getSource() {
        return getConverter();
    }

    /**
     * Same as {@link #getSource()}.
     */
    public ValueConverter getDomainSource() {
        return getSource();
    }

    /**
     * Hides the field in the edit form (its configuration does not show it).
     */
    public void hide() {
        this.hidden = true;
    }

    /**
     * Whether the field is hidden in the edit form, see {@link #hide()}.
     */
    public boolean isHiddenField() {
        return hidden;
    }

    /**
     * True if the field is hidden in the edit form (see {@link #isHiddenField()}); a hierarchy that
     * contains such a field is not built.
     */
    public boolean isNestable() {
        return isHiddenField();
    }

    /**
     * Whether the field of the service is editable; taken from the base field.
     */
    @Override
    public boolean isEditable2() {
        return getBaseField().isEditable2();
    }

    /**
     * Whether the field of the service allows null; taken from the base field.
     */
    @Override
    public boolean isNullable2() {
        return nullable != null ? nullable : getBaseField().isNullable2();
    }

    /**
     * Overrides whether the field allows null (as the feature service reports it).
     */
    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    /**
     * Same as {@link #getDisplayName()}.
     */
    @Override
    public String getDisplayName4() {
        return getDisplayName();
    }

    /**
     * The key the field is found by in its layer: its name (the field name may be its alias).
     */
    public String getKey() {
        return getName();
    }

    /**
     * Whether the editability of the field is restricted by configured editability rules.
     */
    public boolean isRestricted() {
        return config.getEDITABILITY_RULES() != null && !config.getEDITABILITY_RULES().isEmpty();
    }

    /**
     * The field as it is named in log messages: its field name and its layer.
     */
    public String toLogString() {
        return "'" + getFieldName() + "' of the layer '" + (layer == null ? null : layer.getName()) + "'";
    }

    /**
     * The values of this field (in its layer) that meet the filter combined with the filters of its container
     * for editing, at most the given number of rows.
     */
    @Override
    public ValueList createFilter(final Filter2 filter, final java.math.BigInteger rows, final boolean descending,
            final boolean fillAutoCompleteValues) {
        final ValueList values = getValues(filter, FilterPurpose.FILTERING_WHEN_EDITING);
        if (rows != null) {
            values.setLimit(rows);
        }
        return values;
    }

    /**
     * Same as {@link #isSearchableField()}.
     */
    @Override
    public boolean isSearchable() {
        return isSearchableField();
    }

    /**
     * An edit field is searchable when its column is; audit fields may decide otherwise.
     */
    public boolean isSearchableField() {
        return getColumn().isSearchable();
    }

    /**
     * A field can be filtered by unless it is a string column without an index.
     */
    @Override
    public boolean isFilterable() {
        return getGenericType() != com.tormerel.comm.fields.EGenericType.STRING || isIndexed();
    }

    /**
     * The context of the field in messages: see {@link #toLogString()}.
     */
    public String getContext() {
        return toLogString();
    }
}

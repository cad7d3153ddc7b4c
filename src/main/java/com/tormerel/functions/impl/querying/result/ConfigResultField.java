/*
 * Describes a result field backed by a RESULTFIELD_Config, from which most of its answers are
 * read. The constructor decides between map visualization and an attached external app. Later
 * getters map configuration values to field properties: id, localized display name, generic type,
 * column length, sort and filter flags and display pattern. Static helpers walk up from a
 * configuration to its enclosing query configuration and its search fields.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.project.Field_Type_List;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.config.project.SEARCHFIELDS_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.AUserResultField;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.ResultFieldWrapper;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.ExternalAppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;

/**
 * Result field description that has a corresponding configuration object.
 */
public class ConfigResultField extends AUserResultField<RESULTFIELD_Config> {

    private final RESULTFIELD_Config config;
    private final List<ExternalAppBase<?, RESULTFIELD_Config>> joins;

    public ConfigResultField(DataColumn dataColumn, RESULTFIELD_Config config) {
        super(dataColumn, new ResultFieldWrapper(config));
        this.config = config;
        // The list must exist before the branch below, because addJoin writes into it during
        // construction.
        joins = new ArrayList<>();
        // A field that is not a display field gets map visualization. A display field gets one
        // external app for the RESULTS target, and only when a call protocol is configured.
        if (!this.config.isDispfield()) {
            this.enableMapVisualization();
        } else {
            if (this.config.getCall_Protocol() != null) {
                addJoin(ExternalAppFactory.createResultFieldApp(this.config,
                                                                ResultDisplayTarget.RESULTS, this));
            }
        }
    }

    public static QUERY_Config getQueryConfig(RESULTFIELD_Config resInpConfig) {
        // Returns the nearest enclosing QUERY_Config among the configuration's ancestors, which
        // callers must expect may be null.
        return resInpConfig.getAncestor(QUERY_Config.class);
    }

    public static Optional<SEARCHFIELDS_Config> getSearchFields(RESULTFIELD_Config resInpConfig) {
        // Empty when there is no enclosing query configuration or when it has no search fields,
        // because map turns a null result into an empty Optional.
        return Optional.ofNullable(getQueryConfig(resInpConfig))
                .map(QUERY_Config::getSEARCHFIELDS);
    }

    @Override
    public Long getId() {
        // The id goes through its string form and is parsed, so a value whose text is not a plain
        // long throws NumberFormatException.
        return Long.parseLong(config.getId_Resultfield().toString());
    }

    @Override
    public String getDisplayName() {
        String displayName = null;
        if (this.config != null && this.config.getDispfieldalias() != null) {
            displayName = ResourceLookup.getDefaultValue(this.config.getDispfieldalias());
        }
        // A missing alias, or one whose localized value is blank, falls back to the superclass
        // display name.
        if (StringUtils.isBlank(displayName)) {
            return super.getDisplayName();
        }
        return displayName;
    }

    @Override
    public EGenericType getGenericType() {
        // A converter's data type takes priority over the configured field type. Field types
        // without a case map to BINARY, and a null field type defers to the superclass.
        ValueConverter converter = getConverter();
        if (converter != null) {
            return converter.getDataType();
        }

        if (this.config != null) {
            Field_Type_List fieldType = this.config.getFieldtype();
            if (fieldType != null) {
                switch (fieldType) {
                    case NUMBER___FLOATING:
                        return EGenericType.NUMBER_FLOATING;
                    case NUMBER___FIXED:
                        return EGenericType.NUMBER_FIXED;
                    case BOOL:
                        return EGenericType.BOOLEAN;
                    case DATE:
                        return EGenericType.DATE;
                    case STRING:
                        return EGenericType.STRING;

                    default:
                        return EGenericType.BINARY;
                }
            }
        }
        return super.getGenericType();
    }

    @Override
    public int getColumnLength() {
        final int configuredSize = new Long(this.config.getColumnsize()).intValue();
        int lookupLength = getLookupLength();
        // The larger of the two values wins: a configured size of 50 with a lookup length of 80
        // returns 80.
        return Math.max(configuredSize, lookupLength);
    }

    @Override
    public List<ExternalAppBase<?, RESULTFIELD_Config>> getChildren() {
        // Returns the live list, so joins added later through addJoin appear in it.
        return joins;
    }

    /**
     * Adds the given node to the collection.
     */
    public void addJoin(ExternalAppBase<?, RESULTFIELD_Config> join) {
        this.joins.add(join);
    }

    /**
     * Attaches the external app to this field; same as {@link #addJoin(ExternalAppBase)}.
     */
    public void attachExternalApp(ExternalAppBase<?, RESULTFIELD_Config> app) {
        addJoin(app);
    }

    @Override
    public QName getQName() {
        return QName.valueOf(getIdentifier());
    }

    @Override
    public boolean isSortable() {
        // Sortability is read from the configuration's fieldnameinlabel flag.
        return this.config.isFieldnameinlabel();
    }

    @Override
    public boolean isFilterable() {
        // Filterability is read from the configuration's activeinlabel flag.
        return this.config.isActiveinlabel();
    }

    @Override
    public String getDisplayPattern() {
        // The configured suffix serves as the display pattern, which BaseResultField also reads
        // when its source column is a ConfigResultField.
        return this.config.getSuffix();
    }

    public RESULTFIELD_Config getConfig() {
        return config;
    }

    /**
     * Same as {@link #getDisplayName()}.
     */
    public String getDisplayName4() {
        return getDisplayName();
    }
}

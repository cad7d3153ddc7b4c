package com.tormerel.functions.geoserver.wfs.schema;

import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariantBase;
import com.tormerel.functions.geoserver.ogc.AbstractOgcField;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Primary key property.
 * <p/>
 * {@link #PRIMARY_KEY} has no underlying property; other instances delegate to the wrapped {@link SchemaProperty}.
 */
@SuppressWarnings({"deprecation"})
public class PrimaryKeyProperty extends AbstractOgcField implements LayerField<ServiceVariantBase.BaseVariant> {
    /** Default instance */
    public static final PrimaryKeyProperty PRIMARY_KEY = new PrimaryKeyProperty("SynerGIS_PK", null);

    // -----------------------------------------------------------------------------------------------------------

    private SchemaProperty property;

    // Takes the property's name as the key name; prop must not be null.
    protected PrimaryKeyProperty(SchemaProperty prop) {
        this(prop.getPropertyName(), prop);
    }

    private PrimaryKeyProperty(String propName, SchemaProperty parentProp) {
        // The second argument is true only for PRIMARY_KEY, whose wrapped property is null.
        super(propName, parentProp == null /*easy way to test if there's an actual property*/);
        this.property = parentProp;
    }

    public List<ExternalAppBase<?, RESULTFIELD_Config>> getExternalApps() {
        throw UncheckedException.ni();
    }

    /**
     * The external apps attached to the key, as {@link #getExternalApps()}.
     */
    @Override
    public List<ExternalAppBase<?, RESULTFIELD_Config>> getChildren() {
        return getExternalApps();
    }

    public SchemaProperty getProperty() {
        return property;
    }

    @Override
    public boolean equals(final Object otherObj) {
        if (otherObj == null) {
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals a PrimaryKeyProperty
        // even when the inherited comparison matches.
        return otherObj.getClass() == getClass() && super.equals(otherObj);
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        tsb.append(getPropertyName());
        tsb.append(property);
        return tsb.toString();
    }

    // -----------------------------------------------------------------------------------------------------------

    @Override
    public QueryableLayer<ServiceVariantBase.BaseVariant> getLayer() {
        // Delegating getters dereference the wrapped property, so on PRIMARY_KEY they throw a
        // NullPointerException.
        return property.getLayer();
    }

    @Override
    public String getFieldName() {
        return property.getFieldName();
    }

    /**
     * The name of the key to show, as {@link #getDisplayName()}.
     */
    @Override
    public String getDisplayName4() {
        return getDisplayName();
    }

    @Override
    public EConcreteType getFieldType() {
        return property.getFieldType();
    }

    @Override
    public Object getDefaultValue() {
        return property.getDefaultValue();
    }

    @Override
    public Integer getRangeMin() {
        return property.getRangeMin();
    }

    @Override
    public Integer getRangeMax() {
        return property.getRangeMax();
    }

    // A primary key is always mandatory, regardless of the wrapped property's occurrence.
    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    /**
     * The key is mandatory and never empty, as {@link #isOptional()}.
     */
    @Override
    public boolean isNullable2() {
        return isOptional();
    }

    /**
     * The key identifies the feature on the server and is not edited through it.
     */
    @Override
    public boolean isEditable2() {
        return false;
    }

    // Never compatible with another field, so the key is never mapped onto a destination field.
    @Override
    public boolean isCompatibleWith(LayerField<ServiceVariantBase.BaseVariant> destField) {
        return false;
    }

    // -----------------------------------------------------------------------------------------------------------

    public DataColumn getDataColumn() {
        // Returns the wrapped property itself; for PRIMARY_KEY this is null.
        return getProperty();
    }

    /**
     * The source column of the key: the wrapped property, as {@link #getDataColumn()}.
     */
    @Override
    public DataColumn getSourceColumn() {
        return getDataColumn();
    }

    /**
     * Whether the key is not shown, as a layer field (see {@link LayerField#isHidden()}).
     */
    @Override
    public boolean isHidden() {
        return LayerField.super.isHidden();
    }
}

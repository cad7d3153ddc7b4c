package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase.BaseVariantB;
import com.tormerel.functions.geoserver.ogc.AbstractOgcField;
import com.tormerel.functions.impl.externalapp2.OgcExternalApp;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WmsPrimaryKey extends AbstractOgcField implements LayerField<BaseVariantB> {
    
    /** The default primary key. */
    public static final WmsPrimaryKey DEFAULT = new WmsPrimaryKey("SynerGIS_PK", true);
    /** The attached external apps. */
    private final Set<OgcExternalApp> attachedExternalApps = new LinkedHashSet<>();
    
    /**
     * Instantiates a new wms primary key.
     *
     * @param name the name
     */
    public WmsPrimaryKey(String name) {
        this(name, false);
    }

    /**
     * Instantiates a new wms primary key.
     *
     * @param name the name
     * @param manifest the manifest
     */
    public WmsPrimaryKey(String name, boolean manifest) {
        super(name, manifest);
    }
    
    /**
     * Adds the external app.
     *
     * @param element the element
     */
    public void addExternalApp(OgcExternalApp element) {
        // Null apps are dropped; the set ignores duplicates and keeps insertion order.
        CollectionUtils.addIgnoreNull(attachedExternalApps, element);
    }

    /**
     * Gets the external apps.
     *
     * @return the external apps
     */
    @Override
    public List<OgcExternalApp> getChildren() {
        // Returns a new list each call, so changing it leaves the attached apps untouched.
        return attachedExternalApps.stream().collect(Collectors.toList());
    }

    /**
     * Gets the source column.
     *
     * @return the source column
     */
    @Override
    public DataColumn getSourceColumn() {
        // The key is its own source column.
        return this;
    }

    @Override
    public String toString() {
        ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        b.append(getName9());
        b.append("attached external apps", attachedExternalApps);
        return b.toString();
    }

    /**
     * Gets the field type.
     *
     * @return the field type
     */
    @Override
    public EConcreteType getFieldType() {
        return null;
    }

	@Override
	public QueryableLayer<BaseVariantB> getLayer() {
		return null;
	}

	@Override
	public String getFieldName() {
		return null;
	}

	/**
	 * The display name of the key, as {@link #getDisplayName()}.
	 */
	@Override
	public String getDisplayName4() {
		return getDisplayName();
	}

	@Override
	public Object getDefaultValue() {
		return null;
	}

	@Override
	public Integer getRangeMin() {
		return null;
	}

	@Override
	public Integer getRangeMax() {
		return null;
	}

	@Override
	public boolean isNullable2() {
		return false;
	}

	@Override
	public boolean isEditable2() {
		return false;
	}

	/**
	 * Never compatible with any field, not even itself.
	 */
	@Override
	public boolean isCompatibleWith(LayerField<BaseVariantB> other) {
		return false;
	}

	/**
	 * Whether the key is not shown, as a layer field (see {@link LayerField#isHidden()}).
	 */
	@Override
	public boolean isHidden() {
		return LayerField.super.isHidden();
	}
}

/*
 * Holds one parsed WFS feature as column-to-value attributes whose backing object is the
 * primary-key property, and returns values with display conversions applied. Values go in through
 * setAttribute, setGeometry or setFormattedValue, which wraps a raw value and its display text in
 * a TypedValue. Both evaluate and readValue pass through resolveValue, so every read sees the same
 * converted value. The feature description is set separately, once a geometry is known, and stays
 * null until then.
 */
package com.tormerel.functions.geoserver.wfs.feature;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.IFeatureDescription;
import com.tormerel.functions.geoserver.ogc.AbstractAttributeHolder;
import com.tormerel.functions.geoserver.ogc.AbstractOgcField;
import com.tormerel.functions.geoserver.wfs.cache.FeatureDescription;
import com.tormerel.functions.geoserver.wfs.schema.GeometryProperty;
import com.tormerel.functions.geoserver.wfs.schema.PrimaryKeyProperty;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.GregorianCalendar;

/**
 * Represents data row in entity with key.
 *
 *
 */
public class FeatureRow extends AbstractAttributeHolder<AbstractOgcField> implements FeatureGeometryProvider {

    private FeatureDescription featureDescription;

    protected PrimaryKeyProperty getFeatureType() {
        return PrimaryKeyProperty.PRIMARY_KEY;
    }

    /**
     * Matches keys by column name, not by object, so any stored column whose name equals the shape
     * column's name is overwritten. With no matching key the loop stores nothing.
     */
    public void setGeometry(GeometryProperty shape, IPointColl geom) {
        for (DataColumn f : getAttributeKeys()) {
            if (f.getColumnName().equals(shape.getColumnName())) {
                setAttribute(f, geom);
            }
        }
    }


    /**
     * Delegating both read paths to one helper keeps evaluate and readValue from returning
     * different forms of the same attribute.
     */
    @Override
    public Object evaluate(DataColumn field) {
        return resolveValue(field);
    }

    @Override
    public Object readValue(DataColumn name) {
        return resolveValue(name);
    }

    private Object resolveValue(DataColumn name) {
        Object value = super.evaluate(name);
        // Formatted values read back as their display name, calendars as formatted text, and a
        // missing label point falls back to the description's centroid. That fallback yields null when
        // no feature description has been set.
        return value instanceof TypedValue e ? e.getName() : (value instanceof GregorianCalendar calendar ? DateFormatHelper.formatCalendar(calendar) :
                (value == null && name.getColumnName().equals(FakeFieldConstants.LABEL_POINT_FIELD.getFieldName()) ? (getFeatureDescription() != null ? getFeatureDescription().getCentroid() : null) : value));
    }

    public void setFormattedValue(DataColumn f, Object value, String formattedValue) {
        setAttribute(f, new TypedValue(value, formattedValue));
    }

    @Override
    public IFeatureDescription getFeatureDescription() {
        // can be NULL if no description was set
        return featureDescription;
    }

    public void setFeatureDescription(FeatureDescription featureDescription) {
        this.featureDescription = featureDescription;
    }

    @Override
    protected AbstractOgcField getBackingObject() {
        return getFeatureType();
    }

}

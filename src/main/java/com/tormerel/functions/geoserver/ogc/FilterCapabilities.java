/*
 * Records which spatial and comparison operators a service's filters support. The lists come from
 * enum lists, an optional list, or start empty. The supports methods answer by list membership,
 * and a null list counts as supporting nothing.
 */
package com.tormerel.functions.geoserver.ogc;

import com.tormerel.core.util.xml.XmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FilterCapabilities {

    private final List<SpatialOperator> spatialOperators;
    private final List<ComparisonOperator> scalarOperators;

    public FilterCapabilities(List<? extends Enum<?>> spatOperators,
            List<? extends Enum<?>> compOperators) {
        // XmlUtil.toEnumList turns the generic enum lists into this package's operator types.
        spatialOperators = XmlUtil.toEnumList(SpatialOperator.class, spatOperators);
        scalarOperators = XmlUtil.toEnumList(ComparisonOperator.class, compOperators);
    }

    public FilterCapabilities(List<? extends Enum<?>> spatOperators,
            Optional<List<ComparisonOperator>> compOperators) {

        spatialOperators = XmlUtil.toEnumList(SpatialOperator.class, spatOperators);
        // Uses the given list as is; an empty Optional makes get() throw NoSuchElementException.
        scalarOperators = compOperators.get();
    }

    public FilterCapabilities() {
        spatialOperators = new ArrayList<SpatialOperator>();
        scalarOperators = new ArrayList<ComparisonOperator>();
    }

    public boolean supportsSpatialOperator(final SpatialOperator operator) {
        // Membership uses List.contains, so an operator missing from the capabilities gives false.
        return spatialOperators != null && spatialOperators.contains(operator);
    }

    /**
     * Whether the service supports the comparison operator, as
     * {@link #supportsScalarOperator(ComparisonOperator)}.
     */
    public boolean supports(final ComparisonOperator operator) {
        return supportsScalarOperator(operator);
    }

    public boolean supportsScalarOperator(final ComparisonOperator operator) {
        return scalarOperators != null && scalarOperators.contains(operator);
    }

    public List<SpatialOperator> getSpatialOperators() {
        // Returns the stored list itself, so changes made through it affect later supports checks.
        return spatialOperators;
    }

    public List<ComparisonOperator> getScalarOperators() {
        return scalarOperators;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("spatialOperators", spatialOperators);
        builder.append("scalarOperators", scalarOperators);
        return builder.toString();
    }
}

/*
 * Mutable holder for display options in which only the scale is fixed at creation; the other
 * values are filled in later through setters.
 */
package com.tormerel.functions.impl.k5.settings.impl;

import com.tormerel.functions.impl.k5.model.ContributionInfo;
import com.tormerel.functions.impl.k5.model.PersonRecord;
import com.tormerel.functions.impl.k5.settings.DisplaySettings;

import java.util.Collection;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * No equals or hashCode is defined, so instances compare by identity.
 */
public class DisplaySettingsImpl implements DisplaySettings {
    private ContributionInfo annotationGroup;
    /**
     * Stored and returned as the caller's own collection, so changes made through either reference
     * are visible to both.
     */
    private Collection<PersonRecord> displayFields;
    /**
     * No setter exists, so the value given to create is kept for the life of the instance.
     */
    private double scale;
    private int relationIndent;

    /**
     * Sets just the scale; displayFields and annotationGroup stay null and relationIndent stays 0
     * until their setters run.
     */
    public static DisplaySettingsImpl create(Supplier<DisplaySettingsImpl> factory, double scale) {
        final DisplaySettingsImpl result = factory.get();
        result.scale = scale;
        return result;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public void setRelationIndent(int relationIndent) {
        this.relationIndent = relationIndent;
    }

    @Override
    public int getRelationIndent() {
        return relationIndent;
    }

    @Override
    public void setAnnotationGroup(ContributionInfo group) {
        annotationGroup = group;
    }

    @Override
    public ContributionInfo getAnnotationGroup() {
        return annotationGroup;
    }

    @Override
    public void setDisplayFields(Collection<PersonRecord> fields) {
        displayFields = fields;
    }

    @Override
    public Collection<PersonRecord> getDisplayFields() {
        return displayFields;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("displayFields", displayFields);
        builder.append("annotationGroup", annotationGroup);
        builder.append("relationIndent", relationIndent);
        builder.append("scale", scale);
        return builder.toString();
    }
}

/*
 * Display options for rendering: a read-only scale, plus a relation indent, the person record
 * fields to show and an annotation group, each of which can be set.
 */
package com.tormerel.functions.impl.k5.settings;

import com.tormerel.functions.impl.k5.model.ContributionInfo;
import com.tormerel.functions.impl.k5.model.PersonRecord;

import java.util.Collection;

public interface DisplaySettings {
    double getScale();

    void setRelationIndent(int relationIndent);

    int getRelationIndent();

    void setDisplayFields(Collection<PersonRecord> fields);

    Collection<PersonRecord> getDisplayFields();

    void setAnnotationGroup(ContributionInfo group);

    ContributionInfo getAnnotationGroup();
}

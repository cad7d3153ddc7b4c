/*
 * Declares operations that apply batches of editing queries and report Type_Edit_Result lists.
 * Seven methods are abstract. The default methods only forward their arguments unchanged to
 * create, update or applyFeatureChanges, so an implementation supplies the seven and inherits the
 * aliases. Operations that can yield several kinds of change return their results grouped by
 * EditOperationType.
 */
package com.tormerel.functions.impl.editing;

import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.functions.impl.editing.action.EditOperationType;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public interface EditService
{
    /**
     * Takes a plain list rather than a batch and returns no results, unlike the batch methods
     * below.
     */
    void applyEdits(List<AbstractEditingQuery> edits);

    List<Type_Edit_Result> create(final BaseEditBatch<AbstractEditingQuery> edits);

    List<Type_Edit_Result> update(final BaseEditBatch<AbstractEditingQuery> edits);

    List<Type_Edit_Result> delete(final BaseEditBatch<AbstractEditingQuery> edits);

    List<Type_Edit_Result> merge(BaseEditBatch<AbstractEditingQuery> edits);

    /**
     * Results are keyed by operation type, so one call can report several kinds of change in
     * separate lists.
     */
    Map<EditOperationType, List<Type_Edit_Result>> applyFeatureChanges(final BaseEditBatch<AbstractEditingQuery> appliedEdits, final String objectTypeGuid,
                                                                       List<Feature> payload);

    /**
     * Takes the source batch, the two built split batches and a flag telling whether the type is
     * an editable layer, and returns results in an EnumMap keyed by operation type.
     */
    EnumMap<EditOperationType, List<Type_Edit_Result>> applySplit(
              final BaseEditBatch<AbstractEditingQuery> source,
              final BaseEditBatch<AbstractEditingQuery> builtSplit,
              final BaseEditBatch<AbstractEditingQuery> builtDerivedSplit,
              final boolean typeIsEditableLayer);

    /**
     * Same as {@link #update(BaseEditBatch)}.
     */
    default List<Type_Edit_Result> updateFeatures(final BaseEditBatch<AbstractEditingQuery> edits) {
        return update(edits);
    }

    /**
     * Same as {@link #create(BaseEditBatch)}.
     */
    default List<Type_Edit_Result> createFeatures(final BaseEditBatch<AbstractEditingQuery> edits) {
        return create(edits);
    }

    /**
     * Adds the features of the batch as new features; same as {@link #create(BaseEditBatch)}.
     */
    default List<Type_Edit_Result> appendFeatures(final BaseEditBatch<AbstractEditingQuery> edits) {
        return create(edits);
    }

    /**
     * Replaces the given features by the ones of the batch; same as
     * {@link #applyFeatureChanges(BaseEditBatch, String, List)}.
     */
    default Map<EditOperationType, List<Type_Edit_Result>> replaceFeatures(final BaseEditBatch<AbstractEditingQuery> edits,
                                                                           final String objectIdFieldName, final List<Feature> features) {
        return applyFeatureChanges(edits, objectIdFieldName, features);
    }
}

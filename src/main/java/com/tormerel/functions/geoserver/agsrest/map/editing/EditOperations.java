/*
 * Implements EditService by wrapping each incoming edit batch in a one-element list and handing
 * it, together with the shared MapServiceRest context, to a dedicated operation object. Every
 * method follows the same order: construct the operation, call execute(), then read its results,
 * so the result getters are only read after execute has run. The context is the only state and is
 * fixed at construction, so two instances compare equal exactly when their contexts are equal.
 * Methods that report several kinds of outcome collect them in an EnumMap keyed by
 * EditOperationType.
 */
package com.tormerel.functions.geoserver.agsrest.map.editing;

import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.edit.ApplyEditsRequest;
import com.tormerel.functions.geoserver.agsrest.map.edit.CopyFeaturesOperation;
import com.tormerel.functions.geoserver.agsrest.map.edit.CreateFeaturesOperation;
import com.tormerel.functions.geoserver.agsrest.map.edit.DeleteFeaturesOperation;
import com.tormerel.functions.geoserver.agsrest.map.edit.SplitFeaturesOperation;
import com.tormerel.functions.geoserver.agsrest.map.edit.UpdateFeaturesOperation;
import com.tormerel.functions.geoserver.agsrest.map.editability.check.CheckLayersEditabilityRequest;
import com.tormerel.functions.impl.editing.EditService;
import com.tormerel.functions.impl.editing.action.EditOperationType;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Helper for modifying features; it offers methods for creating/updating/deleting/copying/merging
 * features.
 */
public class EditOperations implements EditService {
	/**
	 * Service context passed to every operation; equals and hashCode read it directly, so with a
	 * null context both throw NullPointerException.
	 */
	private final MapServiceRest context;

	public EditOperations(final MapServiceRest context) {
		this.context = context;
	}
	
	@Override
	public boolean equals(final Object o) {
		// instanceof also rejects null, so equals(null) returns false; a subclass instance is
		// compared by context as well.
		if(o instanceof EditOperations) {
			return this.context.equals(((EditOperations)o).context);
		}				
		return false;
	}

	  @Override
	  public int hashCode() {
	    // Consistent with equals: instances with equal contexts get equal hash codes.
	    return this.context.hashCode();
	  }

	@Override
	public List<Type_Edit_Result> update(final BaseEditBatch<AbstractEditingQuery> editBatch) {
		// Arrays.asList wraps the single batch in a fixed-size one-element list, the form the
		// operation constructors take.
		UpdateFeaturesOperation updateOperation = new UpdateFeaturesOperation(this.context, Arrays.asList(editBatch));
		updateOperation.execute();
		return updateOperation.getResult();
	}

	@Override
	public List<Type_Edit_Result> create(final BaseEditBatch<AbstractEditingQuery> editBatch) {
		CreateFeaturesOperation create = new CreateFeaturesOperation(this.context, Arrays.asList(editBatch));
		create.execute();
		return create.getResult();
	}

	@Override
	public List<Type_Edit_Result> delete(final BaseEditBatch<AbstractEditingQuery> editBatch) {
		DeleteFeaturesOperation delete = new DeleteFeaturesOperation(this.context, Arrays.asList(editBatch));
		delete.execute();
		return delete.getResult();
	}

	@Override
	public List<Type_Edit_Result> merge(final BaseEditBatch<AbstractEditingQuery> editBatch) {
		// The merge is carried out by CopyFeaturesOperation, and its result list is returned after
		// execute.
		CopyFeaturesOperation copy = new CopyFeaturesOperation(this.context, Arrays.asList(editBatch));
		copy.execute();
		return copy.getResult();
	}

	@Override
	public Map<EditOperationType, List<Type_Edit_Result>> applyFeatureChanges(final BaseEditBatch<AbstractEditingQuery> editBatch, final String realizedSplitTo, final List<Feature> fromFeatures) {
		// EnumMap keeps entries in EditOperationType declaration order, whatever the insertion
		// order.
		Map<EditOperationType, List<Type_Edit_Result>> egl = new EnumMap<EditOperationType, List<Type_Edit_Result>>(EditOperationType.class);
		SplitFeaturesOperation sf = new SplitFeaturesOperation(this.context, Arrays.asList(editBatch), realizedSplitTo, fromFeatures);
		sf.execute();

		// The split's getResult goes under CREATE and its getEditResults under
		// DELETE_AFTER_CREATE; the returned map always holds exactly these two keys, even if a
		// value is null.
		egl.put(EditOperationType.CREATE, sf.getResult());
		egl.put(EditOperationType.DELETE_AFTER_CREATE, sf.getEditResults());

		return egl;
	}
	
	@Override
	public EnumMap<EditOperationType, List<Type_Edit_Result>> applySplit(final BaseEditBatch<AbstractEditingQuery> createInfo, final BaseEditBatch<AbstractEditingQuery> updateInfo, final BaseEditBatch<AbstractEditingQuery> deleteInfo, final boolean realizeDelete) {
		EnumMap<EditOperationType, List<Type_Edit_Result>> enumList = new EnumMap<EditOperationType, List<Type_Edit_Result>>(EditOperationType.class);
		// One request carries all three batches plus the realizeDelete flag; its create, update
		// and delete results are stored under CREATE, UPDATE and DELETE.
		ApplyEditsRequest op = new ApplyEditsRequest(this.context, createInfo, updateInfo, deleteInfo, realizeDelete);
		op.execute();
		
		enumList.put(EditOperationType.CREATE, op.getCreateResults());
		enumList.put(EditOperationType.UPDATE, op.getUpdateResults());
		enumList.put(EditOperationType.DELETE, op.getDeleteResults());
		return enumList;
	}

	@Override
	public void applyEdits(final List<AbstractEditingQuery> infos) {
		// Runs a CheckLayersEditabilityRequest over the queries; nothing from it is returned to
		// the caller.
		new CheckLayersEditabilityRequest(this.context, infos).execute();
	}
}

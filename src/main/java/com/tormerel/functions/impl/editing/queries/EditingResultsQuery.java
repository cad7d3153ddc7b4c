/*
 * Spatial query for an edit layer that returns its edit fields as results. It always reports
 * itself persisted and as having processing, and carries one ResultDescription built at
 * construction.
 */
package com.tormerel.functions.impl.editing.queries;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.SpatialQuery;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.edit.InputFieldBase;
import com.tormerel.functions.impl.editing.data.fields.edit.layer.LayerEditField;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.functions.impl.visibility.ProcessingSource;

public class EditingResultsQuery<T extends ServiceMarker> extends SpatialQuery implements ProcessingSource {

	private final ResultDescription result;

	private final LayerEditField<T> fields;

	public EditingResultsQuery(EditableLayer<T> layer) {
		super(layer);
		// fields is assigned before result because the builder is handed the field set.
		fields = new LayerEditField<>(layer);
		result = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(getContainer())
				.setField(fields).build();
		// Scale -1 is the same setting the other editing queries use so that floats are not
		// rounded.
		result.setScale(-1);
	}

	@Override
	public ResultDisplayTarget getSourceType() {
		return ResultDisplayTarget.RESULTS;
	}

	@Override
	public ResultDescription getQuery() {
		return result;
	}

	public InputFieldBase getEditFields() {
		return fields;
	}

	/**
	 * Always true, like isPersisted, for every instance.
	 */
	@Override
	public boolean hasProcessing() {
		return true;
	}

	@Override
	public boolean isPersisted() {
		return true;
	}

	@Override
	public AbstractResultColumn getFieldSet() {
		return this.getEditFields();
	}

}

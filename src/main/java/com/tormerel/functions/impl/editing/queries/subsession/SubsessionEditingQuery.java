/*
 * Editing query over an edit layer's LayerEditField, optionally limited to named feature ids,
 * carrying a ResultDescription and a flag settable through the Flagged interface. The result is
 * built in the constructor, from ResultQueryBuilder when there is a current subsession and an
 * active group project, and from a bare ResultDescription otherwise. Either way, rounding is
 * switched off afterwards.
 */
package com.tormerel.functions.impl.editing.queries.subsession;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.edit.InputFieldBase;
import com.tormerel.functions.impl.editing.data.fields.edit.layer.LayerEditField;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.querying.Flagged;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.functions.impl.visibility.ProcessingSource;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class SubsessionEditingQuery extends AbstractEditingQuery implements Flagged, ProcessingSource {
	private final ResultDescription result;
	private final InputFieldBase	fields;
	/**
	 * Backs isFlagged and setFlagged; false until setFlagged is called.
	 */
	private boolean suppressed;

	public SubsessionEditingQuery(EditableLayer<?> editLayer, List<String> names) {
		// The configuration parameter is null, and the edit layer doubles as the user query
		// source.
		super(editLayer.getResource(), null, editLayer, editLayer.getMapService(), names);
		fields = new LayerEditField<>(editLayer);
		// set paging
		final int count = CollectionUtils.isEmpty(names) ? 1 : names.size();
		// Unlike AttributesEditingQuery, this path also needs an active group project, so
		// requireGroupProject is only reached when one is active; two ids give a count of 2.
		if (null != SubsessionManager.getCurrent() && GroupProjectSession.isGroupProjectActive()) {
			result = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject())
					.setLayer(getContainer()).setField(fields).setCount(count).build();
		} else {
			// no subsession or no active group project
			result = createResult(fields, count);
		}
		result.setScale(-1); // we disable rounding of floats
	}

	public SubsessionEditingQuery(EditableLayer<?> editLayer) {
		this(editLayer, (List<String>) null);
	}

	@Override
	public ResultDescription getQuery() {
		return this.result;
	}

	public InputFieldBase getEditFields() {
		return this.fields;
	}

	/**
	 * Same construction as in AttributesEditingQuery: maxRows is the id count, rows are sorted by
	 * the fields' comparator, and they are distinct when the fields are hidden.
	 */
	private static ResultDescription createResult(AbstractResultColumn<?> fields, int count) {
		ResultDescription result = ResultDescription.create();
		result.setMaxRows(count);
		result.setSortOrder(fields.getComparator());
		result.setScale(-1);
		if (fields.isHidden()) {
			result.setDistinct();
		}
		return result;
	}

	@Override
	public boolean hasProcessing() {
		return true;
	}

	@Override
	public boolean isPersisted() {
		return true;
	}

	@Override
	public boolean isFlagged() {
		return suppressed;
	}

	@Override
	public void setFlagged(boolean value) {
		this.suppressed = value;
	}

	@Override
	public InputFieldBase getFieldSet() {
		return this.getEditFields();
	}
}

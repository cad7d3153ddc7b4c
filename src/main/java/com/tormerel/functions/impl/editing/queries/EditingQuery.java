/*
 * Builds a results query over an edit layer's fields, restricted by the layer's filter combined
 * with an optional caller filter for editing. The constructor fixes condition, fields and result
 * once, and the getters then only hand them out. The configuration and the map service are instead
 * read from the layer on each call.
 */
package com.tormerel.functions.impl.editing.queries;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.edit.InputFieldBase;
import com.tormerel.functions.impl.editing.data.fields.edit.layer.LayerEditField;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

public class EditingQuery extends AbstractQuery {

	private final ResultDescription result;

	private final LayerEditField<?> fields;

	private final Condition condition;

	private final EditableLayer<?> layer;

	public EditingQuery(EditableLayer<?> layer, Filter2 filter) {
		this.layer = layer;
		condition = layer.combineWith(filter, FilterPurpose.FILTERING_WHEN_EDITING).getCondition();
		fields = new LayerEditField<>(layer);
		// columns referenced by the filter condition must be part of the queried fields
		if (filter != null && !Objects.isVoid(filter.getCondition())) {
			for (DataColumn col : filter.getCondition().getColumns()) {
				String field = col.getName();
				// Only absent columns are created, so a field the layer already defines is left as
				// it is, and a column named twice in the condition is added once.
				if (fields.getColumn(field) == null) {
					fields.getOrCreateColumn(field, true);
				}
			}
		}
		// Built last because getContainer reads the field set's table, and after the loop so the
		// filter's columns are already part of fields.
		result = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(getContainer())
				.setField(fields).build();
	}

	@Override
	public ResultDisplayTarget getSourceType() {
		return ResultDisplayTarget.RESULTS;
	}

	@Override
	public DataTable getContainer() {
		return fields.getTable();
	}

	/**
	 * Returns null here, so getAuthorizedUser below yields null unless a subclass overrides this
	 * method.
	 */
	public UserQuery findUserQuery() {
		return null;
	}

	@Override
	public ResultDescription getQuery() {
		return result;
	}

	@Override
	public Condition getCondition() {
		return condition;
	}

	@Override
	public ConfigParameter getConfigParameter() {
		return layer.getEditConfig();
	}

	/**
	 * The group key is the layer's map service, read again on each call.
	 */
	@Override
	public MapService<?> getGroupKey() {
		return layer.getMapService();
	}

	public InputFieldBase getEditFields() {
		return fields;
	}

	@Override
	public UserQuerySource getAuthorizedUser() {
		final UserQuery query = this.findUserQuery();
		return query == null ? null : query.getSource();
	}

	@Override
	public AbstractResultColumn getFieldSet() {
		return this.getEditFields();
	}
}

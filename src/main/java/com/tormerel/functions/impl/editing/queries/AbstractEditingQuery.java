package com.tormerel.functions.impl.editing.queries;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.AttributeQuery;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.edit.InputFieldBase;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.List;

/**
 * Base for editing queries whose user-query source is always the edit layer passed to the
 * constructor, so callers can read it back typed as an EditableLayer.
 */
public abstract class AbstractEditingQuery extends AttributeQuery<InputFieldBase> {

	public AbstractEditingQuery(DataTable container, ConfigParameter configParameter,
			UserQuerySource userQuerySource, MapService<?> service, List<String> names) {
		super(container, configParameter, userQuerySource, service, names);
	}

	public EditableLayer<?> getEditingData() {
		// The cast holds because every subclass passes its EditableLayer as the source argument;
		// any other source would throw ClassCastException here.
		return (EditableLayer<?>) super.getAuthorizedUser();
	}

	@Override
	public UserQuerySource getAuthorizedUser() {
		return this.getEditingData();
	}

	/**
	 * @return the ids of the features the edit applies to, see {@link #getValues2()}; null for a query
	 *         built without ids
	 */
	public List<String> getFeatureIds() {
		return getValues2();
	}

	/**
	 * The ids of the features the edit applies to, one per edited feature; same as {@link #getFeatureIds()}.
	 */
	public List<String> getObjectIds() {
		return getFeatureIds();
	}

	/**
	 * The edits to apply, one per edited feature (its id); same as {@link #getFeatureIds()}.
	 */
	public List<String> getEditRules() {
		return getFeatureIds();
	}

	/**
	 * The edited layer; same as {@link #getEditingData()}.
	 */
	public EditableLayer<?> getLayer() {
		return getEditingData();
	}

	/**
	 * The edited fields; same as {@link #getFieldSet()}.
	 */
	public InputFieldBase getDescription() {
		return getFieldSet();
	}
}

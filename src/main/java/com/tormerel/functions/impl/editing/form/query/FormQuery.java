/*
 * Builds the query that fills an edit form for a template layer: it matches every record, requests
 * no geometry, uses FormFields as the result columns and sorts ascending by their display column.
 * Service, data table and configuration parameters are read from the container's user layer on
 * each call rather than stored, so they follow that layer. Results are directed to the edit form
 * display target.
 */
package com.tormerel.functions.impl.editing.form.query;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.editing.templates.TemplateLayer;
import com.tormerel.functions.impl.editing.form.fields.FormFields;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.GeometryMode;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FormQuery extends AbstractQuery<AbstractResultColumn<?>> {

	// Injected
	private final TemplateLayer container;

	// Construction
	private ResultDescription description;
	/**
	 * Both result fields and condition are fixed at construction; only the description is built
	 * afterwards.
	 */
	private final AbstractResultColumn<?> resultFields;
	private final Condition condition;

	public FormQuery(TemplateLayer container) {
		this.container = container;
		// A constant-true condition, so no record is filtered out.
		condition = CompConstant.alwaysTrue();
		// Must be assigned before initDescription, because the sort order reads the display column
		// from these fields.
		resultFields = new FormFields(container);
		initDescription();
	}

	@Override
	public ResultDisplayTarget getDisplayTarget() {
		return ResultDisplayTarget.EDITFORM;
	}

	private void initDescription() {
		description = ResultDescription.create();
		// Sorting ascending on the display column means form records come back ordered by that
		// column's value.
		description.setSortOrder(RecordComparator
				.ascending(resultFields.getDisplayColumn()));
	}

	@Override
	public MapService<?> getService() {
		// Looked up through the user layer on every call rather than cached in a field.
		return container.getUserLayer().getDataSource2();
	}

	@Override
	public ResultDescription getResultDescription() {
		return description;
	}

	@Override
	public DataTable getDataTable() {
		return container.getUserLayer().getResource();
	}

	@Override
	public ConfigParameter getConfigParameter() {
		return container.getUserLayer().getConfig2();
	}

	@Override
	public AbstractResultColumn<?> getFieldSet() {
		return resultFields;
	}

	@Override
	public Condition getCondition() {
		return condition;
	}

	@Override
	public GeometryMode getGeometryMode() {
		return GeometryMode.NO_GEOMETRY;
	}

	@Override
	public String toString() {
		// Multi-line style prints each of the three parts on its own line.
		final ToStringBuilder builder = new ToStringBuilder(this,
				ToStringStyle.MULTI_LINE_STYLE);
		builder.append("condition", condition);
		builder.append("resultFields", resultFields);
		builder.append("resultDescription", description);
		return builder.toString();
	}

}

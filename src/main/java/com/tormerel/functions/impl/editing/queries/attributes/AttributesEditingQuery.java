/*
 * Builds a read-only, non-persisted query over a layer's attributes that asks for no geometry. The
 * constructor first creates a hierarchy field set from the layer, then builds the
 * ResultDescription. The row limit is the number of names given, or 1 when there are none. The
 * result comes from ResultQueryBuilder inside a subsession with an active group project, and from
 * createResult otherwise.
 */
package com.tormerel.functions.impl.editing.queries.attributes;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.edit.InputFieldBase;
import com.tormerel.functions.impl.editing.data.fields.hierarchy.HierarchyField;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class AttributesEditingQuery extends AbstractEditingQuery {

	private ResultDescription result;
	private InputFieldBase	  fields;

	/**
	 * The same names list goes to the superclass and sets the row count.
	 */
	public AttributesEditingQuery(EditableLayer<?> layer, List<String> names) {
		super(layer.getResource(), null, layer, layer.getMapService(), names);

		// Fields must exist before initQuery, because both query routes read them.
		initFields(layer);
		initQuery(names);
	}

	/**
	 * Delegates with null names, which yields a one-row query.
	 */
	public AttributesEditingQuery(EditableLayer<?> layer) {
		this(layer, (List<String>) null);
	}

	private void initFields(EditableLayer<?> layer) {
		fields = new HierarchyField<>(layer);
	}

	private void initQuery(List<String> names) {
		createQuery(names);
		// Applied after either route, so a builder-made result also ends up with scale -1.
		result.setScale(-1); // we disable rounding of floats
	}

	private void createQuery(List<String> names) {
		// set paging
		final int count = CollectionUtils.isEmpty(names) ? 1 : names.size();

		// As in the subsession query, the builder route needs both a subsession and an active group
		// project; failing either, a plain description is built.
		if (null != SubsessionManager.getCurrent() && GroupProjectSession.isGroupProjectActive()) { // subsession context
			// requireGroupProject is reached only after isGroupProjectActive has returned true.
			result = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject())
					.setLayer(getContainer()).setField(fields).setCount(count).build();
		} else {
			// no subsession or no active group project
			result = createResult(fields, count);
		}
	}

	@Override
	public GeometryMode getGeometryMode() {
		return GeometryMode.NO_GEOMETRY;
	}
	
	@Override
	public ResultDescription getQuery() {
		return result;
	}

	public InputFieldBase getEditFields() {
		return fields;
	}

	/**
	 * Limits rows to count, sorts by the field's comparator and turns on distinct rows when the
	 * field is hidden.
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
	public boolean isPersisted() {
		return false;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public InputFieldBase getFieldSet() {
		// Returns the same instance as getEditFields.
		return this.getEditFields();
	}

}

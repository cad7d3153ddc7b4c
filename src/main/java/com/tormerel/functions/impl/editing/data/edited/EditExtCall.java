package com.tormerel.functions.impl.editing.data.edited;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.changes.EditChanges;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.topology.TopologyRelationSet;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

import org.apache.log4j.Level;

/**
 * External edit call: an edit session that wraps a base edit session created from the
 * attributes of the call, with an optional geometry and the rows selected for the action.
 */
public class EditExtCall<T extends ServiceMarker> extends EditSession<T> implements AttributeValue {
	private final EditSession<T> baseItems;
	private final EditAction action;

	// the rows the action applies to
	private RowIterator cursor;

	// the geometry passed with the call; only kept for copy, copy from, create and edit
	private IPointColl externalGeometry;

	public EditExtCall(EditableLayer<T> layer,
					   final EditAction action,
					   final List<PARAMETER_Client> attributes,
					   final IPointColl geometry) {
		// The session itself starts without geometry, topology or id; edited values come from the
		// base session built below.
		super(layer, (IPointColl) null, (TopologyRelationSet) null, (Long) null, action);
		this.action = action;
		// Must run before the base session is created, because the base session takes the geometry
		// kept here.
		applyGeometry(action, geometry);
		this.baseItems = InjectorHolder.getInjector().getInstance(EditFactory.class).createEdit(layer, attributes, this.externalGeometry);
		// Only create and edit actions prepare the edit; other actions leave this session
		// unprepared.
		initialize();
	}

	private void initialize() {
		if ((this.action == EditAction.CREATE)
				|| (this.action == EditAction.EDIT))
			prepareEdit();
	}

	/**
	 * Prepares the session for a create or an edit: a new feature starts with the default values of the
	 * layer's columns; an edited feature keeps its stored values, so only the values of the call (the base
	 * session) and the audit fields set up by the constructor apply to it.
	 */
	private void prepareEdit() {
		if (this.action == EditAction.CREATE) {
			applyDefaultColumns();
		}
	}

	private void applyGeometry(EditAction action, IPointColl geometry) {
		if (action == null || geometry == null) {
			return;
		}
		// Any other action keeps the geometry null and only logs a warning.
		switch (action) {
			case CREATE:
			case EDIT:
			case COPY:
			case COPY_FROM:
				this.externalGeometry = geometry;
				break;
			default:
				if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN))
					Logs.FUNCTIONS_EDITING.warn("External Editing: the geometry parameter is ignored with the action " + action.toString());
				break;
		}
	}

	public EditChanges getBaseChanges() {
		return baseItems.getChanges();
	}

	/**
	 * Computes the valid cursor - that contains current edited objects
	 *
	 * @return the cursor; null for delete, merge and split when no cursor is set
	 */
	public RowIterator getEffectiveCursor() {
		// Split, delete and merge work on the selected rows as stored; every other action sees the
		// base session's edits through an EditedCursor, even when no cursor is set.
		switch (action) {
			case SPLIT:
			case DELETE:
			case MERGE:
				return cursor;
		}
		// the method detects which of the columns has an edit, and returns the EDITED value...
		return new EditedCursor(cursor, baseItems);
	}

	public ICoordinate<Double> getEditCenter() {
		if (externalGeometry != null)
			// use the geometry of the call
			return externalGeometry.getEnvelope().getCenter();
		else {
			// otherwise the center of the single selected feature
			IPointColl coll = computeCenter();
			return coll != null ? coll.getEnvelope().getCenter() : null;
		}
	}

	/**
	 * Returns the geometry of the single selected feature
	 *
	 * @return the geometry, or null if not exactly one row is selected
	 */
	private IPointColl computeCenter() {
		// The effective cursor is used, so for create or edit the geometry is read with the edited
		// values applied.
		RowIterator iterator = getEffectiveCursor();
		// Selections of zero or more than one row give no geometry rather than a combined one.
		if (iterator != null && iterator.size() == 1) {
			ValueSource vs = iterator.current();
			if (!(vs instanceof FeatureGeometryProvider))
				throw ThrowableUtil.create("EditExtCall method, trying to get center for objects which are not the features (IFeature)!");
			FeatureGeometryProvider provider = (FeatureGeometryProvider) vs;
			return getLayer().toGeometry(provider.getFeatureDescription());
		} else
			return null;
	}

	/**
	 * A geometry passed with the call wins over the selected feature.
	 */
	public IPointColl getEffectiveGeometry() {
		if (this.externalGeometry == null)
			return computeCenter();
		else
			return externalGeometry;
	}

	/**
	 * @return the editable layer of the base edit session
	 */
	@Override
	public EditableLayer<T> getLayer() {
		return baseItems.getLayer();
	}

	public EditAction getAction() {
		return action;
	}

	public void setCursor(RowIterator cursor) {
		this.cursor = cursor;
	}

	/**
	 * True only when a cursor is set and holds at least one row.
	 */
	public boolean hasChanges() {
		return this.cursor != null && !this.cursor.isEmpty();
	}

	@Override
	public Object evaluate(DataColumn column) {
		// Final fields of this session take precedence, then base session changes, then this
		// session's own changes.
		if (!(column instanceof EditField))
			// for the non-editable fields, return nothing
			return null;

		EditField editField = (EditField) column;
		// first the final fields of this session
		if (this.getChanges().isFinalField(editField))
			return this.getChanges().getValue((DataColumn) editField);

		// then the changes of the base edit session
		if (baseItems.getChanges().getChangedFields().contains(editField))
			return this.baseItems.getChanges().getValue((DataColumn) editField);

		// then the changes of this session
		if (this.getChanges().getChangedFields().contains(editField))
			return this.getChanges().getValue((DataColumn) editField);

		// Editable fields with no change in either session also yield null.
		return null;
	}

	/**
	 * Display of the changed field values of the base edit session
	 *
	 * @return the display of the row. For tracing
	 */
	public String toString() {
		EditChanges changes = this.getBaseChanges();
		LogBuffer buffer = new LogBuffer("External " + this.action.name() + " on " + getLayer().getIdentifier());
		for (DataColumn column : changes.getChangedFields()) {
			buffer.append(column.getName(),
					changes.getValue(column));
		}
		return buffer.toString();
	}

	/**
	 * The center of the edit; same as {@link #getEditCenter()}.
	 */
	public ICoordinate<Double> getCenter3() {
		return getEditCenter();
	}

	/**
	 * The geometry of the edit; same as {@link #getEffectiveGeometry()}.
	 */
	public IPointColl getGeometry3() {
		return getEffectiveGeometry();
	}
}

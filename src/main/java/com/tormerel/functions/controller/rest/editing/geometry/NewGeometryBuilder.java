package com.tormerel.functions.controller.rest.editing.geometry;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.externaledit2.GeometryValidator;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.geom.pointcoll.IPointColl;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Builds the new geometry of an edit from the geometry a client sent: it is checked against the
 * edit layer and the edit action by a {@link GeometryValidator}, which reports problems to the
 * message handler.
 */
public class NewGeometryBuilder {

	private final GeometryValidator<?> validator = new GeometryValidator<>();

	public NewGeometryBuilder forLayer(final EditableLayer<?> layer) {
		validator.setEditLayer(layer);
		return this;
	}

	public NewGeometryBuilder forAction(final EditAction action) {
		validator.setAction(action);
		return this;
	}

	public NewGeometryBuilder withGeometry(final GEOMETRY geometry) {
		validator.setGeometry(geometry);
		return this;
	}

	public NewGeometryBuilder withMessageHandler(final TimedAction messageHandler) {
		validator.setLogger(messageHandler);
		return this;
	}

	/**
	 * @return whether the edit may go ahead, and the parsed points of the geometry (null if none was given)
	 */
	public Pair<Boolean, IPointColl> build() {
		return validator.validate();
	}
}

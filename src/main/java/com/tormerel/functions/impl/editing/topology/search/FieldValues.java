/*
 * Computes the attribute map for one found feature. For each field assignment of the request it
 * reads the source value from the feature, or, for an angle pseudo field, derives the angle of the
 * feature's segment nearest to the edited geometry, then converts the value for the target field.
 * Keys are target fields, so when two assignments share a target the later one wins.
 */
package com.tormerel.functions.impl.editing.topology.search;

import com.tormerel.core.util.DecimalParser;
import com.tormerel.functions.data.field.fake.AngleFakeField;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.editing.data.changes.EditValueConverter;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.topology.assignment.TopologyAssignmentLayer;
import com.tormerel.functions.impl.editing.topology.assignment.fields.FieldAssignment;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.AngleOfNearestSegment;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class FieldValues {

	private final TopologyAssignmentLayer request;

	private final IPointColl coll;

	private final FeatureGeometryProvider feature;

	FieldValues(TopologyAssignmentLayer request, IPointColl edit, FeatureGeometryProvider feature) {
		this.request = request;
		this.coll = edit;
		this.feature = feature;
	}

	Map<EditField<?>, Object> calculate() {
		// A null request gives an empty map instead of failing.
		if (request == null) {
			return new HashMap<>();
		}
		Map<EditField<?>, Object> map = new HashMap<>();
		for (FieldAssignment assign : request.getAssignments()) {
			map.put(assign.getTargetField(), computeValue(coll, feature, assign));
		}
		return map;
	}

	private static Object computeValue(IPointColl edit, FeatureGeometryProvider feature, FieldAssignment assign) {
		// Angle values are parsed and rounded as decimal numbers; every other value goes through
		// the generic converter for the target field.
		if (assign.getSourceField() instanceof AngleFakeField) {
			return convertValue(assign.getTargetField(), evaluateField(edit, feature, assign));
		} else {
			return EditValueConverter.convert(assign.getTargetField(), evaluateField(edit, feature, assign));
		}
	}

	private static Object evaluateField(IPointColl edit, FeatureGeometryProvider feature, FieldAssignment assign) {
		if (assign.getSourceField() instanceof AngleFakeField) {
			return angleDegrees(edit, feature, (AngleFakeField) assign.getSourceField());
		}
		return feature.getFieldValue(assign.getSourceField());
	}

	private static Object convertValue(LayerField<?> target, Object value) {
		// The value is turned into a string and parsed again, giving the double that roundValue
		// needs.
		return roundValue(target, DecimalParser.parseDecimal(String.valueOf(value)));
	}

	private static double roundValue(LayerField<?> target, double value) {
		// HALF_EVEN rounds to the nearest value and breaks ties toward the even digit: with scale
		// 2, 12.345 becomes 12.34 and 12.355 becomes 12.36.
		return BigDecimal.valueOf(value).setScale(getScale(target), BigDecimal.ROUND_HALF_EVEN).doubleValue();
	}

	private static int getScale(LayerField<?> target) {
		// The scale is the target field's range maximum as an integer, so a field with no maximum
		// gets a whole number, and a maximum of 3 keeps three decimals.
		return target.getRangeMax() != null ? target.getRangeMax().intValue() : 0;
	}

	private static double angleDegrees(IPointColl edit, FeatureGeometryProvider feature, AngleFakeField src) {
		IAngle angle = nearestSegmentAngle(edit, feature);
		return src.getAngleUnit().getDegreeValue(angle);
	}

	private static IAngle nearestSegmentAngle(IPointColl edit, FeatureGeometryProvider feature) {
		// The feature geometry must be a polyline here, because it is cast before the
		// nearest-segment lookup measures from the edit.
		return new AngleOfNearestSegment()
				.context(RequestContext.getInstance())
				.from(edit)
				.on(Arrays.asList((IPointCollPolyline) feature.getFeatureGeometry()))
				.getValue();
	}
}

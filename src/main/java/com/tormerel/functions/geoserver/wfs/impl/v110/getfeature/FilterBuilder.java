/*
 * Translates the project's query conditions and search geometries into OGC filter elements (WFS
 * 1.1.0 JAXB types) for a GetFeature request. buildCondition is the entry point for attribute
 * conditions: it dispatches on the condition's class and recurses through buildBooleanFilter for
 * nested boolean expressions. buildSpatialFilter turns a point collection into a spatial operator
 * bound to the feature type's shape property, and combineAnd joins the two results. Every element
 * is created through one shared ObjectFactory, and the class is a static utility that is never
 * instantiated.
 */
package com.tormerel.functions.geoserver.wfs.impl.v110.getfeature;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.config.project.Wfs_Service_Environment_List;
import com.tormerel.core.data.WildcardToken;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.CompRegExp;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.xml.QNameUtil;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsQueryUtil;
import com.tormerel.functions.geoserver.wfs.jaxb.describefeature.GmlGeometryBuilder;
import com.tormerel.functions.geoserver.wfs.jaxb.describefeature.PolygonInteriorBuilder;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.EnvelopeType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.PolygonType;
import net.opengis.wfs.v_1_1_0.ogc_simple.And_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Boundary;
import net.opengis.wfs.v_1_1_0.ogc_simple.Contains_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Equals_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.FunctionType;
import net.opengis.wfs.v_1_1_0.ogc_simple.Generic_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Intersects_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Is_Between_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Is_Equal_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Is_Greater_Than_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Is_Greater_Than_Or_Equal_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Is_Less_Than_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Is_Less_Than_Or_Equal_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Is_Like_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Is_Not_Equal_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.LiteralType;
import net.opengis.wfs.v_1_1_0.ogc_simple.Logic_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.ObjectFactory;
import net.opengis.wfs.v_1_1_0.ogc_simple.Or_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.PropertyNameType;
import net.opengis.wfs.v_1_1_0.ogc_simple.Scalar_Binary_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Scalar_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Spatial_Op;

class FilterBuilder {

	private static final ObjectFactory factory = new ObjectFactory();
	
	private FilterBuilder() {}

	/**
	 * Negation is pushed down by De Morgan's rule: each operand is negated, and logicOperatorFor
	 * swaps And and Or. For example, NOT(a AND b) becomes Or(NOT a, NOT b). A nullable expression,
	 * or one whose combiner matches no case, yields null, which buildCondition then reports as not
	 * implemented.
	 */
	protected static JAXBElement<? extends Generic_Op> buildBooleanFilter(BooleanExpression combined) {
		JAXBElement<? extends Logic_Op> logicOperator = logicOperatorFor(combined);
		if (combined.isNullable() || logicOperator == null) {
			return null;
		}

		// At least one operand is expected here, because Iterator.next throws
		// NoSuchElementException on an empty expression.
		Iterator<Condition> iter = combined.iterator();

		Condition operand = iter.next();
		// A single operand is returned as its own filter element, with no And or Or wrapper around
		// it.
		if (!iter.hasNext()) {
			if (combined.isNegated()) {
				// negate() is called for its effect on the operand object itself, so the caller's
				// condition tree is changed by building the filter.
				operand.negate();
			}
			return buildCondition(operand);
		}

		do {
			if (combined.isNegated()) {
				operand.negate();
			}
			
			logicOperator.getValue().getGENERIC_OPS().add(buildCondition(operand));
			// A null operand ends the loop, so each operand is converted and appended exactly
			// once, in iteration order.
			operand = iter.hasNext() ? iter.next() : null;
		} while (operand != null);

		return logicOperator;
	}


	/**
	 * The second argument of matchesOperator selects the negated form of the combiner. A negated
	 * AND maps to an Or element, and a negated OR maps to an And element, so that
	 * buildBooleanFilter can negate the children. Any other combiner returns null.
	 */
	protected static JAXBElement<? extends Logic_Op> logicOperatorFor(BooleanExpression op) {
		JAXBElement<? extends Logic_Op> result = null;
		
		if (op.matchesOperator(BooleanCombiner.AND, false)) {
			result = factory.createAnd(new And_Op());
		} else if (op.matchesOperator(BooleanCombiner.OR, false)) {
			result = factory.createOr(new Or_Op());
		}
		else if (op.matchesOperator(BooleanCombiner.AND, true)) {
			result = factory.createOr(new Or_Op());
		}
		else if (op.matchesOperator(BooleanCombiner.OR, true)) {
			result = factory.createAnd(new And_Op());
		}
		
		return result;
	}

	/**
	 * @param operand
	 *            the filter to convert
	 * @return a matching Filter Element
	 */
	private static JAXBElement<? extends Generic_Op> buildListFilter(CompChoice operand) {
		final List<Comparable<?>> values = operand.getValues();
		
		// A range uses values.get(0) as the lower bound and values.get(1) as the upper bound, so
		// at least two values are required.
		if (operand.isType(MatchOperator.RANGE)) {
			if (operand.isNegated()) {
				// A negated range becomes "below low OR above high". For example, NOT 10..20 turns
				// into value < 10 OR value > 20.
				final BooleanExpression outside = new BooleanExpression(BooleanCombiner.OR, false);
				outside.add(new CompOneParam(operand.getColumn(), ComparisonOperator.LESS_THAN, false, values.get(0)));
				outside.add(new CompOneParam(operand.getColumn(), ComparisonOperator.GREATER_THAN, false, values.get(1)));
				return buildBooleanFilter(outside);
			}
			final Is_Between_Op between = new Is_Between_Op();
			final Boundary lowerBoundary = factory.createBoundary();
			// Both bounds are sent as literals built from String.valueOf, so an element that is
			// null becomes the text "null".
			lowerBoundary.setLiteral(toLiteral(String.valueOf(values.get(0))));
			between.setLowerBoundary(lowerBoundary);
			final Boundary upperBoundary = factory.createBoundary();
			upperBoundary.setLiteral(toLiteral(String.valueOf(values.get(1))));
			
			between.setUpperBoundary(upperBoundary);
			between.getExpressions().add(factory.createPropertyName(toPropertyName(WfsQueryUtil.buildQName(operand))));

			return factory.createPropertyIsBetween(between);
		} else {
			// A value list becomes an Or of equalities carrying the list's negation flag. When it
			// is negated, buildBooleanFilter turns it into an And of the negated equalities.
			final BooleanExpression orExpression = 
					new BooleanExpression(com.tormerel.core.data.query.condition.operator.BooleanCombiner.OR, operand.isNegated());

			for (Comparable<?> value : values) {
				orExpression.add(new CompOneParam(operand.getColumn(), ComparisonOperator.EQUAL_TO, false, value));
			}
			
			return buildBooleanFilter(orExpression);
		}
	}

	/**
	 * Adds the property name first and the literal second; the filter operators read their
	 * expressions in that order. A column whose local name ends in "_normalisiert" or "_soundex"
	 * gets its literal wrapped in a normalize or soundex function. Every other column is compared
	 * with matchCase set to false.
	 */
	private static void fillScalarOperands(Scalar_Op scalarOp, AbstractColumnCondition operand,
			String value) {
		QName qName = WfsQueryUtil.buildQName(operand);
		
		scalarOp.getExpressions().add(factory.createPropertyName(toPropertyName(qName)));
		
		JAXBElement<?> literalValue = factory.createLiteral(toLiteral(value));
		
		String functionName = null;
		if (qName.getLocalPart().endsWith("_normalisiert")) {
			functionName = "normalize";
		} else if (qName.getLocalPart().endsWith("_soundex")) {
			functionName = "soundex";
		}
		
		if (functionName != null) {
			FunctionType function = new FunctionType();
			function.setName(functionName);
			function.getExpressions().add(literalValue);
			
			literalValue = factory.createFunction(function);
		} else {
			scalarOp.setMatchCase(Boolean.FALSE);
		}

		scalarOp.getExpressions().add(literalValue);
	}

	protected static PropertyNameType toPropertyName(QName qName) {
		final PropertyNameType propertyName = new PropertyNameType();
		propertyName.setValue(QNameUtil.toQualifiedName(qName));
		return propertyName;
	}

	protected static LiteralType toLiteral(String value) {
		final LiteralType literal = new LiteralType();
		literal.setValue(value);
		return literal;
	}

	private static JAXBElement<Is_Like_Op> buildLikeOp(CompRegExp operand) {
		// This filter encoding has no Not, so a negated pattern is not implemented (see buildCondition).
		if (operand.isNegated()) {
			return null;
		}
		// The wildcard, single-character and escape characters come from the OGC dialect, so they
		// match the pattern text that columnSql produces for that same dialect.
		final Is_Like_Op likeOp = new Is_Like_Op();
		likeOp.setWildCard(SqlDialect.OGC.getWildcard(WildcardToken.ANY_CHARS));
		likeOp.setSingleChar(SqlDialect.OGC.getWildcard(WildcardToken.ONE_CHAR));
		likeOp.setEscapeChar(SqlDialect.OGC.getEscapeChar());
		
		fillScalarOperands(likeOp, operand, operand.columnSql(SqlDialect.OGC));
		// This is set after fillScalarOperands, so it overrides the matchCase=false that
		// fillScalarOperands may have set.
		likeOp.setMatchCase(operand.isValid());
		

		return factory.createPropertyIsLike(likeOp);
	}

	/**
	 * @param comp the Filter operation
	 * @return the corresponding operator
	 */
	private static JAXBElement<? extends Scalar_Binary_Op> buildComparisonOp(CompOneParam comp) {
		// The operator is chosen from the comparison type; a type with no case here yields null.
		// The compared value is the resolved value's toString().
		JAXBElement<? extends Scalar_Binary_Op> result = null;

		if (comp.isOperator(ComparisonOperator.EQUAL_TO)) {
			result = factory.createPropertyIsEqualTo(new Is_Equal_Op());
		} else if (comp.isOperator(ComparisonOperator.GREATER_THAN)) {
			result = factory.createPropertyIsGreaterThan(new Is_Greater_Than_Op());
		} else if (comp.isOperator(ComparisonOperator.GREATER_THAN_OR_EQUAL_TO)) {
			result = factory.createPropertyIsGreaterThanOrEqualTo(new Is_Greater_Than_Or_Equal_Op());
		} else if (comp.isOperator(ComparisonOperator.LESS_THAN)) {
			result = factory.createPropertyIsLessThan(new Is_Less_Than_Op());
		} else if (comp.isOperator(ComparisonOperator.LESS_THAN_OR_EQUAL_TO)) {
			result = factory.createPropertyIsLessThanOrEqualTo(new Is_Less_Than_Or_Equal_Op());
		} else if (comp.isOperator(ComparisonOperator.NOT_EQUAL_TO)) {
			result = factory.createPropertyIsNotEqualTo(new Is_Not_Equal_Op());
		}
		
		if (result == null) {
			return null;
		}

		fillScalarOperands(result.getValue(), comp, comp.getResolvedValue().toString());

		return result;
	}

	
	/**
	 * Returns null only when the input is null. Any condition class or form that produces no
	 * element causes an UncheckedException, including a negated LIKE pattern.
	 */
	public static JAXBElement<? extends Generic_Op> buildCondition(Condition expression) {
		if (expression == null) {
			return null;
		}

		JAXBElement<? extends Generic_Op> result = null;

		Logs.GEOSERVER.trace(expression.toString());

		if (expression instanceof BooleanExpression) {
			result = buildBooleanFilter((BooleanExpression) expression);
		} else if (expression instanceof CompChoice) {
			result = buildListFilter((CompChoice) expression);
		} else if (expression instanceof CompRegExp) {
			result = buildLikeOp((CompRegExp) expression);
		} else if (expression instanceof CompOneParam) {
			result = buildComparisonOp((CompOneParam) expression);
		}
		
		if (result == null) {
			throw UncheckedException.ni("WFS Filter not implemented: " + expression.toString());
		}

		return result;
	}

	/**
	 * Only CONTAINS and INTERSECTS are mapped. Any other relation throws UncheckedException before
	 * any geometry is attached.
	 */
	private static JAXBElement<? extends Spatial_Op> spatialOpFor(Spatial_Rel_List sr) {
		JAXBElement<? extends Spatial_Op> result;
		switch (sr) {
		case CONTAINS:
			result = factory.createContains(new Contains_Op());
			break;
		case INTERSECTS:
			result = factory.createIntersects(new Intersects_Op());
			break;
		default:
			throw UncheckedException.ni("WFS spatial filter not implemented: " + sr.toString());
		}
		return result;
	}

	/**
	 * The two operands are added in argument order as the And element's only children.
	 */
	public static JAXBElement<And_Op> combineAnd(
			JAXBElement<? extends Generic_Op> op1,
			JAXBElement<? extends Generic_Op> op2) {
		
		JAXBElement<And_Op> filter = factory.createAnd(new And_Op());
		filter.getValue().getGENERIC_OPS().add(op1);
		filter.getValue().getGENERIC_OPS().add(op2);
		
		return filter;
	}

	/**
	 * The geometry class picks the builder, and each builder receives the shape field's coordinate
	 * reference system and the configured SRS name. A null collection means no spatial filter. An
	 * unsupported geometry type throws with a client error code.
	 */
	public static JAXBElement<? extends Spatial_Op> buildSpatialFilter(
			Wfs_Service_Environment_List environment,
			IPointColl pointCollection, Spatial_Rel_List spatialRel,
			WfsFeatureTypeApi featureType) {
		
		JAXBElement<? extends Spatial_Op> result;
		
		if (pointCollection instanceof IPointCollSinglepoint) {
			result = buildPointOp((IPointCollSinglepoint)pointCollection, 
					spatialRel, featureType.getShapeField().getCoordRefSystem(), 
					featureType.getSpatialReferenceConfig().getSrsName());
		} else if (pointCollection instanceof IPointCollPolygon) {
			result = buildPolygonOp(environment, (IPointCollPolygon)pointCollection, 
					spatialRel, featureType.getShapeField().getCoordRefSystem(),
					featureType.getSpatialReferenceConfig().getSrsName());

		} else if (pointCollection instanceof IPointCollPolyline) {
			result = buildLineOp((IPointCollPolyline)pointCollection, 
					spatialRel, featureType.getShapeField().getCoordRefSystem(),
					featureType.getSpatialReferenceConfig().getSrsName());
		} else if (pointCollection == null) {
			return null;
		} else {
			throw new UncheckedException(
					"Selection not implemented for " + pointCollection.getPointCollType(), 
					null, CLIENT_ERROR_CODE.WFS_SPATIAL_SEARCH_NOT_IMPLEMENTED);
		}

		// The spatial operator is bound to the feature type's primary shape property. Without
		// this, the geometry would not refer to any property.
		result.getValue().setPropertyName(toPropertyName(featureType.getShapeField().getPrimaryPropertyName()));
		
		return result;
	}

	private static JAXBElement<? extends Spatial_Op> buildPolygonOp(
			Wfs_Service_Environment_List environment,
			IPointCollPolygon polygon, 
			Spatial_Rel_List spatialRel,
			ECoordRefSystem coordRef,
			String srsName) {
		
		JAXBElement<? extends Spatial_Op> result = spatialOpFor(spatialRel);
		
		// Only OTHER and AGSSERVER attach a polygon; for any other environment value the operator
		// is returned with no geometry set.
		if (environment == Wfs_Service_Environment_List.OTHER) {
			result.getValue().setPolygon(
					toPolygon(polygon, coordRef, srsName));
		}
		
		if (environment == Wfs_Service_Environment_List.AGSSERVER) {
			result.getValue().setPolygon(
					PolygonInteriorBuilder.toInteriorPolygonType(polygon, coordRef, srsName, true));
		}
		
		return result;
	}
	
	private static PolygonType toPolygon(
			IPointCollPolygon polygon, ECoordRefSystem coordRef, String srsName) {
		return GmlGeometryBuilder.toPolygonType(polygon, coordRef, srsName, true);
	
	}

	@SuppressWarnings("unused")
	private static JAXBElement<? extends Spatial_Op> buildPolygonEnvelopeOp(
			IPointCollPolygon polygon, 
			Spatial_Rel_List spatialRel,
			ECoordRefSystem coordRef,
			String srsName) {
		
		JAXBElement<? extends Spatial_Op> result = spatialOpFor(spatialRel);
		JAXBElement<EnvelopeType> envelopeElement = envelopeOf(polygon, coordRef, srsName);
		result.getValue().setEnvelope(envelopeElement);
		
		return result;
	}
	
	private static JAXBElement<EnvelopeType> envelopeOf(IPointCollPolygon polygon, ECoordRefSystem coordRef,
			String srsName) {
		return GmlGeometryBuilder.toEnvelopeElement(polygon, coordRef, srsName);
	}
	
	private static JAXBElement<? extends Spatial_Op> buildLineOp(
			IPointCollPolyline polyline, 
			Spatial_Rel_List spatialRel,
			ECoordRefSystem coordRef,
			String srsName) {
		
		JAXBElement<? extends Spatial_Op> result = spatialOpFor(spatialRel);
		result.getValue().setLineString(
				GmlGeometryBuilder.toLineStringType(polyline, coordRef, srsName)); 
		
		return result;
	}

	private static JAXBElement<? extends Spatial_Op> buildPointOp(
			IPointCollSinglepoint polyline,
			Spatial_Rel_List spatialRel, ECoordRefSystem coordRef,
			String srsName) {
		
		// Any non-null relation becomes a Contains operator, whatever relation was requested. A
		// null relation asks for an exact Equals match on the point.
		if (spatialRel != null) {
			return buildContainsPointOp(polyline, coordRef, srsName);
		} else {
			return buildEqualsPointOp(polyline, coordRef, srsName);
		}
	}
	
	private static JAXBElement<? extends Spatial_Op> buildContainsPointOp(
			IPointCollSinglepoint polyline, 
			ECoordRefSystem coordRef, String srsName) {
		
		JAXBElement<? extends Spatial_Op> result = spatialOpFor(Spatial_Rel_List.CONTAINS);
		result.getValue().setPoint(GmlGeometryBuilder.toPointType(polyline, coordRef, srsName));
		return result;
	}
	
	private static JAXBElement<? extends Spatial_Op> buildEqualsPointOp(
			IPointCollSinglepoint polyline, ECoordRefSystem coordRef, String srsName) {
		
		Equals_Op equalsOp = new Equals_Op();
		equalsOp.setPoint(GmlGeometryBuilder.toPointType(polyline, coordRef, srsName));
		return factory.createEquals(equalsOp);
	}	
}

/*
 * Translates query condition trees into OGC Filter Encoding 2.0 JAXB elements for WFS GetFeature
 * requests, and builds spatial operators from point collections. buildFilter is the entry point:
 * it dispatches on the condition's runtime type to the logic, choice, pattern or comparison
 * builders. buildLogicOps and buildConditionList send each child back through buildFilter, so
 * nested expressions become nested elements. A builder that cannot express a condition returns
 * null, and buildFilter turns that into an unchecked not-implemented exception. The only shared
 * state is one static ObjectFactory, and buildSpatialFilter and buildAnd add a geometry test and
 * join it with the attribute filter.
 */
package com.tormerel.functions.geoserver.wfs.getfeature2;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.config.project.Wfs_Service_Environment_List;
import com.tormerel.core.data.WildcardToken;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.CompRegExp;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ChoiceType;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.xml.QNameUtil;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsQueryUtil;
import com.tormerel.functions.geoserver.wfs.builder.GmlGeometryBuilder;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import net.opengis.wfs.v_2_0_0.fes.v_2_0.BinaryComparisonOpType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.BinaryLogicOpType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.BinarySpatialOpType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.LiteralType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.LogicOpsType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.LowerBoundaryType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.ObjectFactory;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.PropertyIsBetweenType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.PropertyIsLikeType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.UpperBoundaryType;

/**
 * Holds only static members behind a private constructor; buildFilter, buildAnd and
 * buildSpatialFilter are the public entry points.
 */
public class FilterBuilder
{
	/** Factory for {@link JAXBElement JAXBElements}. */
	private static final ObjectFactory factory = new ObjectFactory();

	/** Private constructor. */
	private FilterBuilder()
	{
	}

	/**
	 * Static constructor of OGC filter design objects from query condition objects.
	 * 
	 * @param be
	 *            filter member.
	 * @return JAXBElement.
	 */
	protected static JAXBElement<? extends WFSConfigElement> buildLogicOps(BooleanExpression be)
	{
		// A nullable expression yields null here; reached through buildFilter, that null becomes a
		// not-implemented exception.
		if (be.isNullable())
		{
			return null;
		}
		JAXBElement<BinaryLogicOpType> logicOp = null;
		// NOT(a AND b) is emitted as OR and NOT(a OR b) as AND, applying De Morgan; the children
		// are added negated.
		boolean negated = be.matchesOperator(BooleanCombiner.AND, true) || be.matchesOperator(BooleanCombiner.OR, true);
		// If neither branch matches, logicOp stays null and is returned as null, which buildFilter
		// then rejects.
		if (be.matchesOperator(BooleanCombiner.AND, false) || be.matchesOperator(BooleanCombiner.OR, true))
		{
			logicOp = factory.createAnd(new BinaryLogicOpType());
		} else if (be.matchesOperator(BooleanCombiner.OR, false) || be.matchesOperator(BooleanCombiner.AND, true))
		{
			logicOp = factory.createOr(new BinaryLogicOpType());
		}
		if (logicOp != null)
		{
			for (Condition op : be)
			{
				// negate is called on op.copy() rather than on op, so the negation lands on the
				// copy and not on the child stored in be; each child then recurses through
				// buildFilter to any depth.
				Condition child = negated ? op.copy() : op;
				if (negated)
				{
					child.negate();
				}
				logicOp.getValue().getComparisonOpsAndSpatialOpsAndTemporalOps().add(buildFilter(child));
			}
		}
		return logicOp;
	}

	/**
	 * Static constructor of OGC filter design objects from query condition objects.
	 * 
	 * @param cc
	 *            filter member.
	 * @return JAXBElement.
	 */
	private static JAXBElement<? extends WFSConfigElement> buildConditionList(CompChoice cc)
	{
		// For a RANGE choice the first two values are the lower and upper bounds; fewer than two
		// values makes values.get throw.
		List<Comparable<?>> values = cc.getValues();
		if (cc.isType(ChoiceType.RANGE) && cc.isNegated())
		{
			// outside the range: below the lower or above the upper bound
			BooleanExpression outside = new BooleanExpression(BooleanCombiner.OR, false);
			// Example: a negated range 10..20 on column x becomes x < 10 OR x > 20, the complement
			// of the inclusive PropertyIsBetween built in the next branch.
			outside.add(new CompOneParam(cc.getColumn(), ComparisonOperator.LESS_THAN, false, values.get(0)));
			outside.add(new CompOneParam(cc.getColumn(), ComparisonOperator.GREATER_THAN, false, values.get(1)));
			return buildLogicOps(outside);
		} else if (cc.isType(ChoiceType.RANGE))
		{
			// Bounds are written as string literals via String.valueOf, so a range 10..20 on x
			// becomes PropertyIsBetween(x, '10', '20').
			PropertyIsBetweenType ret = new PropertyIsBetweenType();
			LowerBoundaryType lowerBoundary = FilterBuilder.factory.createLowerBoundaryType();
			lowerBoundary.setExpression(FilterBuilder.factory.createLiteral(buildLiteral(String.valueOf(values.get(0)))));
			ret.setLowerBoundary(lowerBoundary);
			UpperBoundaryType upperBoundary = FilterBuilder.factory.createUpperBoundaryType();
			upperBoundary.setExpression(FilterBuilder.factory.createLiteral(buildLiteral(String.valueOf(values.get(1)))));
			ret.setUpperBoundary(upperBoundary);
			ret.setExpression(buildValueReference(WfsQueryUtil.buildQName(cc)));
			return FilterBuilder.factory.createPropertyIsBetween(ret);
		} else
		{
			// A list choice becomes one EQUAL_TO per value under OR, carrying the choice's
			// negation, so negated it turns into an AND of negated values via buildLogicOps.
			BooleanExpression list = new BooleanExpression(BooleanCombiner.OR, cc.isNegated());
			// Each value adds one EQUAL_TO child; an empty value list produces a logic element
			// with no children.
			for (Comparable<?> value : values)
			{
				list.add(new CompOneParam(cc.getColumn(), ComparisonOperator.EQUAL_TO, false, value));
			}
			return buildLogicOps(list);
		}
	}

	/**
	 * Adds the field reference and the literal value as operands of a binary comparison.
	 * 
	 * @param binOpType
	 *            binary comparison filter design object.
	 * @param condition
	 *            condition.
	 * @param value
	 *            filter value.
	 */
	private static void setComparisonOperands(BinaryComparisonOpType binOpType, AbstractColumnCondition condition, String value)
	{
		// The field reference is added before the literal, giving the property-then-value operand
		// order.
		QName fieldName = WfsQueryUtil.buildQName(condition);
		binOpType.getExpressions().add(buildValueReference(fieldName));

		@SuppressWarnings({ "unchecked", "rawtypes" })
		JAXBElement<LiteralType> literalVal = factory.createLiteral(buildLiteral(value));
		// matchCase is set to false, so every comparison built here asks for case-insensitive
		// matching.
		binOpType.setMatchCase(Boolean.FALSE);
		binOpType.getExpressions().add(literalVal);
	}

	/**
	 * Creates a ValueReference element for the given field name.
	 * 
	 * @param fieldName
	 *            The field name
	 * @return A ValueReference JAXBElement
	 */
	protected static JAXBElement<String> buildValueReference(QName fieldName)
	{
		// QNameUtil flattens the QName into the qualified-name string that ValueReference carries.
		return FilterBuilder.factory.createValueReference(QNameUtil.toQualifiedName(fieldName));
	}

	/**
	 * Wraps the value as the only text content of a Literal, with no type information; callers
	 * pass values already turned into strings.
	 */
	protected static LiteralType buildLiteral(String valueString)
	{
		LiteralType literal = new LiteralType();
		literal.getContent().add(valueString);
		return literal;
	}

	/**
	 * Static constructor of OGC filter design objects from query condition objects.
	 * 
	 * @param expr
	 *            filter element.
	 * @return JAXBElement.
	 */
	private static JAXBElement<? extends WFSConfigElement> buildLike(CompRegExp expr)
	{
		// This filter encoding has no Not, so a negated pattern is not implemented (see buildFilter).
		if (expr.isNegated())
		{
			return null;
		}
		PropertyIsLikeType ret = new PropertyIsLikeType();
		// Wildcard, single-character and escape tokens come from the OGC dialect, the same dialect
		// that renders the pattern below, so the pattern's special characters match what the
		// element declares.
		ret.setWildCard(SqlDialect.OGC.getWildcard(WildcardToken.ANY_CHARS));
		ret.setSingleChar(SqlDialect.OGC.getWildcard(WildcardToken.ONE_CHAR));
		ret.setEscapeChar(SqlDialect.OGC.getEscapeChar());
		ret.getExpressions().add(buildValueReference(WfsQueryUtil.buildQName(expr)));
		@SuppressWarnings({ "unchecked", "rawtypes" })
		JAXBElement<LiteralType> literal = factory.createLiteral(buildLiteral(expr.columnSql(SqlDialect.OGC)));
		ret.getExpressions().add(literal);
		return factory.createPropertyIsLike(ret);
	}

	/**
	 * Static constructor of OGC filter design objects from query condition objects.
	 * 
	 * @param comparison
	 *            filter member.
	 * @return JAXBElement.
	 */
	private static JAXBElement<? extends BinaryComparisonOpType> buildComparison(CompOneParam comparison)
	{
		// Only these six operators are mapped; any other leaves ret null, and buildFilter then
		// throws not implemented.
		JAXBElement<? extends BinaryComparisonOpType> ret = null;
		if (comparison.isOperator(ComparisonOperator.EQUAL_TO))
		{
			ret = FilterBuilder.factory.createPropertyIsEqualTo(new BinaryComparisonOpType());
		} else if (comparison.isOperator(ComparisonOperator.GREATER_THAN))
		{
			ret = FilterBuilder.factory.createPropertyIsGreaterThan(new BinaryComparisonOpType());
		} else if (comparison.isOperator(ComparisonOperator.GREATER_THAN_OR_EQUAL_TO))
		{
			ret = FilterBuilder.factory.createPropertyIsGreaterThanOrEqualTo(new BinaryComparisonOpType());
		} else if (comparison.isOperator(ComparisonOperator.LESS_THAN))
		{
			ret = FilterBuilder.factory.createPropertyIsLessThan(new BinaryComparisonOpType());
		} else if (comparison.isOperator(ComparisonOperator.LESS_THAN_OR_EQUAL_TO))
		{
			ret = FilterBuilder.factory.createPropertyIsLessThanOrEqualTo(new BinaryComparisonOpType());
		} else if (comparison.isOperator(ComparisonOperator.NOT_EQUAL_TO))
		{
			ret = FilterBuilder.factory.createPropertyIsNotEqualTo(new BinaryComparisonOpType());
		}
		if (ret == null)
		{
			return null;
		}
		// The value goes through toString, so the literal is its string form, for example 42
		// becomes "42".
		setComparisonOperands(ret.getValue(), comparison, comparison.getValue().toString());
		return ret;
	}

	/**
	 * Static constructor of OGC filter design objects from query condition objects.
	 * 
	 * @param condition
	 *            filter element.
	 * @return JAXBElement.
	 */
	public static JAXBElement<? extends WFSConfigElement> buildFilter(Condition condition)
	{
		if (condition == null)
		{
			return null;
		}
		JAXBElement<? extends WFSConfigElement> ret = null;
		Logs.GEOSERVER.trace(condition.toString());
		if (condition instanceof BooleanExpression)
		{
			ret = buildLogicOps((BooleanExpression) condition);
		} else if (condition instanceof CompChoice)
		{
			ret = buildConditionList((CompChoice) condition);
		} else if (condition instanceof CompRegExp)
		{
			ret = buildLike((CompRegExp) condition);
		} else if (condition instanceof CompOneParam)
		{
			ret = buildComparison((CompOneParam) condition);
		}
		// Every unsupported case, including null from a sub-builder such as a negated pattern,
		// ends here as an exception, so a non-null condition never yields null.
		if (ret == null)
		{
			throw UncheckedException.ni("WFS Filter not implemented: " + condition.toString());
		}
		return ret;
	}

	private static JAXBElement<? extends BinarySpatialOpType> buildSpatialOp(Spatial_Rel_List spaReltype)
	{
		// Only CONTAINS and INTERSECTS map to elements; every other relation throws.
		switch (spaReltype)
		{
			case CONTAINS:
				return factory.createContains(new BinarySpatialOpType());
			case INTERSECTS:
				return factory.createIntersects(new BinarySpatialOpType());
			default:
				throw UncheckedException.ni("WFS spatial filter not implemented: " + spaReltype.toString());
		}
	}

	/**
	 * Children keep argument order; QueryBuilder passes the spatial filter first and the attribute
	 * filter second.
	 */
	public static JAXBElement<? extends LogicOpsType> buildAnd(JAXBElement<? extends WFSConfigElement> condition1, JAXBElement<? extends WFSConfigElement> condition2)
	{
		JAXBElement<BinaryLogicOpType> ret = factory.createAnd(new BinaryLogicOpType());
		ret.getValue().getComparisonOpsAndSpatialOpsAndTemporalOps().add(condition1);
		ret.getValue().getComparisonOpsAndSpatialOpsAndTemporalOps().add(condition2);
		return ret;
	}

	public static JAXBElement<? extends BinarySpatialOpType> buildSpatialFilter(Wfs_Service_Environment_List env, IPointColl polygon, Spatial_Rel_List spaRel,
			com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi wfsService)
	{
		// The shape field's coordinate system and the configured SRS name go to every geometry
		// encoding below, so the request geometry is written in the service's reference system.
		ECoordRefSystem coordRefSystem = wfsService.getShapeField().getCoordRefSystem();
		String envName = wfsService.getSpatialReferenceConfig().getSrsName();
		// A single point is handled by buildSinglePointFilter, which picks its own operator
		// instead of mapping spaRel.
		if (polygon instanceof IPointCollSinglepoint)
		{
			return buildSinglePointFilter((IPointCollSinglepoint) polygon, spaRel, wfsService, coordRefSystem, envName);
		}
		JAXBElement<? extends BinarySpatialOpType> ret = buildSpatialOp(spaRel);
		// The shape field reference is the first operand and the GML geometry the second.
		ret.getValue().getExpressionsAndAnies().add(buildValueReference(wfsService.getShapeField().getQualifiedName()));
		JAXBElement<?> geom = null;
		if (polygon instanceof IPointCollPolygon)
		{
			geom = GmlGeometryBuilder.polygonElement((IPointCollPolygon) polygon, coordRefSystem, envName, true);
		} else if (polygon instanceof IPointCollPolyline)
		{
			geom = GmlGeometryBuilder.lineStringElement(polygon, coordRefSystem, envName);
		} else if (polygon == null)
		{
			return null;
		} else
		{
			throw new UncheckedException("Selection not implemented for " + polygon.getPointCollType(), null, CLIENT_ERROR_CODE.WFS_SPATIAL_SEARCH_NOT_IMPLEMENTED);
		}
		ret.getValue().getExpressionsAndAnies().add(geom);
		return ret;
	}

	private static JAXBElement<? extends BinarySpatialOpType> buildSinglePointFilter(IPointCollSinglepoint pointColl, Spatial_Rel_List spaRel, com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi wfsService,
			ECoordRefSystem coordSys, String envName)
	{
		// Any non-null relation, whatever its value, gives Contains; only a null relation gives
		// Equals.
		if (spaRel != null)
		{
			return buildContainsFilter(pointColl, wfsService, coordSys, envName);
		}
		return buildEqualsFilter(pointColl, wfsService, coordSys, envName);
	}

	private static JAXBElement<? extends BinarySpatialOpType> buildContainsFilter(IPointCollSinglepoint pointColl, com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi wfsService, ECoordRefSystem coordSys,
			String envName)
	{
		JAXBElement<? extends BinarySpatialOpType> ret = buildSpatialOp(Spatial_Rel_List.CONTAINS);
		ret.getValue().getExpressionsAndAnies().add(buildValueReference(wfsService.getShapeField().getQualifiedName()));
		ret.getValue().getExpressionsAndAnies().add(GmlGeometryBuilder.pointElement(pointColl, coordSys, envName));
		return ret;
	}

	private static JAXBElement<? extends BinarySpatialOpType> buildEqualsFilter(IPointCollSinglepoint pointColl, com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi wfsService, ECoordRefSystem coordSys,
			String envName)
	{
		// Built directly rather than through buildSpatialOp, because Equals is not among the
		// relations that method maps.
		BinarySpatialOpType ret = new BinarySpatialOpType();
		ret.getExpressionsAndAnies().add(buildValueReference(wfsService.getShapeField().getQualifiedName()));
		ret.getExpressionsAndAnies().add(GmlGeometryBuilder.pointElement(pointColl, coordSys, envName));
		return factory.createEquals(ret);
	}
}

/*
 * Builds the CSW 2.0.2 query for a catalog search. The record type and a FULL element set come
 * from the output schema, and the constraint is a Filter Encoding 1.1.0 filter over the client's
 * search term. buildQuery is the only entry point. The private helpers each build one JAXB node
 * and nest it into the tree And(Or(subject equals term, title like *term*)).
 */
package com.tormerel.functions.geoserver.csw;

import com.tormerel.comm.beans.wocomm_cs.GET_CATALOG_SEARCH_Client;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import net.opengis.csw.v_2_0_2.Constraint;
import net.opengis.csw.v_2_0_2.ElementSetName;
import net.opengis.csw.v_2_0_2.ElementSetType;
import net.opengis.csw.v_2_0_2.QueryType;
import net.opengis.csw.v_2_0_2.fes.v_1_1_0.BinaryComparisonOpType;
import net.opengis.csw.v_2_0_2.fes.v_1_1_0.BinaryLogicOpType;
import net.opengis.csw.v_2_0_2.fes.v_1_1_0.Filter;
import net.opengis.csw.v_2_0_2.fes.v_1_1_0.LiteralType;
import net.opengis.csw.v_2_0_2.fes.v_1_1_0.ObjectFactory;
import net.opengis.csw.v_2_0_2.fes.v_1_1_0.PropertyIsLikeType;
import net.opengis.csw.v_2_0_2.fes.v_1_1_0.PropertyNameType;

class CatalogQueryBuilder {

	/**
	 * Filter Encoding version written into the Constraint, not the CSW version.
	 */
	private static final String VERSION = "1.1.0";
	/**
	 * One shared factory wraps every filter node in its JAXBElement.
	 */
	private static final ObjectFactory factory = new ObjectFactory();

	/**
	 * These three strings define the like-pattern syntax sent with each PropertyIsLike; WILDCARD
	 * also wraps the search term.
	 */
	private static final String WILDCARD = "*";
	private static final String ESCAPE = "\\";
	private static final String SINGLE_CHAR = "?";

	private CatalogQueryBuilder() {
	}

	static QueryType buildQuery(final GET_CATALOG_SEARCH_Client related, final OutputSchema outputSchema) {
		final QueryType result = new QueryType();
		result.getTypeNames().add(QName.valueOf(outputSchema.getTypeName()));
		result.setElementSetName(buildElementSetName(outputSchema));
		addConstraint(related, result);

		return result;
	}

	private static void addConstraint(final GET_CATALOG_SEARCH_Client related, final QueryType queryType) {
		final Constraint constraint = new Constraint();
		constraint.setVersion(VERSION);
		constraint.setFilter(buildFilter(related));
		queryType.setConstraint(constraint);
	}

	private static ElementSetName buildElementSetName(final OutputSchema outputSchema) {
		final ElementSetName result = new ElementSetName();
		result.getTypeNames().add(QName.valueOf(outputSchema.getTypeName()));
		result.setValue(ElementSetType.FULL);

		return result;
	}

	/**
	 * The And holds only the Or, so a record matches when either comparison holds; the same search
	 * term feeds both.
	 */
	private static Filter buildFilter(final GET_CATALOG_SEARCH_Client related) {
		final Filter result = new Filter();

		final BinaryLogicOpType and = new BinaryLogicOpType();
		result.setLogicOps(factory.createAnd(and));

		final BinaryLogicOpType or = new BinaryLogicOpType();
		and.getComparisonOpsAndSpatialOpsAndLogicOps().add(factory.createOr(or));

		// subject must equal the term exactly: for example, the term roads matches the subject
		// roads but not road network.
		final JAXBElement<BinaryComparisonOpType> equalTo = createEqualTo("subject", related.getSearch_Term());
		or.getComparisonOpsAndSpatialOpsAndLogicOps().add(equalTo);

		final JAXBElement<PropertyIsLikeType> like = createLike("title", related.getSearch_Term());
		or.getComparisonOpsAndSpatialOpsAndLogicOps().add(like);

		return result;
	}

	private static JAXBElement<BinaryComparisonOpType> createEqualTo(final String propertyName, final String searchTerm) {
		final BinaryComparisonOpType eq = factory.createBinaryComparisonOpType();
		eq.getExpressions().add(factory.createPropertyName(createPropertyName(propertyName)));
		eq.getExpressions().add(factory.createLiteral(createLiteral(searchTerm)));

		return factory.createPropertyIsEqualTo(eq);
	}

	private static JAXBElement<PropertyIsLikeType> createLike(final String propertyName, final String searchTerm) {
		final PropertyIsLikeType result = factory.createPropertyIsLikeType();

		result.setWildCard(WILDCARD);
		result.setSingleChar(SINGLE_CHAR);
		result.setEscapeChar(ESCAPE);

		result.setPropertyName(createPropertyName(propertyName));
		// Wrapping the term in wildcards makes a substring match: the term roads becomes *roads*,
		// which matches the title Main roads map. A * or ? inside the term is not escaped, so it
		// also acts as a wildcard.
		result.setLiteral(createLiteral(WILDCARD + searchTerm + WILDCARD));

		return factory.createPropertyIsLike(result);
	}

	private static PropertyNameType createPropertyName(final String propertyName) {
		final PropertyNameType result = factory.createPropertyNameType();
		result.getContent().add(propertyName);

		return result;
	}

	private static LiteralType createLiteral(final String text) {
		final LiteralType result = factory.createLiteralType();
		result.getContent().add(text);

		return result;
	}

}

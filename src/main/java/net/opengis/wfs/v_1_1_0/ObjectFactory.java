/*
 * Returns a new default-constructed instance for each WFS bean, from the capabilities and feature
 * types to GetFeature, Query, Transaction, Update, Property and the transaction response types. It
 * declares no @XmlElementDecl wrappers, so root names such as GetFeature or Transaction come from
 * those classes' own @XmlRootElement annotations.
 */
package net.opengis.wfs.v_1_1_0;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Creates the beans and the element wrappers of this package; JAXB finds the package through it when a context path names it.
 */
@XmlRegistry
public class ObjectFactory {


	public ObjectFactory() {
	}

	public WFS_Capabilities createWFS_Capabilities() {
		return new WFS_Capabilities();
	}

	public FeatureTypeList createFeatureTypeList() {
		return new FeatureTypeList();
	}

	public OperationsType createOperationsType() {
		return new OperationsType();
	}

	public FeatureTypeType createFeatureTypeType() {
		return new FeatureTypeType();
	}

	public GetFeature createGetFeature() {
		return new GetFeature();
	}

	public Query createQuery() {
		return new Query();
	}

	public DescribeFeatureType createDescribeFeatureType() {
		return new DescribeFeatureType();
	}

	public Transaction createTransaction() {
		return new Transaction();
	}

	public Update createUpdate() {
		return new Update();
	}

	public Delete createDelete() {
		return new Delete();
	}

	public Property createProperty() {
		return new Property();
	}

	public TransactionResponse createTransactionResponse() {
		return new TransactionResponse();
	}

	public TransactionSummaryType createTransactionSummaryType() {
		return new TransactionSummaryType();
	}

	public InsertResultsType createInsertResultsType() {
		return new InsertResultsType();
	}

	public InsertedFeatureType createInsertedFeatureType() {
		return new InsertedFeatureType();
	}
}

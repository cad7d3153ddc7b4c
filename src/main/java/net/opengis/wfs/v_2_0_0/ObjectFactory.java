/*
 * Builds empty WFS 2.0 beans and wraps four bean types in JAXBElements that carry their element
 * names: GetFeature, Query, Update and Delete. Those four types have no root-element annotation,
 * so they can only be marshalled or referenced through these wrappers. The XmlElementDecl methods
 * also tell JAXB which class to build for each of these names when unmarshalling.
 */
package net.opengis.wfs.v_2_0_0;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Creates the beans and the element wrappers of this package; JAXB finds the package through it when a context path names it.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Each QName must match the name and namespace of the XmlElementDecl on the method that uses
	 * it, so that marshalling and unmarshalling agree.
	 */
	private static final QName _GetFeature_QNAME = new QName("http://www.opengis.net/wfs/2.0", "GetFeature");
	private static final QName _Query_QNAME = new QName("http://www.opengis.net/wfs/2.0", "Query");
	private static final QName _Update_QNAME = new QName("http://www.opengis.net/wfs/2.0", "Update");
	private static final QName _Delete_QNAME = new QName("http://www.opengis.net/wfs/2.0", "Delete");

	/**
	 * JAXB creates the factory reflectively, which needs this no-argument constructor.
	 */
	public ObjectFactory() {
	}

	public WFS_Capabilities createWFS_Capabilities() {
		return new WFS_Capabilities();
	}

	public FeatureTypeListType createFeatureTypeListType() {
		return new FeatureTypeListType();
	}

	public FeatureTypeType createFeatureTypeType() {
		return new FeatureTypeType();
	}

	public Title createTitle() {
		return new Title();
	}

	/**
	 * GetFeatureType has no root element of its own, so wrap it with createGetFeature before
	 * marshalling it as a document.
	 */
	public GetFeatureType createGetFeatureType() {
		return new GetFeatureType();
	}

	/**
	 * Wrap the bean with createQuery before adding it to
	 * GetFeatureType.getAbstractQueryExpressions.
	 */
	public QueryType createQueryType() {
		return new QueryType();
	}

	public DescribeFeatureType createDescribeFeatureType() {
		return new DescribeFeatureType();
	}

	public Transaction createTransaction() {
		return new Transaction();
	}

	public UpdateType createUpdateType() {
		return new UpdateType();
	}

	public DeleteType createDeleteType() {
		return new DeleteType();
	}

	public Property createProperty() {
		return new Property();
	}

	public ValueReference createValueReference() {
		return new ValueReference();
	}

	public TransactionResponse createTransactionResponse() {
		return new TransactionResponse();
	}

	public TransactionSummaryType createTransactionSummaryType() {
		return new TransactionSummaryType();
	}

	public ActionResultsType createActionResultsType() {
		return new ActionResultsType();
	}

	public CreatedOrModifiedFeatureType createCreatedOrModifiedFeatureType() {
		return new CreatedOrModifiedFeatureType();
	}

	/**
	 * The null scope makes GetFeature a global element, so it can be the root of a marshalled
	 * request.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/wfs/2.0", name = "GetFeature")
	public JAXBElement<GetFeatureType> createGetFeature(GetFeatureType value) {
		return new JAXBElement<GetFeatureType>(_GetFeature_QNAME, GetFeatureType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/wfs/2.0", name = "Query")
	public JAXBElement<QueryType> createQuery(QueryType value) {
		return new JAXBElement<QueryType>(_Query_QNAME, QueryType.class, null, value);
	}

	/**
	 * Update and Delete beans carry no element name in their types, so these wrappers supply it.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/wfs/2.0", name = "Update")
	public JAXBElement<UpdateType> createUpdate(UpdateType value) {
		return new JAXBElement<UpdateType>(_Update_QNAME, UpdateType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/wfs/2.0", name = "Delete")
	public JAXBElement<DeleteType> createDelete(DeleteType value) {
		return new JAXBElement<DeleteType>(_Delete_QNAME, DeleteType.class, null, value);
	}
}

package net.opengis.csw.v_2_0_2;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Creates the beans and the element wrappers of this package; JAXB finds the package through it when a context path names it.
 */
@XmlRegistry
public class ObjectFactory {

	private static final QName _Query_QNAME = new QName("http://www.opengis.net/cat/csw/2.0.2", "Query");

	public ObjectFactory() {
	}

	public GetRecords createGetRecords() {
		return new GetRecords();
	}

	public GetRecordById createGetRecordById() {
		return new GetRecordById();
	}

	public QueryType createQueryType() {
		return new QueryType();
	}

	public ElementSetName createElementSetName() {
		return new ElementSetName();
	}

	public Constraint createConstraint() {
		return new Constraint();
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/cat/csw/2.0.2", name = "Query")
	public JAXBElement<QueryType> createQuery(QueryType value) {
		return new JAXBElement<QueryType>(_Query_QNAME, QueryType.class, null, value);
	}
}

/*
 * Registry that JAXB reads for this package. Its create methods return empty beans, and its two
 * XmlElementDecl methods declare the ows:Get and ows:Post elements, scoped to HTTP. Those
 * declarations are what the element references in HTTP.getGetOrPost bind to; without them JAXB
 * could not build a context for HTTP.
 */
package net.opengis.wmts.v_1_0_0.ows.v_1_1_0;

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
	 * Qualified names of the Get and Post elements; they must match the name and namespace in the
	 * XmlElementRef entries of HTTP, or JAXB cannot pair them.
	 */
	private static final QName _HTTPGet_QNAME = new QName("http://www.opengis.net/ows/1.1", "Get");
	private static final QName _HTTPPost_QNAME = new QName("http://www.opengis.net/ows/1.1", "Post");

	public ObjectFactory() {
	}

	public CapabilitiesBaseType createCapabilitiesBaseType() {
		return new CapabilitiesBaseType();
	}

	public OperationsMetadata createOperationsMetadata() {
		return new OperationsMetadata();
	}

	public Operation createOperation() {
		return new Operation();
	}

	public DCP createDCP() {
		return new DCP();
	}

	public HTTP createHTTP() {
		return new HTTP();
	}

	public RequestMethodType createRequestMethodType() {
		return new RequestMethodType();
	}

	public DomainType createDomainType() {
		return new DomainType();
	}

	public AllowedValues createAllowedValues() {
		return new AllowedValues();
	}

	public ValueType createValueType() {
		return new ValueType();
	}

	public RangeType createRangeType() {
		return new RangeType();
	}

	public CodeType createCodeType() {
		return new CodeType();
	}

	public LanguageStringType createLanguageStringType() {
		return new LanguageStringType();
	}

	public BoundingBoxType createBoundingBoxType() {
		return new BoundingBoxType();
	}

	/**
	 * Scope HTTP.class limits this Get declaration to children of HTTP.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/ows/1.1", name = "Get", scope = HTTP.class)
	public JAXBElement<RequestMethodType> createHTTPGet(RequestMethodType value) {
		// Builds the wrapper a caller must add to HTTP.getGetOrPost to marshal a Get endpoint,
		// because a bare RequestMethodType carries no element name.
		return new JAXBElement<RequestMethodType>(_HTTPGet_QNAME, RequestMethodType.class, HTTP.class, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ows/1.1", name = "Post", scope = HTTP.class)
	public JAXBElement<RequestMethodType> createHTTPPost(RequestMethodType value) {
		return new JAXBElement<RequestMethodType>(_HTTPPost_QNAME, RequestMethodType.class, HTTP.class, value);
	}
}

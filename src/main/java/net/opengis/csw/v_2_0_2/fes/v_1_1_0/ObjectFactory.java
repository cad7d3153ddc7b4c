/*
 * Builds the OGC filter beans and wraps them in named JAXBElements so JAXB can write and read the
 * And, Or, PropertyIsEqualTo, PropertyIsLike, PropertyName and Literal elements. The plain create
 * methods return empty beans that callers fill through setters. The element methods take such a
 * bean and pair it with one of the QName constants below. And and Or share BinaryLogicOpType, and
 * PropertyIsEqualTo uses BinaryComparisonOpType, so the wrapper's name is what tells the operators
 * apart in the output.
 */
package net.opengis.csw.v_2_0_2.fes.v_1_1_0;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Creates the beans and the element wrappers of this package; JAXB finds the package through it when a context path names it.
 */
@XmlRegistry
public class ObjectFactory {

	private static final QName _And_QNAME = new QName("http://www.opengis.net/ogc", "And");
	private static final QName _Or_QNAME = new QName("http://www.opengis.net/ogc", "Or");
	private static final QName _PropertyIsEqualTo_QNAME = new QName("http://www.opengis.net/ogc", "PropertyIsEqualTo");
	private static final QName _PropertyIsLike_QNAME = new QName("http://www.opengis.net/ogc", "PropertyIsLike");
	private static final QName _PropertyName_QNAME = new QName("http://www.opengis.net/ogc", "PropertyName");
	private static final QName _Literal_QNAME = new QName("http://www.opengis.net/ogc", "Literal");

	public ObjectFactory() {
	}

	public Filter createFilter() {
		return new Filter();
	}

	public BinaryLogicOpType createBinaryLogicOpType() {
		return new BinaryLogicOpType();
	}

	public BinaryComparisonOpType createBinaryComparisonOpType() {
		return new BinaryComparisonOpType();
	}

	public PropertyIsLikeType createPropertyIsLikeType() {
		return new PropertyIsLikeType();
	}

	public PropertyNameType createPropertyNameType() {
		return new PropertyNameType();
	}

	public LiteralType createLiteralType() {
		return new LiteralType();
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "And")
	public JAXBElement<BinaryLogicOpType> createAnd(BinaryLogicOpType value) {
		// A null scope makes JAXBElement use GlobalScope, marking a top-level element. Calling
		// createAnd(x) and createOr(x) on the same bean writes <ogc:And> and <ogc:Or> around
		// identical content.
		return new JAXBElement<BinaryLogicOpType>(_And_QNAME, BinaryLogicOpType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "Or")
	public JAXBElement<BinaryLogicOpType> createOr(BinaryLogicOpType value) {
		return new JAXBElement<BinaryLogicOpType>(_Or_QNAME, BinaryLogicOpType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "PropertyIsEqualTo")
	public JAXBElement<BinaryComparisonOpType> createPropertyIsEqualTo(BinaryComparisonOpType value) {
		return new JAXBElement<BinaryComparisonOpType>(_PropertyIsEqualTo_QNAME, BinaryComparisonOpType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "PropertyIsLike")
	public JAXBElement<PropertyIsLikeType> createPropertyIsLike(PropertyIsLikeType value) {
		return new JAXBElement<PropertyIsLikeType>(_PropertyIsLike_QNAME, PropertyIsLikeType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "PropertyName")
	public JAXBElement<PropertyNameType> createPropertyName(PropertyNameType value) {
		return new JAXBElement<PropertyNameType>(_PropertyName_QNAME, PropertyNameType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "Literal")
	public JAXBElement<LiteralType> createLiteral(LiteralType value) {
		return new JAXBElement<LiteralType>(_Literal_QNAME, LiteralType.class, null, value);
	}
}

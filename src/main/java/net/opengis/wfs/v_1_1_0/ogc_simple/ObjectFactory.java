/*
 * Creates each bean class of the filter package, plus the JAXBElement wrappers that give an
 * operator or expression its element name. Fields such as Filter.genericop, Logic_Op.genericops
 * and FunctionType.expressions accept only wrappers. Building a filter in code therefore means
 * creating a bean with a plain create method, filling it, and then wrapping it with the matching
 * named create method. The XmlElementDecl methods also tell JAXB which global elements exist, and
 * the XmlElementRef lists in those classes depend on them.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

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
	 * There is one qualified name per global element, all in the OGC namespace. Each wrapper
	 * method stamps its name on the JAXBElement it returns, and that name is what gets marshalled.
	 */
	private static final QName _PropertyIsEqualTo_QNAME = new QName("http://www.opengis.net/ogc", "PropertyIsEqualTo");
	private static final QName _PropertyIsNotEqualTo_QNAME = new QName("http://www.opengis.net/ogc", "PropertyIsNotEqualTo");
	private static final QName _PropertyIsLessThan_QNAME = new QName("http://www.opengis.net/ogc", "PropertyIsLessThan");
	private static final QName _PropertyIsGreaterThan_QNAME = new QName("http://www.opengis.net/ogc", "PropertyIsGreaterThan");
	private static final QName _PropertyIsLessThanOrEqualTo_QNAME = new QName("http://www.opengis.net/ogc", "PropertyIsLessThanOrEqualTo");
	private static final QName _PropertyIsGreaterThanOrEqualTo_QNAME = new QName("http://www.opengis.net/ogc", "PropertyIsGreaterThanOrEqualTo");
	private static final QName _PropertyIsLike_QNAME = new QName("http://www.opengis.net/ogc", "PropertyIsLike");
	private static final QName _PropertyIsBetween_QNAME = new QName("http://www.opengis.net/ogc", "PropertyIsBetween");
	private static final QName _And_QNAME = new QName("http://www.opengis.net/ogc", "And");
	private static final QName _Or_QNAME = new QName("http://www.opengis.net/ogc", "Or");
	private static final QName _Equals_QNAME = new QName("http://www.opengis.net/ogc", "Equals");
	private static final QName _Intersects_QNAME = new QName("http://www.opengis.net/ogc", "Intersects");
	private static final QName _Contains_QNAME = new QName("http://www.opengis.net/ogc", "Contains");
	/**
	 * Expression element names, used for FunctionType arguments.
	 */
	private static final QName _PropertyName_QNAME = new QName("http://www.opengis.net/ogc", "PropertyName");
	private static final QName _Literal_QNAME = new QName("http://www.opengis.net/ogc", "Literal");
	private static final QName _Function_QNAME = new QName("http://www.opengis.net/ogc", "Function");

	/**
	 * JAXB instantiates the factory reflectively, which needs this public no-argument constructor.
	 */
	public ObjectFactory() {
	}

	/**
	 * Returns an empty Filter whose operator is null and whose id list is created on first access.
	 */
	public Filter createFilter() {
		return new Filter();
	}

	/**
	 * The comparison beans below come back empty; wrap each one with the matching PropertyIs
	 * method before storing it in a filter or a logical operator.
	 */
	public Is_Equal_Op createIs_Equal_Op() {
		return new Is_Equal_Op();
	}

	public Is_Not_Equal_Op createIs_Not_Equal_Op() {
		return new Is_Not_Equal_Op();
	}

	public Is_Less_Than_Op createIs_Less_Than_Op() {
		return new Is_Less_Than_Op();
	}

	public Is_Greater_Than_Op createIs_Greater_Than_Op() {
		return new Is_Greater_Than_Op();
	}

	public Is_Less_Than_Or_Equal_Op createIs_Less_Than_Or_Equal_Op() {
		return new Is_Less_Than_Or_Equal_Op();
	}

	public Is_Greater_Than_Or_Equal_Op createIs_Greater_Than_Or_Equal_Op() {
		return new Is_Greater_Than_Or_Equal_Op();
	}

	public Is_Like_Op createIs_Like_Op() {
		return new Is_Like_Op();
	}

	/**
	 * A between test also needs two Boundary objects from createBoundary, each holding a literal.
	 */
	public Is_Between_Op createIs_Between_Op() {
		return new Is_Between_Op();
	}

	public Boundary createBoundary() {
		return new Boundary();
	}

	/**
	 * Logical operators start with no children; fill them through getGENERIC_OPS before wrapping
	 * them with createAnd or createOr.
	 */
	public And_Op createAnd_Op() {
		return new And_Op();
	}

	public Or_Op createOr_Op() {
		return new Or_Op();
	}

	/**
	 * Spatial operators come back empty; wrap them with createEquals, createIntersects or
	 * createContains.
	 */
	public Equals_Op createEquals_Op() {
		return new Equals_Op();
	}

	public Intersects_Op createIntersects_Op() {
		return new Intersects_Op();
	}

	public Contains_Op createContains_Op() {
		return new Contains_Op();
	}

	/**
	 * Expression beans; wrap each with createPropertyName, createLiteral or createFunction to add
	 * it as a function argument.
	 */
	public PropertyNameType createPropertyNameType() {
		return new PropertyNameType();
	}

	public LiteralType createLiteralType() {
		return new LiteralType();
	}

	public FunctionType createFunctionType() {
		return new FunctionType();
	}

	/**
	 * Object ids go straight into Filter.getGmlObjectIds without a wrapper, since that list holds
	 * plain GmlObjectId values.
	 */
	public GmlObjectId createGmlObjectId() {
		return new GmlObjectId();
	}

	public FeatureIdType createFeatureIdType() {
		return new FeatureIdType();
	}

	/**
	 * Capability beans; Filter_Capabilities holds a spatial and a scalar section, and each getter
	 * returns null until its section is set or read.
	 */
	public Filter_Capabilities createFilter_Capabilities() {
		return new Filter_Capabilities();
	}

	public Spatial_CapabilitiesType createSpatial_CapabilitiesType() {
		return new Spatial_CapabilitiesType();
	}

	public SpatialOperatorsType createSpatialOperatorsType() {
		return new SpatialOperatorsType();
	}

	public SpatialOperatorType createSpatialOperatorType() {
		return new SpatialOperatorType();
	}

	public Scalar_CapabilitiesType createScalar_CapabilitiesType() {
		return new Scalar_CapabilitiesType();
	}

	/**
	 * The list inside starts null and is created on the first getComparisonOperators call.
	 */
	public ComparisonOperatorsType createComparisonOperatorsType() {
		return new ComparisonOperatorsType();
	}

	/**
	 * Each wrapper uses a null scope, which makes it a global element, and its declared type is
	 * the bean class. For example, createPropertyIsEqualTo(op) returns a wrapper named
	 * PropertyIsEqualTo in the OGC namespace that holds op and is marshalled as that element.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "PropertyIsEqualTo")
	public JAXBElement<Is_Equal_Op> createPropertyIsEqualTo(Is_Equal_Op value) {
		return new JAXBElement<Is_Equal_Op>(_PropertyIsEqualTo_QNAME, Is_Equal_Op.class, null, value);
	}

	/**
	 * The name, not the bean type, decides which element is written.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "PropertyIsNotEqualTo")
	public JAXBElement<Is_Not_Equal_Op> createPropertyIsNotEqualTo(Is_Not_Equal_Op value) {
		return new JAXBElement<Is_Not_Equal_Op>(_PropertyIsNotEqualTo_QNAME, Is_Not_Equal_Op.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "PropertyIsLessThan")
	public JAXBElement<Is_Less_Than_Op> createPropertyIsLessThan(Is_Less_Than_Op value) {
		return new JAXBElement<Is_Less_Than_Op>(_PropertyIsLessThan_QNAME, Is_Less_Than_Op.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "PropertyIsGreaterThan")
	public JAXBElement<Is_Greater_Than_Op> createPropertyIsGreaterThan(Is_Greater_Than_Op value) {
		return new JAXBElement<Is_Greater_Than_Op>(_PropertyIsGreaterThan_QNAME, Is_Greater_Than_Op.class, null, value);
	}

	/**
	 * The element names end in OrEqualTo while the class names end in Or_Equal_Op; the QName
	 * constant, not the class name, sets the element written.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "PropertyIsLessThanOrEqualTo")
	public JAXBElement<Is_Less_Than_Or_Equal_Op> createPropertyIsLessThanOrEqualTo(Is_Less_Than_Or_Equal_Op value) {
		return new JAXBElement<Is_Less_Than_Or_Equal_Op>(_PropertyIsLessThanOrEqualTo_QNAME, Is_Less_Than_Or_Equal_Op.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "PropertyIsGreaterThanOrEqualTo")
	public JAXBElement<Is_Greater_Than_Or_Equal_Op> createPropertyIsGreaterThanOrEqualTo(Is_Greater_Than_Or_Equal_Op value) {
		return new JAXBElement<Is_Greater_Than_Or_Equal_Op>(_PropertyIsGreaterThanOrEqualTo_QNAME, Is_Greater_Than_Or_Equal_Op.class, null, value);
	}

	/**
	 * The like test's three attributes travel inside the wrapped bean, and the wrapper adds only
	 * the element name.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "PropertyIsLike")
	public JAXBElement<Is_Like_Op> createPropertyIsLike(Is_Like_Op value) {
		return new JAXBElement<Is_Like_Op>(_PropertyIsLike_QNAME, Is_Like_Op.class, null, value);
	}

	/**
	 * The Boundary children of the between test are written inside this PropertyIsBetween element.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "PropertyIsBetween")
	public JAXBElement<Is_Between_Op> createPropertyIsBetween(Is_Between_Op value) {
		return new JAXBElement<Is_Between_Op>(_PropertyIsBetween_QNAME, Is_Between_Op.class, null, value);
	}

	/**
	 * And and Or wrappers can be placed in a Filter or nested inside another logical operator's
	 * list.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "And")
	public JAXBElement<And_Op> createAnd(And_Op value) {
		return new JAXBElement<And_Op>(_And_QNAME, And_Op.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "Or")
	public JAXBElement<Or_Op> createOr(Or_Op value) {
		return new JAXBElement<Or_Op>(_Or_QNAME, Or_Op.class, null, value);
	}

	/**
	 * Spatial wrappers are accepted by Filter and Logic_Op alike.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "Equals")
	public JAXBElement<Equals_Op> createEquals(Equals_Op value) {
		return new JAXBElement<Equals_Op>(_Equals_QNAME, Equals_Op.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "Intersects")
	public JAXBElement<Intersects_Op> createIntersects(Intersects_Op value) {
		return new JAXBElement<Intersects_Op>(_Intersects_QNAME, Intersects_Op.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "Contains")
	public JAXBElement<Contains_Op> createContains(Contains_Op value) {
		return new JAXBElement<Contains_Op>(_Contains_QNAME, Contains_Op.class, null, value);
	}

	/**
	 * Expression wrappers are accepted in FunctionType's argument list; createFunction lets one
	 * function appear as an argument of another.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "PropertyName")
	public JAXBElement<PropertyNameType> createPropertyName(PropertyNameType value) {
		return new JAXBElement<PropertyNameType>(_PropertyName_QNAME, PropertyNameType.class, null, value);
	}

	/**
	 * A literal wrapper carries the bean's string text as the element's content.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "Literal")
	public JAXBElement<LiteralType> createLiteral(LiteralType value) {
		return new JAXBElement<LiteralType>(_Literal_QNAME, LiteralType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/ogc", name = "Function")
	public JAXBElement<FunctionType> createFunction(FunctionType value) {
		return new JAXBElement<FunctionType>(_Function_QNAME, FunctionType.class, null, value);
	}
}

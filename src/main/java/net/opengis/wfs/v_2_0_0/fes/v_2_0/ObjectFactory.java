/*
 * Builds the empty filter-encoding beans and the JAXBElement wrappers that give them element
 * names. Many names share one bean type: six comparisons use BinaryComparisonOpType, And and Or
 * use BinaryLogicOpType, and three spatial operators use BinarySpatialOpType. For these, the
 * wrapper method chosen here is what fixes the operator in the written XML. The XmlElementDecl
 * methods also tell JAXB which class to build for each name when unmarshalling, and the element
 * references in FilterType and the operator types resolve against them.
 */
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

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
	 * Each QName pairs the FES 2.0 namespace with one element name, and it must match the
	 * XmlElementDecl on the method that uses it.
	 */
	private static final QName _Filter_QNAME = new QName("http://www.opengis.net/fes/2.0", "Filter");
	private static final QName _ResourceId_QNAME = new QName("http://www.opengis.net/fes/2.0", "ResourceId");
	/**
	 * These six names are used only with BinaryComparisonOpType.
	 */
	private static final QName _PropertyIsEqualTo_QNAME = new QName("http://www.opengis.net/fes/2.0", "PropertyIsEqualTo");
	private static final QName _PropertyIsNotEqualTo_QNAME = new QName("http://www.opengis.net/fes/2.0", "PropertyIsNotEqualTo");
	private static final QName _PropertyIsLessThan_QNAME = new QName("http://www.opengis.net/fes/2.0", "PropertyIsLessThan");
	private static final QName _PropertyIsGreaterThan_QNAME = new QName("http://www.opengis.net/fes/2.0", "PropertyIsGreaterThan");
	private static final QName _PropertyIsLessThanOrEqualTo_QNAME = new QName("http://www.opengis.net/fes/2.0", "PropertyIsLessThanOrEqualTo");
	private static final QName _PropertyIsGreaterThanOrEqualTo_QNAME = new QName("http://www.opengis.net/fes/2.0", "PropertyIsGreaterThanOrEqualTo");
	private static final QName _PropertyIsLike_QNAME = new QName("http://www.opengis.net/fes/2.0", "PropertyIsLike");
	private static final QName _PropertyIsBetween_QNAME = new QName("http://www.opengis.net/fes/2.0", "PropertyIsBetween");
	/**
	 * And and Or share BinaryLogicOpType.
	 */
	private static final QName _And_QNAME = new QName("http://www.opengis.net/fes/2.0", "And");
	private static final QName _Or_QNAME = new QName("http://www.opengis.net/fes/2.0", "Or");
	/**
	 * These three spatial names share BinarySpatialOpType.
	 */
	private static final QName _Equals_QNAME = new QName("http://www.opengis.net/fes/2.0", "Equals");
	private static final QName _Intersects_QNAME = new QName("http://www.opengis.net/fes/2.0", "Intersects");
	private static final QName _Contains_QNAME = new QName("http://www.opengis.net/fes/2.0", "Contains");
	private static final QName _ValueReference_QNAME = new QName("http://www.opengis.net/fes/2.0", "ValueReference");
	private static final QName _Literal_QNAME = new QName("http://www.opengis.net/fes/2.0", "Literal");

	/**
	 * JAXB creates the factory reflectively, which needs this no-argument constructor.
	 */
	public ObjectFactory() {
	}

	/**
	 * Returns a bare filter. It needs createFilter before it can be a query's selection clause,
	 * but it goes unwrapped into UpdateType.setFilter.
	 */
	public FilterType createFilterType() {
		return new FilterType();
	}

	/**
	 * Wrap the bean with createResourceId before adding it to FilterType.get_Ids.
	 */
	public ResourceIdType createResourceIdType() {
		return new ResourceIdType();
	}

	/**
	 * One bean serves all six binary comparisons, and it gains its meaning only when one of the
	 * wrappers below is applied.
	 */
	public BinaryComparisonOpType createBinaryComparisonOpType() {
		return new BinaryComparisonOpType();
	}

	/**
	 * Use this bean with createPropertyIsLike, not with the six comparison wrappers.
	 */
	public PropertyIsLikeType createPropertyIsLikeType() {
		return new PropertyIsLikeType();
	}

	public PropertyIsBetweenType createPropertyIsBetweenType() {
		return new PropertyIsBetweenType();
	}

	public LowerBoundaryType createLowerBoundaryType() {
		return new LowerBoundaryType();
	}

	public UpperBoundaryType createUpperBoundaryType() {
		return new UpperBoundaryType();
	}

	/**
	 * The bean becomes And or Or only when createAnd or createOr wraps it.
	 */
	public BinaryLogicOpType createBinaryLogicOpType() {
		return new BinaryLogicOpType();
	}

	/**
	 * The bean becomes Equals, Intersects or Contains only through the matching wrapper.
	 */
	public BinarySpatialOpType createBinarySpatialOpType() {
		return new BinarySpatialOpType();
	}

	/**
	 * Starts a Literal: add text or elements to getContent, then wrap the bean with createLiteral.
	 */
	public LiteralType createLiteralType() {
		return new LiteralType();
	}

	/**
	 * Filter_Capabilities is a root element, so this bean can be marshalled without a wrapper.
	 */
	public Filter_Capabilities createFilter_Capabilities() {
		return new Filter_Capabilities();
	}

	public Scalar_CapabilitiesType createScalar_CapabilitiesType() {
		return new Scalar_CapabilitiesType();
	}

	public ComparisonOperatorsType createComparisonOperatorsType() {
		return new ComparisonOperatorsType();
	}

	public ComparisonOperatorType createComparisonOperatorType() {
		return new ComparisonOperatorType();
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

	/**
	 * A filter for name equal to x works like this: put "x" in a LiteralType's content, then add
	 * createValueReference("name") and createLiteral(lit) to a BinaryComparisonOpType's
	 * expressions. Pass createPropertyIsEqualTo(op) to FilterType.setComparisonOps. Finally, wrap
	 * the filter here and hand it to QueryType.setAbstractSelectionClause.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "Filter")
	public JAXBElement<FilterType> createFilter(FilterType value) {
		return new JAXBElement<FilterType>(_Filter_QNAME, FilterType.class, null, value);
	}

	/**
	 * Each ResourceId wrapper becomes one entry of FilterType.get_Ids.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "ResourceId")
	public JAXBElement<ResourceIdType> createResourceId(ResourceIdType value) {
		return new JAXBElement<ResourceIdType>(_ResourceId_QNAME, ResourceIdType.class, null, value);
	}

	/**
	 * Wrapping the same bean with createPropertyIsNotEqualTo instead turns the test from equal to
	 * not equal, and nothing in the bean changes.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "PropertyIsEqualTo")
	public JAXBElement<BinaryComparisonOpType> createPropertyIsEqualTo(BinaryComparisonOpType value) {
		return new JAXBElement<BinaryComparisonOpType>(_PropertyIsEqualTo_QNAME, BinaryComparisonOpType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "PropertyIsNotEqualTo")
	public JAXBElement<BinaryComparisonOpType> createPropertyIsNotEqualTo(BinaryComparisonOpType value) {
		return new JAXBElement<BinaryComparisonOpType>(_PropertyIsNotEqualTo_QNAME, BinaryComparisonOpType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "PropertyIsLessThan")
	public JAXBElement<BinaryComparisonOpType> createPropertyIsLessThan(BinaryComparisonOpType value) {
		return new JAXBElement<BinaryComparisonOpType>(_PropertyIsLessThan_QNAME, BinaryComparisonOpType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "PropertyIsGreaterThan")
	public JAXBElement<BinaryComparisonOpType> createPropertyIsGreaterThan(BinaryComparisonOpType value) {
		return new JAXBElement<BinaryComparisonOpType>(_PropertyIsGreaterThan_QNAME, BinaryComparisonOpType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "PropertyIsLessThanOrEqualTo")
	public JAXBElement<BinaryComparisonOpType> createPropertyIsLessThanOrEqualTo(BinaryComparisonOpType value) {
		return new JAXBElement<BinaryComparisonOpType>(_PropertyIsLessThanOrEqualTo_QNAME, BinaryComparisonOpType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "PropertyIsGreaterThanOrEqualTo")
	public JAXBElement<BinaryComparisonOpType> createPropertyIsGreaterThanOrEqualTo(BinaryComparisonOpType value) {
		return new JAXBElement<BinaryComparisonOpType>(_PropertyIsGreaterThanOrEqualTo_QNAME, BinaryComparisonOpType.class, null, value);
	}

	/**
	 * PropertyIsLike and PropertyIsBetween each take their own bean type, unlike the six
	 * comparisons above, and both fit FilterType.setComparisonOps and BinaryLogicOpType's list.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "PropertyIsLike")
	public JAXBElement<PropertyIsLikeType> createPropertyIsLike(PropertyIsLikeType value) {
		return new JAXBElement<PropertyIsLikeType>(_PropertyIsLike_QNAME, PropertyIsLikeType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "PropertyIsBetween")
	public JAXBElement<PropertyIsBetweenType> createPropertyIsBetween(PropertyIsBetweenType value) {
		return new JAXBElement<PropertyIsBetweenType>(_PropertyIsBetween_QNAME, PropertyIsBetweenType.class, null, value);
	}

	/**
	 * The wrapper can go into FilterType.setLogicOps, or into another BinaryLogicOpType's list to
	 * nest one group inside another.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "And")
	public JAXBElement<BinaryLogicOpType> createAnd(BinaryLogicOpType value) {
		return new JAXBElement<BinaryLogicOpType>(_And_QNAME, BinaryLogicOpType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "Or")
	public JAXBElement<BinaryLogicOpType> createOr(BinaryLogicOpType value) {
		return new JAXBElement<BinaryLogicOpType>(_Or_QNAME, BinaryLogicOpType.class, null, value);
	}

	/**
	 * The spatial wrappers go into FilterType.setSpatialOps or a BinaryLogicOpType's list.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "Equals")
	public JAXBElement<BinarySpatialOpType> createEquals(BinarySpatialOpType value) {
		return new JAXBElement<BinarySpatialOpType>(_Equals_QNAME, BinarySpatialOpType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "Intersects")
	public JAXBElement<BinarySpatialOpType> createIntersects(BinarySpatialOpType value) {
		return new JAXBElement<BinarySpatialOpType>(_Intersects_QNAME, BinarySpatialOpType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "Contains")
	public JAXBElement<BinarySpatialOpType> createContains(BinarySpatialOpType value) {
		return new JAXBElement<BinarySpatialOpType>(_Contains_QNAME, BinarySpatialOpType.class, null, value);
	}

	/**
	 * Wraps a bare String rather than a bean, e.g. createValueReference("geom") writes
	 * <fes:ValueReference>geom</fes:ValueReference>. This element is distinct from the
	 * ValueReference class in the WFS package that Property holds.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "ValueReference")
	public JAXBElement<String> createValueReference(String value) {
		return new JAXBElement<String>(_ValueReference_QNAME, String.class, null, value);
	}

	/**
	 * Wraps a LiteralType, so the literal can hold text, elements, or both.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/fes/2.0", name = "Literal")
	public JAXBElement<LiteralType> createLiteral(LiteralType value) {
		return new JAXBElement<LiteralType>(_Literal_QNAME, LiteralType.class, null, value);
	}
}

/*
 * Lists a no-argument creator for each bean of the 1.3.0 package, which registers every class with
 * a JAXBContext built on the package, including the root elements of Name, Title, CRS and the rest
 * that the lax lists of Layer and Request can then turn into beans. Each method returns a new,
 * empty instance.
 */
package net.opengis.wms.v_1_3_0;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Creates the beans and the element wrappers of this package; JAXB finds the package through it when a context path names it.
 */
@XmlRegistry
public class ObjectFactory {


	/**
	 * Public no-argument constructor so JAXB can instantiate the registry.
	 */
	public ObjectFactory() {
	}

	/**
	 * Returns a root bean with null Service and Capability, to be filled before marshalling.
	 */
	public WMS_Capabilities createWMS_Capabilities() {
		return new WMS_Capabilities();
	}

	public Service createService() {
		return new Service();
	}

	public Capability createCapability() {
		return new Capability();
	}

	public Request createRequest() {
		return new Request();
	}

	public GetMap createGetMap() {
		return new GetMap();
	}

	public GetFeatureInfo createGetFeatureInfo() {
		return new GetFeatureInfo();
	}

	public DCPType createDCPType() {
		return new DCPType();
	}

	public HTTP createHTTP() {
		return new HTTP();
	}

	public Get createGet() {
		return new Get();
	}

	public Post createPost() {
		return new Post();
	}

	public OnlineResource createOnlineResource() {
		return new OnlineResource();
	}

	/**
	 * The new Layer's child list stays null until getNameOrTitleOrAbstract is first called.
	 */
	public Layer createLayer() {
		return new Layer();
	}

	public Name createName() {
		return new Name();
	}

	public Title createTitle() {
		return new Title();
	}

	public CRS createCRS() {
		return new CRS();
	}

	public SRS createSRS() {
		return new SRS();
	}

	public EX_GeographicBoundingBox createEX_GeographicBoundingBox() {
		return new EX_GeographicBoundingBox();
	}

	public BoundingBox createBoundingBox() {
		return new BoundingBox();
	}

	public Style createStyle() {
		return new Style();
	}

	public LegendURL createLegendURL() {
		return new LegendURL();
	}

	public MinScaleDenominator createMinScaleDenominator() {
		return new MinScaleDenominator();
	}

	public MaxScaleDenominator createMaxScaleDenominator() {
		return new MaxScaleDenominator();
	}
}

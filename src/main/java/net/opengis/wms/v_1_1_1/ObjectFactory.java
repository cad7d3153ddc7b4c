/*
 * Provides one no-argument factory method per bean class of the package, each handing back a new
 * bean with all fields unset.
 */
package net.opengis.wms.v_1_1_1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Creates the beans and the element wrappers of this package; JAXB finds the package through it when a context path names it.
 */
@XmlRegistry
public class ObjectFactory {


	/**
	 * JAXB builds the registry through reflection and needs this public no-argument constructor.
	 */
	public ObjectFactory() {
	}

	/**
	 * The return types of these methods are bound when the context is created, which makes every
	 * root element of the package known to it.
	 */
	public WMT_MS_Capabilities createWMT_MS_Capabilities() {
		return new WMT_MS_Capabilities();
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
	 * A fresh Layer has null attributes and no child list yet; getAny creates the list on first
	 * call.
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

	public SRS createSRS() {
		return new SRS();
	}

	public LatLonBoundingBox createLatLonBoundingBox() {
		return new LatLonBoundingBox();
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

	public ScaleHint createScaleHint() {
		return new ScaleHint();
	}
}

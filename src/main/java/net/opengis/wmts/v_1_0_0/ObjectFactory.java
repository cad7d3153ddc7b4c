package net.opengis.wmts.v_1_0_0;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Creates the beans and the element wrappers of this package; JAXB finds the package through it when a context path names it.
 */
@XmlRegistry
public class ObjectFactory {


	public ObjectFactory() {
	}

	public Capabilities createCapabilities() {
		return new Capabilities();
	}

	public ContentsType createContentsType() {
		return new ContentsType();
	}

	public LayerType createLayerType() {
		return new LayerType();
	}

	public StyleType createStyleType() {
		return new StyleType();
	}

	public LegendURL createLegendURL() {
		return new LegendURL();
	}

	public Dimension createDimension() {
		return new Dimension();
	}

	public TileMatrixSetLinkType createTileMatrixSetLinkType() {
		return new TileMatrixSetLinkType();
	}

	public TileMatrixSetType createTileMatrixSetType() {
		return new TileMatrixSetType();
	}

	public TileMatrix createTileMatrix() {
		return new TileMatrix();
	}

	public URLTemplateType createURLTemplateType() {
		return new URLTemplateType();
	}
}

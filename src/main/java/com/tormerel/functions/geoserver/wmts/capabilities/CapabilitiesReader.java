/*
 * Reads a WMTS 1.0.0 capabilities document, parsed into a Capabilities object through the shared
 * element config, and derives style information for a requested layer from it. findWmsLayer walks
 * from the document's contents to the matching layer, takes that layer's first style and turns its
 * legend entries into image formats through selectImageFormat. The capabilities come from
 * getCapabilities, which is inherited from WmtsLayer along with the service the constructor passes
 * on.
 */
package com.tormerel.functions.geoserver.wmts.capabilities;

import com.tormerel.comm.util.Objects;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.config.ElementConfig;
import com.tormerel.functions.geoserver.wms.StyleInfo;
import com.tormerel.functions.geoserver.wms.WmsUrlFormat;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.functions.geoserver.wmts.types.WmtsVersion;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.opengis.wmts.v_1_0_0.Capabilities;
import net.opengis.wmts.v_1_0_0.LayerType;
import net.opengis.wmts.v_1_0_0.LegendURL;
import net.opengis.wmts.v_1_0_0.StyleType;

public class CapabilitiesReader extends WmtsLayer {
	/**
	 * Static, so every reader instance shares one config that binds the parsed document to the
	 * Capabilities class.
	 */
	private static final ElementConfig<Capabilities> capabilitiesHolder = new ElementConfig<Capabilities>(Capabilities.class, null);

	public CapabilitiesReader(NegotiatedService<ServiceVariants.ServiceVariantBase.BaseVariantC> service) {
		super(service);
	}

	@Override
	public VersionNumberMisc getVersionInfo() {
		return WmtsVersion.WMTS_1_0_0.getVersion();
	}

	@Override
	protected ElementConfig<Capabilities> getConfigReader() {
		return capabilitiesHolder;
	}

	@Override
	protected StyleInfo findWmsLayer(String layerElementName) {
		// Each check guards one level of the path capabilities → contents → layers, so a missing
		// level yields null instead of a NullPointerException.
		if (getCapabilities() == null || getCapabilities().getContents() == null || getCapabilities().getContents().getLayer() == null) {
			return null;
		}

		final List<LayerType> layers = getCapabilities().getContents().getLayer();
		// Names match case-insensitively, so "roads" finds a layer with identifier "ROADS"; when
		// the name is void no match is attempted.
		LayerType layer = Objects.isVoid(layerElementName)
			? null
			: layers.stream()
				.filter(elem -> elem.getIdentifier().getValue().equalsIgnoreCase(layerElementName))
				.findFirst()
				.orElse(null);
		// With no match, or no name, the first layer is used: asking for "x" on layers [a, b]
		// returns a's style. An empty list leaves layer null.
		if (layer == null && !layers.isEmpty()) {
			layer = layers.get(0);
		}
		if (layer != null) {
			final Iterator<StyleType> styles = layer.getStyle().iterator();
			// Only the first style counts; a layer with no styles gives null.
			if (styles.hasNext()) {
				StyleType elem = styles.next();
				final String title = elem.getTitle() != null ? elem.getTitle().getValue() : null;
				return new StyleInfo(elem.getIdentifier().getValue(), title, selectImageFormat(elem.getLegendURL()));
			}
		}

		return null;
	}

	/**
	 * Builds one WmtsUrlFormat per legend entry, in the same order, with the format and href as
	 * given; an empty legend list gives an empty list.
	 */
	private static List<WmsUrlFormat> selectImageFormat(List<LegendURL> legendList) {
		final List<WmsUrlFormat> ret = new ArrayList<>();
		for (LegendURL elem : legendList) {
			ret.add(new WmsUrlFormat(elem.getFormat(), elem.getHref() == null ? null : elem.getHref()));
		}
		return ret;
	}
}

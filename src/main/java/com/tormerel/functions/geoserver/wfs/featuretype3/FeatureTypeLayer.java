/*
 * Adapts one WFS 2.0.0 feature type element from the capabilities to the feature type base class.
 * Name, title, CRS strings and bounds are read straight from the wrapped element, and GML 3.2 is
 * reported as the schema type. A type counts as supported, and can get bounds, only when its NoCRS
 * element is absent.
 */
package com.tormerel.functions.geoserver.wfs.featuretype3;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.xml.XmlNamespace;
import com.tormerel.functions.geoserver.ogc.Envelope2;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;

import java.util.List;

import javax.xml.namespace.QName;

import net.opengis.wfs.v_2_0_0.FeatureTypeType;
import net.opengis.wfs.v_2_0_0.Title;
import net.opengis.wfs.v_2_0_0.WFS_Capabilities;
import net.opengis.wfs.v_2_0_0.ows.v_1_1_0.WGS84BoundingBoxType;

public class FeatureTypeLayer extends WfsFeatureType<FeatureTypeType, WFS_Capabilities> {

	public FeatureTypeLayer(final FeatureTypeType layerType, WfsCapabilitiesParser<WFS_Capabilities> parent) {
		super(layerType, parent);
	}

	@Override
	protected boolean supportsQuery(final FeatureTypeType layer) {
		return true;
	}

	@Override
	public boolean isSupported() {
		return getFeatureType().getNoCRS() == null;
	}

	@Override
	public QName computeTypeName() {
		return getFeatureType().getName();
	}

	@Override
	public String getDisplayName() {
		// Only the first title is used; an empty title list makes get(0) throw.
		return getFeatureType().getTitles().get(0).getValue();
	}

	@Override
	public String getPrimaryPropertyName() {
		// Returns the element's default CRS string; the next method returns its other CRS strings.
		return getFeatureType().getDefaultCRS();
	}

	@Override
	public List<String> getAdditionalPropertyNames() {
		return getFeatureType().getOtherCRs();
	}

	@Override
	protected Envelope2 createBounds() {
		if (getFeatureType().getNoCRS() == null) {
			List<WGS84BoundingBoxType> wgs84BoundingBoxes = getFeatureType().getWGS84BoundingBoxes();
			if (wgs84BoundingBoxes.size() == 1) {
				WGS84BoundingBoxType wgs84BoundingBoxType = wgs84BoundingBoxes.get(0);
				// Each corner holds coordinate strings, x at index 0 and y at index 1, passed as
				// lower x, upper x, lower y, upper y; e.g. lower [5.9, 45.8] and upper [10.5,
				// 47.8] give (5.9, 10.5, 45.8, 47.8). A non-numeric string makes parseDouble
				// throw.
				return new Envelope2(Double.parseDouble(wgs84BoundingBoxType.getLowerCorner().get(0)), Double.parseDouble(wgs84BoundingBoxType.getUpperCorner().get(0)),
						Double.parseDouble(wgs84BoundingBoxType.getLowerCorner().get(1)), Double.parseDouble(wgs84BoundingBoxType.getUpperCorner().get(1)));
			} else if (wgs84BoundingBoxes.size() > 1) {
				// Several boxes are not merged: the exception is only logged, not thrown, and the
				// method goes on to return null.
				new UncheckedException("The service indicates where various clusters of data may exist (where the probability of finding feature data is high). Ignore it (only a simple rectangle can be taken into account)."
						, null, LOG_ERROR_CODE.OGC_MULTI_BOUNDINGBOX_NOT_SUPPORTED).log();
			}
		}
		// Null also results when NoCRS is present or the list holds no box.
		return null;
	}

	@Override
	public XmlNamespace getXmlSchemaType() {
		return XmlNamespace.GML_3_2;
	}

}

/*
 * Adapts a WFS 1.1.0 feature type entry from the capabilities document to the shared feature-type
 * base class. Query support comes from the type's listed operations, and the type is supported
 * only when it carries no NoSRS element. Name, title, default SRS and other SRS values are passed
 * straight through from the entry. Bounds come from a single WGS84 bounding box and are only
 * computed for supported types.
 */
package com.tormerel.functions.geoserver.wfs.featuretype2;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.xml.XmlNamespace;
import com.tormerel.functions.geoserver.ogc.Envelope2;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;

import java.util.List;

import javax.xml.namespace.QName;

import net.opengis.wfs.v_1_1_0.FeatureTypeType;
import net.opengis.wfs.v_1_1_0.OperationType;
import net.opengis.wfs.v_1_1_0.WFS_Capabilities;
import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.WGS84BoundingBoxType;

public class FeatureTypeInfo extends WfsFeatureType<FeatureTypeType, WFS_Capabilities> {

	public FeatureTypeInfo(FeatureTypeType type, WfsCapabilitiesParser<WFS_Capabilities> service) {
		super(type, service);
	}

	@Override
	protected boolean supportsQuery(FeatureTypeType type) {
		// A null type or a type without an operations list is treated as not queryable instead of
		// failing.
		if (type != null && type.getOperations() != null) {
			return type.getOperations().getOperations().contains(OperationType.QUERY);
		} else {
			return false;
		}
	}

	@Override
	public boolean isSupported() {
		// A NoSRS marker means the type has no usable coordinate system, so its presence makes the
		// type unsupported.
		return getFeatureType().getNoSRS() == null;
	}

	@Override
	public QName computeTypeName() {
		return getFeatureType().getName();
	}

	@Override
	public String getDisplayName() {
		return getFeatureType().getTitle();
	}


	@Override
	public String getPrimaryPropertyName() {
		// The value returned here is the default SRS string of the type.
		return getFeatureType().getDefaultSRS();
	}
	
	@Override
	public List<String> getAdditionalPropertyNames() {
		return getFeatureType().getOtherSRs();
	}

	@Override
	protected Envelope2 createBounds() {
		if(isSupported()) {
			List<WGS84BoundingBoxType> bboxes = getFeatureType().getWGS84BoundingBoxes();
			// Exactly one box is turned into an envelope; an empty list falls through to null
			// without any log entry.
			if(bboxes.size() == 1) {
				WGS84BoundingBoxType box = bboxes.get(0);
				// Arguments go in the order lower x, upper x, lower y, upper y, e.g. lower corner
				// [5, 45] and upper [10, 50] give Envelope2(5, 10, 45, 50); non-numeric corner
				// text makes parseDouble throw NumberFormatException.
				return new Envelope2(Double.parseDouble(box.getLowerCorner().get(0)), Double.parseDouble(box.getUpperCorner().get(0)), Double.parseDouble(box.getLowerCorner().get(1)), Double.parseDouble(box.getUpperCorner().get(1)));
			} else if(bboxes.size() > 1) {
				// The exception is only logged, not thrown, so several boxes still end with null
				// bounds.
				new UncheckedException("The service indicates where various clusters of data may exist (where the probability of finding feature data is high). Ignore it (only a simple rectangle can be taken into account).", null, LOG_ERROR_CODE.OGC_MULTI_BOUNDINGBOX_NOT_SUPPORTED).log();
			}
		}
		return null;
	}

	@Override
	public XmlNamespace getXmlSchemaType() {
		return XmlNamespace.GML;
	}
}

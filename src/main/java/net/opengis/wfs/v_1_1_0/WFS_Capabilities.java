/*
 * Maps a WFS 1.1.0 capabilities document onto fields. Service identification and operations
 * metadata sit in the OWS namespace, the feature type list in the WFS namespace and the filter
 * capabilities in the OGC namespace, which is why three of the element annotations name their
 * namespace explicitly. The class has only getters, so instances are filled by unmarshalling, and
 * any section missing from the document reads back as null.
 */
package net.opengis.wfs.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import net.opengis.wfs.v_1_1_0.ogc_simple.Filter_Capabilities;
import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.OperationsMetadata;
import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.ServiceIdentification;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The capabilities document of a WFS 1.1.0 server (root element WFS_Capabilities).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WFS_CapabilitiesType", propOrder = {"serviceIdentification", "operationsMetadata", "featureTypeList", "filter_Capabilities", "otherElements"})
@XmlRootElement(name = "WFS_Capabilities")
public class WFS_Capabilities implements WFSConfigElement {

	@XmlElement(name = "ServiceIdentification", namespace = "http://www.opengis.net/ows")
	protected ServiceIdentification serviceIdentification;

	@XmlElement(name = "OperationsMetadata", namespace = "http://www.opengis.net/ows")
	protected OperationsMetadata operationsMetadata;

	@XmlElement(name = "FeatureTypeList")
	protected FeatureTypeList featureTypeList;

	@XmlElement(name = "Filter_Capabilities", namespace = "http://www.opengis.net/ogc")
	protected Filter_Capabilities filter_Capabilities;

	// Any other child of WFS_Capabilities is kept here as a DOM Element; propOrder places these
	// after the four mapped sections when writing.
	@XmlAnyElement
	protected List<Element> otherElements;

	public ServiceIdentification getServiceIdentification() {
		return serviceIdentification;
	}

	public OperationsMetadata getOperationsMetadata() {
		return operationsMetadata;
	}

	public FeatureTypeList getFeatureTypeList() {
		return featureTypeList;
	}

	public Filter_Capabilities getFilter_Capabilities() {
		return filter_Capabilities;
	}
}

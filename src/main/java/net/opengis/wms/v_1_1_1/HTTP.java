/*
 * Holds the Get and Post endpoint beans of one DCPType; each field remains null when its child
 * element is missing.
 */
package net.opengis.wms.v_1_1_1;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The HTTP GET and POST endpoints of an operation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"get", "post"})
public class HTTP implements WMSConfigElement {

	@XmlElement(name = "Get")
	protected Get get;

	@XmlElement(name = "Post")
	protected Post post;

	public Get getGet() {
		return get;
	}

	public Post getPost() {
		return post;
	}

	// Swaps in a new Post endpoint; with null, marshalling omits the Post element.
	public void setPost(Post value) {
		this.post = value;
	}
}

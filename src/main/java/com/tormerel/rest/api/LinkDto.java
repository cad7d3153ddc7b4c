package com.tormerel.rest.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A DTO for {@link javax.ws.rs.core.Link} to use with hypermedia-driven RESTful APIs.
 *
 */
@XmlRootElement(name = "link")
@ApiModel(description = "Link for hypermedia-driven REST API")
public class LinkDto implements IDtoSerializableAsJson {
	
	/** The HREF. */
    @Expose
    @SerializedName("href")
    @ApiModelProperty(example = "http://localhost/WebOffice/rest/agol-webmaps/06238ff3ca8545b882ddc500b5680744")
	private String href;

	/**
	 * Gets the HREF.
	 *
	 * @return The HREF
	 */
    @XmlElement(name = "href")
	public String getHref() {
		// Null until set; the field is written to JSON only through Gson because of Expose.
		return href;
	}

	/**
	 * Sets the HREF.
	 *
	 * @param href The HREF
	 */
	public void setHref(String href) {
		this.href = href;
	}
	
}

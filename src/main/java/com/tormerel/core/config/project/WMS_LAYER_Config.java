/*
 * Describes one WMS_LAYER element, adding display attributes to the layer identity inherited from
 * Wms_Baselayer. Every attribute is stored as a nullable wrapper, so an absent attribute stays
 * absent across a round trip. The getters turn null into a fixed default: lyvis becomes AUTO,
 * toc_visible, toc_switchable and expandable default to true, and isexpd, queryable and
 * include_maptip default to false.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No propOrder is given because every field added here is an attribute; element order comes only
 * from the lynamewms element in Wms_Baselayer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wms_layer")
@XmlRootElement(name = "WMS_LAYER")
public class WMS_LAYER_Config extends Wms_Baselayer implements Serializable {
	private static final long serialVersionUID = 44441L;
	@XmlAttribute(name = "lyvis")
	protected Status_On_Off_List lyvis;
	@XmlAttribute(name = "toc_visible")
	protected Boolean toc_Visible;
	@XmlAttribute(name = "toc_switchable")
	protected Boolean toc_Switchable;
	@XmlAttribute(name = "expandable")
	protected Boolean expandable;
	@XmlAttribute(name = "isexpd")
	protected Boolean isexpd;
	@XmlAttribute(name = "queryable")
	protected Boolean queryable;
	@XmlAttribute(name = "include_maptip")
	protected Boolean include_Maptip;

	public Status_On_Off_List getLyvis() {
		if (lyvis == null) {
			return Status_On_Off_List.AUTO;
		} else {
			return lyvis;
		}
	}

	public void setLyvis(Status_On_Off_List lyvis) {
		this.lyvis = lyvis;
	}

	/**
	 * Example: with no toc_visible attribute the layer reports true; setToc_Visible(false) makes
	 * it false, and setToc_Visible(null) brings back true.
	 */
	public boolean isToc_Visible() {
		if (toc_Visible == null) {
			return true;
		} else {
			return toc_Visible;
		}
	}

	public void setToc_Visible(Boolean toc_Visible) {
		this.toc_Visible = toc_Visible;
	}

	public boolean isToc_Switchable() {
		if (toc_Switchable == null) {
			return true;
		} else {
			return toc_Switchable;
		}
	}

	public void setToc_Switchable(Boolean toc_Switchable) {
		this.toc_Switchable = toc_Switchable;
	}

	public boolean isExpandable() {
		if (expandable == null) {
			return true;
		} else {
			return expandable;
		}
	}

	public void setExpandable(Boolean expandable) {
		this.expandable = expandable;
	}

	/**
	 * isexpd defaults the opposite way from expandable: unset means false, so a layer is
	 * expandable but not expanded unless the XML says otherwise.
	 */
	public boolean isIsexpd() {
		if (isexpd == null) {
			return false;
		} else {
			return isexpd;
		}
	}

	public void setIsexpd(Boolean isexpd) {
		this.isexpd = isexpd;
	}

	/**
	 * A layer is only queryable when the attribute explicitly says true; a missing attribute or a
	 * null set through the setter both give false.
	 */
	public boolean isQueryable() {
		if (queryable == null) {
			return false;
		} else {
			return queryable;
		}
	}

	public void setQueryable(Boolean queryable) {
		this.queryable = queryable;
	}

	public boolean isInclude_Maptip() {
		if (include_Maptip == null) {
			return false;
		} else {
			return include_Maptip;
		}
	}

	public void setInclude_Maptip(Boolean include_Maptip) {
		this.include_Maptip = include_Maptip;
	}
}

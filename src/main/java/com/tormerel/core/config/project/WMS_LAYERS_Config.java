/*
 * Maps the WMS_LAYERS element: an ordered list of WMS_LAYER children, a flag about the table of
 * contents and a RowID. The children are read and written through the field and reached through
 * getWMS_LAYERS, which replaces a null list with an empty one before returning it.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "wms_LAYERS" })
@XmlRootElement(name = "WMS_LAYERS")
public class WMS_LAYERS_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
	// Unlike WFS_SERVICE and WMS_SERVICE_DESC in the sibling list classes, these elements are not
	// marked required.
	@XmlElement(name = "WMS_LAYER")
	protected List<WMS_LAYER_Config> wms_LAYERS = new FixedList<>();
	@XmlAttribute(name = "toc_visible_listed_layers_only")
	protected Boolean toc_Visible_Listed_Layers_Only;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public List<WMS_LAYER_Config> getWMS_LAYERS() {
		if (wms_LAYERS == null) {
			wms_LAYERS = new FixedList<>();
		}
		return wms_LAYERS;
	}

	// An absent attribute reads as false, and setting null returns to that state, so only an
	// explicit true turns the flag on.
	public boolean isToc_Visible_Listed_Layers_Only() {
		if (toc_Visible_Listed_Layers_Only == null) {
			return false;
		} else {
			return toc_Visible_Listed_Layers_Only;
		}
	}

	public void setToc_Visible_Listed_Layers_Only(Boolean toc_Visible_Listed_Layers_Only) {
		this.toc_Visible_Listed_Layers_Only = toc_Visible_Listed_Layers_Only;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}

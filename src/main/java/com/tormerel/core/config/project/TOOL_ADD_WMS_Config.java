/*
 * Binds a TOOL_ADD_WMS element: an optional WMS_LIST child plus three csw attributes, on top of
 * Tool_Base_Standard. Only the use_csw flag gets a default. The csw_url and csw_action strings
 * come back exactly as read, or null when absent.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ADD WMS web sevice (tool) - JAXB typemapping
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_add_wms_", propOrder = {
    "wms_LIST"
})
@XmlRootElement(name = "TOOL_ADD_WMS")
public class TOOL_ADD_WMS_Config extends Tool_Base_Standard implements Serializable {
	private static final long serialVersionUID = 44441L;

	@XmlElement(name = "WMS_LIST")
	protected WMS_LIST_Config wms_LIST;

    @XmlAttribute(name = "use_csw")
    protected Boolean use_Csw;

    @XmlAttribute(name = "csw_url")
    protected String csw_Url;

    @XmlAttribute(name = "csw_action")
    protected String csw_Action;

	public WMS_LIST_Config getWMS_LIST() {
		return wms_LIST;
	}

	public void setWMS_LIST(WMS_LIST_Config wms_LIST) {
		this.wms_LIST = wms_LIST;
	}

    // Reports false unless the attribute was explicitly true. The null check also avoids the
    // NullPointerException that unboxing a null Boolean would throw.
    public boolean isUse_Csw() {
        if (use_Csw == null) {
            return false;
        } else {
            return use_Csw;
        }
    }

    public void setUse_Csw(Boolean use_Csw) {
        this.use_Csw = use_Csw;
    }

    // There is no fallback here: this returns null if csw_url was not present, even when
    // isUse_Csw() is true, so callers must check it.
    public String getCsw_Url() {
        return csw_Url;
    }

    public void setCsw_Url(String csw_Url) {
        this.csw_Url = csw_Url;
    }

    public String getCsw_Action() {
        return csw_Action;
    }

    public void setCsw_Action(String csw_Action) {
        this.csw_Action = csw_Action;
    }
}

/*
 * Binds a TOOL_ADD_AGS_REST element: an optional AGS_REST_LIST child element and an
 * enable_immediate_query attribute, on top of the fields inherited from Tool_Base_Standard. Absent
 * values stay null in the fields, and only the flag's getter turns that null into a default.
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
 * ADD REST web sevice (tool) - JAXB typemapping
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_add_ags_rest_", propOrder = {
    "ags_REST_LIST"
})
@XmlRootElement(name = "TOOL_ADD_AGS_REST")
public class TOOL_ADD_AGS_REST_Config extends Tool_Base_Standard implements Serializable {
	private static final long serialVersionUID = 44441L;

	@XmlElement(name = "AGS_REST_LIST")
	protected AGS_REST_LIST_Config ags_REST_LIST;

    @XmlAttribute(name = "enable_immediate_query")
    protected Boolean enable_Immediate_Query;

	public AGS_REST_LIST_Config getAGS_REST_LIST() {
		return ags_REST_LIST;
	}

	public void setAGS_REST_LIST(AGS_REST_LIST_Config ags_REST_LIST) {
		this.ags_REST_LIST = ags_REST_LIST;
	}

    // Returns false when the attribute was absent or set to null. The null check is needed because
    // returning the Boolean field directly would auto-unbox null and throw NullPointerException.
    public boolean isEnable_Immediate_Query() {
        if (enable_Immediate_Query == null) {
            return false;
        } else {
            return enable_Immediate_Query;
        }
    }

    public void setEnable_Immediate_Query(Boolean enable_Immediate_Query) {
        this.enable_Immediate_Query = enable_Immediate_Query;
    }
}

/*
 * Binds a TOOL_AGDA_GEOOFFICE_ONLINE element: an optional PROJECTIONLIST child plus attributes for
 * a base URL, input and output projections, and five feature toggles. Most getters replace an
 * absent value with a built-in default. The base URL falls back to a fixed address, the output
 * projection to AUTOMATIC, and each of the five toggles to true. The flags in the neighbouring
 * tool classes default to false instead. The input projection is the exception and is returned
 * exactly as stored.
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
 * AGDA Geooffice Online (tool) - JAXB typemapping
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_agda_geooffice_online", propOrder = {
    "projectionlist"
})
@XmlRootElement(name = "TOOL_AGDA_GEOOFFICE_ONLINE")
public class TOOL_AGDA_GEOOFFICE_ONLINE_Config extends Tool_Base_Standard implements Serializable {
	private static final long serialVersionUID = 44441L;

	@XmlElement(name = "PROJECTIONLIST")
	protected PROJECTIONLIST_Config projectionlist;

	@XmlAttribute(name = "base_url")
	protected String base_Url;

	// This attribute is marked required for JAXB, yet its getter applies no default.
	// getProjection_Input() therefore returns null whenever this field was never set, and callers
	// should not assume a value.
	@XmlAttribute(name = "projection_input", required = true)
	protected Geooffice_Tool_Projection_Input_List projection_Input;

	@XmlAttribute(name = "projection_output")
	protected Geooffice_Tool_Projection_List projection_Output;

	@XmlAttribute(name = "use_bev_gst_queries_tool")
	protected Boolean use_Bev_Gst_Queries_Tool;

    @XmlAttribute(name = "use_bev_regions_queries_tool")
    protected Boolean use_Bev_Regions_Queries_Tool;

    @XmlAttribute(name = "use_judiciary_gst_queries_tool")
    protected Boolean use_Judiciary_Gst_Queries_Tool;

    @XmlAttribute(name = "use_judiciary_ez_queries_tool")
    protected Boolean use_Judiciary_Ez_Queries_Tool;

    @XmlAttribute(name = "use_add_online_data_tool")
    protected Boolean use_Add_Online_Data_Tool;

	public PROJECTIONLIST_Config getPROJECTIONLIST() {
		return projectionlist;
	}

	public void setPROJECTIONLIST(PROJECTIONLIST_Config projectionlist) {
		this.projectionlist = projectionlist;
	}

	// Substitutes a fixed default URL while the field is null. For example, calling
	// setBase_Url(null) after setting another URL makes this getter return the default again, not
	// null.
	public String getBase_Url() {
		if (base_Url == null) {
			return "https://www.agda.at/GeoOffice/";
		} else {
			return base_Url;
		}
	}

	public void setBase_Url(String base_Url) {
		this.base_Url = base_Url;
	}

	public Geooffice_Tool_Projection_Input_List getProjection_Input() {
		return projection_Input;
	}

	public void setProjection_Input(Geooffice_Tool_Projection_Input_List projection_Input) {
		this.projection_Input = projection_Input;
	}

	// Falls back to Geooffice_Tool_Projection_List.AUTOMATIC when projection_output is missing, so
	// callers never receive null from this getter.
	public Geooffice_Tool_Projection_List getProjection_Output() {
		if (projection_Output == null) {
			return Geooffice_Tool_Projection_List.AUTOMATIC;
		} else {
			return projection_Output;
		}
	}

	public void setProjection_Output(Geooffice_Tool_Projection_List projection_Output) {
		this.projection_Output = projection_Output;
	}

    // The five toggle getters share one rule: null means enabled. A document that omits
    // use_bev_gst_queries_tool turns that tool on, and only an explicit false disables it. The
    // check also keeps the Boolean from being unboxed while null.
    public boolean isUse_Bev_Gst_Queries_Tool() {
        if (use_Bev_Gst_Queries_Tool == null) {
            return true;
        } else {
            return use_Bev_Gst_Queries_Tool;
        }
    }

    public void setUse_Bev_Gst_Queries_Tool(Boolean use_Bev_Gst_Queries_Tool) {
        this.use_Bev_Gst_Queries_Tool = use_Bev_Gst_Queries_Tool;
    }

    public boolean isUse_Bev_Regions_Queries_Tool() {
        if (use_Bev_Regions_Queries_Tool == null) {
            return true;
        } else {
            return use_Bev_Regions_Queries_Tool;
        }
    }

    public void setUse_Bev_Regions_Queries_Tool(Boolean use_Bev_Regions_Queries_Tool) {
        this.use_Bev_Regions_Queries_Tool = use_Bev_Regions_Queries_Tool;
    }

    public boolean isUse_Judiciary_Gst_Queries_Tool() {
        if (use_Judiciary_Gst_Queries_Tool == null) {
            return true;
        } else {
            return use_Judiciary_Gst_Queries_Tool;
        }
    }

    public void setUse_Judiciary_Gst_Queries_Tool(Boolean use_Judiciary_Gst_Queries_Tool) {
        this.use_Judiciary_Gst_Queries_Tool = use_Judiciary_Gst_Queries_Tool;
    }

    public boolean isUse_Judiciary_Ez_Queries_Tool() {
        if (use_Judiciary_Ez_Queries_Tool == null) {
            return true;
        } else {
            return use_Judiciary_Ez_Queries_Tool;
        }
    }

    public void setUse_Judiciary_Ez_Queries_Tool(Boolean use_Judiciary_Ez_Queries_Tool) {
        this.use_Judiciary_Ez_Queries_Tool = use_Judiciary_Ez_Queries_Tool;
    }

    public boolean isUse_Add_Online_Data_Tool() {
        if (use_Add_Online_Data_Tool == null) {
            return true;
        } else {
            return use_Add_Online_Data_Tool;
        }
    }

    public void setUse_Add_Online_Data_Tool(Boolean use_Add_Online_Data_Tool) {
        this.use_Add_Online_Data_Tool = use_Add_Online_Data_Tool;
    }
}

package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Reference elements are written before basemap references, following propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

    "mapservice_Reference_Element",
    "basemap_MODEL_REFERENCES"
    
})
@XmlRootElement(name = "TOC_CONFIG")
public class TOC_CONFIG_Config extends ProjectConfigParameter implements Serializable{

	private final static long serialVersionUID = 44441L;
	// Each element name maps to its own config class, so the list can mix these four types; their
	// order in the XML is kept.
	@XmlElements({
        // FixedList is used both at construction and in the lazy getter, so the list type stays
        // the same either way.
        @XmlElement(name = "AGS_PORTAL_ITEM_REFERENCE", type = AGS_PORTAL_ITEM_REFERENCE_Config.class),
        @XmlElement(name = "MAPSERVICE_REFERENCE", type = MAPSERVICE_REFERENCE_Config.class),
        @XmlElement(name = "MAPSERVICE_REFERENCE_WMS", type = MAPSERVICE_REFERENCE_WMS_Config.class),
        @XmlElement(name = "MAPSERVICE_GROUP", type = MAPSERVICE_GROUP_Config.class)
    })
    protected List<ProjectConfigParameter> mapservice_Reference_Element = new FixedList<ProjectConfigParameter>();
	
	// Repeated BASEMAP_MODEL_REFERENCE elements fill this list; with none present it stays empty
	// rather than null.
	@XmlElement(name = "BASEMAP_MODEL_REFERENCE")
    protected List<BASEMAP_MODEL_REFERENCE_Config> basemap_MODEL_REFERENCES = new FixedList<BASEMAP_MODEL_REFERENCE_Config>();
    
    @XmlAttribute(name = "show")
    protected Boolean show;
    @XmlAttribute(name = "auto_update_map")
    protected Boolean auto_Update_Map;
    // auto_update_timeout is BigInteger, so it has no int range limit; the getter returns 500 when
    // it is unset.
    @XmlAttribute(name = "auto_update_timeout")
    protected BigInteger auto_Update_Timeout;
    @XmlAttribute(name = "usedynamic")
    protected Boolean usedynamic;
    @XmlAttribute(name = "show_tocmode_button")
    protected Boolean show_Tocmode_Button;
    @XmlAttribute(name = "set_parent_groups_visible")
    protected Boolean set_Parent_Groups_Visible;
    @XmlAttribute(name = "toc_rowheight_dynamic")
    protected Boolean toc_Rowheight_Dynamic;
    @XmlAttribute(name = "ref_repmodel_category")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Repmodel_Category;
    @XmlAttribute(name = "show_visible_scale_level_tooltip")
    protected Boolean show_Visible_Scale_Level_Tooltip;
    // Boxed so an absent attribute can fall back to its default; the legend entry caps default to
    // 200 for features and 25 for rasters.
    @XmlAttribute(name = "max_feature_legend_entries")
    protected Integer max_Feature_Legend_Entries;
    @XmlAttribute(name = "max_raster_legend_entries")
    protected Integer max_Raster_Legend_Entries;
    @XmlAttribute(name = "nodes_moveable")
    protected Boolean nodes_Moveable;
    @XmlAttribute(name = "filter_active")
    protected Boolean filter_Active;
    @XmlAttribute(name = "filter_start_min_length")
    protected BigInteger filter_Start_Min_Length;
    @XmlAttribute(name = "filter_start_search_timeout")
    protected BigInteger filter_Start_Search_Timeout;
    // A static final field is not an instance field, so under field access this attribute is not
    // expected to be bound.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the mapservice_Reference_Element property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mapservice_Reference_Element property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMapservice_Reference_Element().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AGS_PORTAL_ITEM_REFERENCE_Config }
     * {@link MAPSERVICE_REFERENCE_Config }
     * {@link MAPSERVICE_REFERENCE_WMS_Config }
     * {@link MAPSERVICE_GROUP_Config }
     * 
     * 
     */
    public List<ProjectConfigParameter> getMapservice_Reference_Element() {
        // The field is initialised at construction, but this check keeps the getter from returning
        // null if it was set to null some other way.
        if (mapservice_Reference_Element == null) {
            mapservice_Reference_Element = new FixedList<ProjectConfigParameter>();
        }
        return this.mapservice_Reference_Element;
    }
    
    /**
     * Gets the value of the basemap_MODEL_REFERENCES property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the basemap_MODEL_REFERENCES property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBASEMAP_MODEL_REFERENCES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BASEMAP_MODEL_REFERENCE_Config }
     * 
     * 
     */
    public List<BASEMAP_MODEL_REFERENCE_Config> getBASEMAP_MODEL_REFERENCES() {
        // The same null guard as for the reference list, so callers can always add to the returned
        // list.
        if (basemap_MODEL_REFERENCES == null) {
            basemap_MODEL_REFERENCES = new FixedList<BASEMAP_MODEL_REFERENCE_Config>();
        }
        return this.basemap_MODEL_REFERENCES;
    }


    /**
     * Gets the value of the show property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShow() {
        // The TOC is shown unless show is set to false explicitly.
        if (show == null) {
            return true;
        } else {
            return show;
        }
    }

    /**
     * Sets the value of the show property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow(Boolean value) {
        this.show = value;
    }

    /**
     * Gets the value of the auto_Update_Map property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isAuto_Update_Map() {
        if (auto_Update_Map == null) {
            return true;
        } else {
            return auto_Update_Map;
        }
    }

    /**
     * Sets the value of the auto_Update_Map property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAuto_Update_Map(Boolean value) {
        this.auto_Update_Map = value;
    }

    /**
     * Gets the value of the auto_Update_Timeout property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getAuto_Update_Timeout() {
        // A new BigInteger of 500 is built on each call when unset; it is compared by value, so
        // the new instance makes no difference.
        if (auto_Update_Timeout == null) {
            return new BigInteger("500");
        } else {
            return auto_Update_Timeout;
        }
    }

    /**
     * Sets the value of the auto_Update_Timeout property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setAuto_Update_Timeout(BigInteger value) {
        this.auto_Update_Timeout = value;
    }

    /**
     * Gets the value of the usedynamic property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUsedynamic() {
        // usedynamic defaults to true when the attribute is absent.
        if (usedynamic == null) {
            return true;
        } else {
            return usedynamic;
        }
    }

    /**
     * Sets the value of the usedynamic property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUsedynamic(Boolean value) {
        this.usedynamic = value;
    }

    /**
     * Gets the value of the show_Tocmode_Button property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShow_Tocmode_Button() {
        if (show_Tocmode_Button == null) {
            return true;
        } else {
            return show_Tocmode_Button;
        }
    }

    /**
     * Sets the value of the show_Tocmode_Button property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Tocmode_Button(Boolean value) {
        this.show_Tocmode_Button = value;
    }

    /**
     * Gets the value of the set_Parent_Groups_Visible property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isSet_Parent_Groups_Visible() {
        // Parent groups are not made visible unless set_parent_groups_visible is true.
        if (set_Parent_Groups_Visible == null) {
            return false;
        } else {
            return set_Parent_Groups_Visible;
        }
    }

    /**
     * Sets the value of the set_Parent_Groups_Visible property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSet_Parent_Groups_Visible(Boolean value) {
        this.set_Parent_Groups_Visible = value;
    }

    /**
     * Gets the value of the toc_Rowheight_Dynamic property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isToc_Rowheight_Dynamic() {
        if (toc_Rowheight_Dynamic == null) {
            return true;
        } else {
            return toc_Rowheight_Dynamic;
        }
    }

    /**
     * Sets the value of the toc_Rowheight_Dynamic property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setToc_Rowheight_Dynamic(Boolean value) {
        this.toc_Rowheight_Dynamic = value;
    }

    /**
     * Gets the value of the ref_Repmodel_Category property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Repmodel_Category() {
        return ref_Repmodel_Category;
    }

    /**
     * Sets the value of the ref_Repmodel_Category property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Repmodel_Category(Object value) {
        this.ref_Repmodel_Category = value;
    }

    /**
     * Gets the value of the show_Visible_Scale_Level_Tooltip property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShow_Visible_Scale_Level_Tooltip() {
        if (show_Visible_Scale_Level_Tooltip == null) {
            return false;
        } else {
            return show_Visible_Scale_Level_Tooltip;
        }
    }

    /**
     * Sets the value of the show_Visible_Scale_Level_Tooltip property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Visible_Scale_Level_Tooltip(Boolean value) {
        this.show_Visible_Scale_Level_Tooltip = value;
    }

    /**
     * Gets the value of the max_Feature_Legend_Entries property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public int getMax_Feature_Legend_Entries() {
        if (max_Feature_Legend_Entries == null) {
            return  200;
        } else {
            return max_Feature_Legend_Entries;
        }
    }

    /**
     * Sets the value of the max_Feature_Legend_Entries property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMax_Feature_Legend_Entries(Integer value) {
        this.max_Feature_Legend_Entries = value;
    }

    /**
     * Gets the value of the max_Raster_Legend_Entries property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public int getMax_Raster_Legend_Entries() {
        if (max_Raster_Legend_Entries == null) {
            return  25;
        } else {
            return max_Raster_Legend_Entries;
        }
    }

    /**
     * Sets the value of the max_Raster_Legend_Entries property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMax_Raster_Legend_Entries(Integer value) {
        this.max_Raster_Legend_Entries = value;
    }

    /**
     * Gets the value of the nodes_Moveable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isNodes_Moveable() {
        if (nodes_Moveable == null) {
            return false;
        } else {
            return nodes_Moveable;
        }
    }

    /**
     * Sets the value of the nodes_Moveable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNodes_Moveable(Boolean value) {
        this.nodes_Moveable = value;
    }

    /**
     * Gets the value of the filter_Active property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isFilter_Active() {
        if (filter_Active == null) {
            return false;
        } else {
            return filter_Active;
        }
    }

    /**
     * Sets the value of the filter_Active property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setFilter_Active(Boolean value) {
        this.filter_Active = value;
    }

    /**
     * Gets the value of the filter_Start_Min_Length property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getFilter_Start_Min_Length() {
        // Missing filter_start_min_length defaults to 1.
        if (filter_Start_Min_Length == null) {
            return new BigInteger("1");
        } else {
            return filter_Start_Min_Length;
        }
    }

    /**
     * Sets the value of the filter_Start_Min_Length property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setFilter_Start_Min_Length(BigInteger value) {
        this.filter_Start_Min_Length = value;
    }

    /**
     * Gets the value of the filter_Start_Search_Timeout property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getFilter_Start_Search_Timeout() {
        // Missing filter_start_search_timeout defaults to 500, the same as auto_update_timeout.
        if (filter_Start_Search_Timeout == null) {
            return new BigInteger("500");
        } else {
            return filter_Start_Search_Timeout;
        }
    }

    /**
     * Sets the value of the filter_Start_Search_Timeout property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setFilter_Start_Search_Timeout(BigInteger value) {
        this.filter_Start_Search_Timeout = value;
    }

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}

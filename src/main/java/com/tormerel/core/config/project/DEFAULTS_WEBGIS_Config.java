package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Every non-static field binds directly by XML name under field access, so the getter defaults
 * below apply only to Java callers. A missing attribute stays null in the field and is left out
 * again when the object is marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "DEFAULTS_WEBGIS")
public class DEFAULTS_WEBGIS_Config extends ProjectConfigParameter implements Serializable {

	/**
	 * This class and the other project config classes use the same serialVersionUID. Changing the
	 * fields without changing this number can break reading previously serialized instances.
	 */
	private static final long serialVersionUID = 44441L;
	/**
	 * Fields are left null when the attribute is absent. Callers should go through the getters,
	 * which replace null with the defaults listed there.
	 */
	@XmlAttribute(name = "pixeltolerance")
    protected BigInteger pixeltolerance;
    @XmlAttribute(name = "showxys")
    protected Boolean showxys;
    @XmlAttribute(name = "show_coord_scale_control")
    protected Boolean show_Coord_Scale_Control;
    @XmlAttribute(name = "coords_label")
    protected Coord_Display_List coords_Label;
    @XmlAttribute(name = "showoverview")
    protected Boolean showoverview;
    @XmlAttribute(name = "provide_navipanel")
    protected Boolean provide_Navipanel;
    @XmlAttribute(name = "show_navipanel")
    protected Boolean show_Navipanel;
    @XmlAttribute(name = "provide_lodlist")
    protected Boolean provide_Lodlist;
    @XmlAttribute(name = "visualsearch")
    protected Search_Mapmode_List visualsearch;
    /**
     * The adapter maps this free-form simple-typed attribute to and from an Object. There is no
     * default, so the getter can return null.
     */
    @XmlAttribute(name = "ref_repmodel")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Repmodel;
    @XmlAttribute(name = "layerchoice_visible_only")
    protected Boolean layerchoice_Visible_Only;
    @XmlAttribute(name = "use_all_layers")
    protected Boolean use_All_Layers;
    @XmlAttribute(name = "disp_multi_ly_sel")
    protected Boolean disp_Multi_Ly_Sel;
    @XmlAttribute(name = "std_mousewheel_direction")
    protected Boolean std_Mousewheel_Direction;
    /**
     * This count is kept as a String and is not parsed or range-checked here. Any text that
     * appears in the attribute is passed through unchanged.
     */
    @XmlAttribute(name = "searchresult_rowcount")
    protected String searchresult_Rowcount;
    /**
     * This attribute has no default. Its getter returns null when the attribute is absent.
     */
    @XmlAttribute(name = "active_gui_module")
    protected Gui_Module_List active_Gui_Module;
    @XmlAttribute(name = "show_null_values")
    protected Boolean show_Null_Values;
    @XmlAttribute(name = "maximizemap")
    protected Boolean maximizemap;
    @XmlAttribute(name = "maximizeribbon")
    protected Boolean maximizeribbon;
    @XmlAttribute(name = "show_construction")
    protected Boolean show_Construction;
    /**
     * This is a static final constant, so every instance shares it. It holds no per-instance
     * attribute state and no setter changes it.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    /**
     * This is the row key carried as an attribute. It is null until it is set or read from XML,
     * and no default is applied.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the pixeltolerance property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getPixeltolerance() {
        // A missing tolerance yields 4. A new BigInteger is built on each call, and the field
        // itself stays null.
        if (pixeltolerance == null) {
            return new BigInteger("4");
        } else {
            return pixeltolerance;
        }
    }

    /**
     * Sets the value of the pixeltolerance property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setPixeltolerance(BigInteger value) {
        // Passing null clears the stored value, so the getter goes back to returning 4.
        this.pixeltolerance = value;
    }

    /**
     * Gets the value of the showxys property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShowxys() {
        // The getter returns a primitive, so a missing attribute becomes true. Callers cannot tell
        // an absent value from an explicit true.
        if (showxys == null) {
            return true;
        } else {
            return showxys;
        }
    }

    /**
     * Sets the value of the showxys property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShowxys(Boolean value) {
        // Setting null restores the default of true, not false.
        this.showxys = value;
    }

    /**
     * Gets the value of the show_Coord_Scale_Control property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShow_Coord_Scale_Control() {
        // An absent value is treated as true.
        if (show_Coord_Scale_Control == null) {
            return true;
        } else {
            return show_Coord_Scale_Control;
        }
    }

    /**
     * Sets the value of the show_Coord_Scale_Control property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Coord_Scale_Control(Boolean value) {
        this.show_Coord_Scale_Control = value;
    }

    /**
     * Gets the value of the coords_Label property.
     * 
     * @return
     *     possible object is
     *     {@link Coord_Display_List }
     *     
     */
    public Coord_Display_List getCoords_Label() {
        // The default of STATUSBAR applies only in the getter. The field stays null, so
        // marshalling still omits the attribute.
        if (coords_Label == null) {
            return Coord_Display_List.STATUSBAR;
        } else {
            return coords_Label;
        }
    }

    /**
     * Sets the value of the coords_Label property.
     * 
     * @param value
     *     allowed object is
     *     {@link Coord_Display_List }
     *     
     */
    public void setCoords_Label(Coord_Display_List value) {
        this.coords_Label = value;
    }

    /**
     * Gets the value of the showoverview property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShowoverview() {
        // An absent value is treated as true.
        if (showoverview == null) {
            return true;
        } else {
            return showoverview;
        }
    }

    /**
     * Sets the value of the showoverview property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShowoverview(Boolean value) {
        this.showoverview = value;
    }

    /**
     * Gets the value of the provide_Navipanel property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isProvide_Navipanel() {
        // An absent value is treated as true.
        if (provide_Navipanel == null) {
            return true;
        } else {
            return provide_Navipanel;
        }
    }

    /**
     * Sets the value of the provide_Navipanel property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setProvide_Navipanel(Boolean value) {
        this.provide_Navipanel = value;
    }

    /**
     * Gets the value of the show_Navipanel property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShow_Navipanel() {
        // An absent value is treated as true.
        if (show_Navipanel == null) {
            return true;
        } else {
            return show_Navipanel;
        }
    }

    /**
     * Sets the value of the show_Navipanel property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Navipanel(Boolean value) {
        this.show_Navipanel = value;
    }

    /**
     * Gets the value of the provide_Lodlist property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isProvide_Lodlist() {
        // This flag defaults to false, unlike most of the display flags here, which default to
        // true.
        if (provide_Lodlist == null) {
            return false;
        } else {
            return provide_Lodlist;
        }
    }

    /**
     * Sets the value of the provide_Lodlist property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setProvide_Lodlist(Boolean value) {
        this.provide_Lodlist = value;
    }

    /**
     * Gets the value of the visualsearch property.
     * 
     * @return
     *     possible object is
     *     {@link Search_Mapmode_List }
     *     
     */
    public Search_Mapmode_List getVisualsearch() {
        // A missing value yields MAP___AND___ZOOM without storing it.
        if (visualsearch == null) {
            return Search_Mapmode_List.MAP___AND___ZOOM;
        } else {
            return visualsearch;
        }
    }

    /**
     * Sets the value of the visualsearch property.
     * 
     * @param value
     *     allowed object is
     *     {@link Search_Mapmode_List }
     *     
     */
    public void setVisualsearch(Search_Mapmode_List value) {
        this.visualsearch = value;
    }

    /**
     * Gets the value of the ref_Repmodel property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Repmodel() {
        // This may return null, because no default exists for this attribute.
        return ref_Repmodel;
    }

    /**
     * Sets the value of the ref_Repmodel property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Repmodel(Object value) {
        this.ref_Repmodel = value;
    }

    /**
     * Gets the value of the layerchoice_Visible_Only property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isLayerchoice_Visible_Only() {
        // This flag defaults to false.
        if (layerchoice_Visible_Only == null) {
            return false;
        } else {
            return layerchoice_Visible_Only;
        }
    }

    /**
     * Sets the value of the layerchoice_Visible_Only property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLayerchoice_Visible_Only(Boolean value) {
        this.layerchoice_Visible_Only = value;
    }

    /**
     * Gets the value of the use_All_Layers property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_All_Layers() {
        // This flag defaults to false.
        if (use_All_Layers == null) {
            return false;
        } else {
            return use_All_Layers;
        }
    }

    /**
     * Sets the value of the use_All_Layers property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_All_Layers(Boolean value) {
        this.use_All_Layers = value;
    }

    /**
     * Gets the value of the disp_Multi_Ly_Sel property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isDisp_Multi_Ly_Sel() {
        // This flag defaults to false.
        if (disp_Multi_Ly_Sel == null) {
            return false;
        } else {
            return disp_Multi_Ly_Sel;
        }
    }

    /**
     * Sets the value of the disp_Multi_Ly_Sel property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDisp_Multi_Ly_Sel(Boolean value) {
        this.disp_Multi_Ly_Sel = value;
    }

    /**
     * Gets the value of the std_Mousewheel_Direction property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isStd_Mousewheel_Direction() {
        // An absent value is treated as true.
        if (std_Mousewheel_Direction == null) {
            return true;
        } else {
            return std_Mousewheel_Direction;
        }
    }

    /**
     * Sets the value of the std_Mousewheel_Direction property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setStd_Mousewheel_Direction(Boolean value) {
        this.std_Mousewheel_Direction = value;
    }

    /**
     * Gets the value of the searchresult_Rowcount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSearchresult_Rowcount() {
        // A missing value yields "5". A stored value is returned verbatim, even if it is not
        // numeric.
        if (searchresult_Rowcount == null) {
            return "5";
        } else {
            return searchresult_Rowcount;
        }
    }

    /**
     * Sets the value of the searchresult_Rowcount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSearchresult_Rowcount(String value) {
        this.searchresult_Rowcount = value;
    }

    /**
     * Gets the value of the active_Gui_Module property.
     * 
     * @return
     *     possible object is
     *     {@link Gui_Module_List }
     *     
     */
    public Gui_Module_List getActive_Gui_Module() {
        // This may return null, because no fallback module is supplied.
        return active_Gui_Module;
    }

    /**
     * Sets the value of the active_Gui_Module property.
     * 
     * @param value
     *     allowed object is
     *     {@link Gui_Module_List }
     *     
     */
    public void setActive_Gui_Module(Gui_Module_List value) {
        this.active_Gui_Module = value;
    }

    /**
     * Gets the value of the show_Null_Values property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShow_Null_Values() {
        // An absent value is treated as true.
        if (show_Null_Values == null) {
            return true;
        } else {
            return show_Null_Values;
        }
    }

    /**
     * Sets the value of the show_Null_Values property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Null_Values(Boolean value) {
        this.show_Null_Values = value;
    }

    /**
     * Gets the value of the maximizemap property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isMaximizemap() {
        // This flag defaults to false, while maximizeribbon defaults to true.
        if (maximizemap == null) {
            return false;
        } else {
            return maximizemap;
        }
    }

    /**
     * Sets the value of the maximizemap property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMaximizemap(Boolean value) {
        this.maximizemap = value;
    }

    /**
     * Gets the value of the maximizeribbon property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isMaximizeribbon() {
        // An absent value is treated as true.
        if (maximizeribbon == null) {
            return true;
        } else {
            return maximizeribbon;
        }
    }

    /**
     * Sets the value of the maximizeribbon property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMaximizeribbon(Boolean value) {
        this.maximizeribbon = value;
    }

    /**
     * Gets the value of the show_Construction property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShow_Construction() {
        // An absent value is treated as true.
        if (show_Construction == null) {
            return true;
        } else {
            return show_Construction;
        }
    }

    /**
     * Sets the value of the show_Construction property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Construction(Boolean value) {
        this.show_Construction = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        // This is null when no row id was set or read.
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}

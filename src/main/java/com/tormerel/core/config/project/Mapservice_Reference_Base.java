package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Common properties for MAPSERVICE_REFERENCE_BASE elements.
 * May contain ConfigParameters: DOMAIN, COLOR_CORRECTION, FUNCTION_DEFINITION
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mapservice_reference_base")
@XmlSeeAlso({
    // Lists the concrete subclasses so JAXB knows them when this abstract type is bound.
    MAPSERVICE_REFERENCE_WMS_Config.class,
    MAPSERVICE_REFERENCE_Config.class
})
public abstract class Mapservice_Reference_Base extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
    // Required in the schema but typed Object through the adapter, so the id may arrive as any
    // simple value; compare it accordingly.
    @XmlAttribute(name = "ref_mapservice", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Mapservice;
    @XmlAttribute(name = "visible")
    protected Status_On_Off_List visible;
    @XmlAttribute(name = "toc_visible")
    protected Status_On_Off_List toc_Visible;
    @XmlAttribute(name = "minscale")
    protected BigInteger minscale;
    @XmlAttribute(name = "maxscale")
    protected BigInteger maxscale;
    @XmlAttribute(name = "isexpd")
    protected Status_On_Off_List isexpd;
    @XmlAttribute(name = "expandable")
    protected Boolean expandable;
    @XmlAttribute(name = "toc_switchable")
    protected Status_On_Off_List toc_Switchable;
    @XmlAttribute(name = "transparency")
    protected BigInteger transparency;
    // Static constant, not read from or written per instance; every reference carries the same
    // license string.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * The unique id of a Mapservice that were defined in the MAPSERVICES section of the config. Could only referenced values, if one of the optional MAPSERVICE children are defined with this id.
     * This value must be unique within all other mapservice references.
     * <br/><b>Remarks:</b>
     * <ul><li>At least one mapservice reference must be defined.
     * <li>One mapservice reference without a toc_name reference may be defined to fill the map automatically with all layers (only possible if your map supports this operation)
     * <li>If several references of the same mapserver should be used in one project configuration, this is possible by defining several references with 
     * different ref names for the mapserver. Also the visibility could be configured seperately to show / hide different add layer paths.
     * <li>These mapservice_reference ID may also be used as reference in other configuration elements. These other element will be only used, if this mapservice_reference is referenced
     * inside a mapservice_reference. Otherwise it is ignored.</ul>
     * </br>
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Mapservice() {
        return ref_Mapservice;
    }

    /**
     * Set ref_Mapservice
     * The unique id of a Mapservice that were defined in the MAPSERVICES section of the config. Could only referenced values, if one of the optional MAPSERVICE children are defined with this id.
     * This value must be unique within all other mapservice references.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Mapservice(Object value) {
        this.ref_Mapservice = value;
    }

    /**
     * Should the MAPSERVICE_REFERENCE be shown inside the map or not. This function is used by the generic layer section to decide if a referenced layer is on or off.
     * Default value: auto == On.
     * <br/>
     * 
     * @return
     *     possible object is
     *     {@link Status_On_Off_List }
     *     
     */
    public Status_On_Off_List getVisible() {
        // Unset means AUTO, so callers never see null and cannot tell an explicit auto from a
        // missing attribute.
        if (visible == null) {
            return Status_On_Off_List.AUTO;
        } else {
            return visible;
        }
    }

    /**
     * Set visible
     * Should the MAPSERVICE_REFERENCE be shown inside the map or not. This function is used by the generic layer section to decide if a referenced layer is on or off.
     * Default value: auto == On.
     * 
     * @param value
     *     allowed object is
     *     {@link Status_On_Off_List }
     *     
     */
    public void setVisible(Status_On_Off_List value) {
        this.visible = value;
    }

    /**
	 * It is used to manage the inital toc layer on/off state. Should the layer switch be shown switched on/off initially.
	 * Default: auto == On.
	 * <br/><b>Remark:</b>Either toc_visible or visible has to be set. If both are set the visible is used.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Status_On_Off_List }
	 *     
	 */
	public Status_On_Off_List getToc_Visible() {
        // Unset means AUTO, same as getVisible, so an absent toc_visible is indistinguishable from
        // an explicit auto.
        if (toc_Visible == null) {
            return Status_On_Off_List.AUTO;
        } else {
            return toc_Visible;
        }
    }

    /**
	 * It is used to manage the inital toc layer on/off state. Should the layer switch be shown switched on/off initially.
	 * Default: auto == On.
	 * <br/><b>Remark:</b>Either toc_visible or visible has to be set. If both are set the visible is used.
	 * 
     * @param value
     *     allowed object is
     *     {@link Status_On_Off_List }
     *     
     */
    public void setToc_Visible(Status_On_Off_List value) {
        this.toc_Visible = value;
    }

    /**
     * The translation only generate data if the scaling factor is below the minscale.
     * Default: 0 => No minimum scale limit.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMinscale() {
        // Unset yields a new BigInteger of 0, meaning no minimum scale limit; a configured 0 reads
        // the same.
        if (minscale == null) {
            return new BigInteger("0");
        } else {
            return minscale;
        }
    }

    /**
     * Set minscale
     * The translation only generate data if the scaling factor is below the minscale.
     * Default: 0 => No minimum scale limit.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMinscale(BigInteger value) {
        this.minscale = value;
    }

    /**
     * The translation only generate data if the scaling factor is above the maxscale.
     * Default: 0 => No max scale limit.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxscale() {
        // Unset yields 0, meaning no maximum scale limit; a configured 0 reads the same.
        if (maxscale == null) {
            return new BigInteger("0");
        } else {
            return maxscale;
        }
    }

    /**
     * Set maxscale
     * The translation only generate data if the scaling factor is above the maxscale.
     * Default: 0 => No max scale limit.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxscale(BigInteger value) {
        this.maxscale = value;
    }

    /**
     * Determines, how far the layer is expanded in the TOC. for example, how much substructure of a WMS layer is visible in the TOC.
     * Default Value: auto. auto == Star with full expansion. If only one sub-layer exists the mapservice reference is displayed as a single layer.
     * <br/><b>available options:</b>
     * <ul><li>ON/OFF: Expansion setting for layer elements. Does nothing in combination with "expandable" property defined.
     * <li>auto: Setting from the original mapservice definition is kept.
     * <li>light_expansion: Only one expansion level is used. This setting is useful for WMS/Arcserver which have several sub-layers and the default setting
     * auto provides a fully resolved layer tree. The reduction to one level provides the user a quick overview and allows switching of the whole layer.
     * This automatically disables also the expandable property (independent of a manual configuration of this property).</ul>
     * <br/>
     * 
     * @return
     *     possible object is
     *     {@link Status_On_Off_List }
     *     
     */
    public Status_On_Off_List getIsexpd() {
        // Unset means AUTO, which keeps the expansion of the original mapservice definition.
        if (isexpd == null) {
            return Status_On_Off_List.AUTO;
        } else {
            return isexpd;
        }
    }

    /**
     * Set isexpd
     * Determines, how far the layer is expanded in the TOC. for example, how much substructure of a WMS layer is visible in the TOC.
     * Default Value: auto. auto == Star with full expansion. If only one sub-layer exists the mapservice reference is displayed as a single layer.
     * available options:
     * <ul><li>ON/OFF: Expansion setting for layer elements. Does nothing in combination with "expandable" property defined.
     * <li>auto: Setting from the original mapservice definition is kept.
     * <li>light_expansion: Only one expansion level is used. This setting is useful for WMS/Arcserver which have several sub-layers and the default setting
     * auto provides a fully resolved layer tree. The reduction to one level provides the user a quick overview and allows switching of the whole layer.
     * This automatically disables also the expandable property (independent of a manual configuration of this property).</ul>
     * 
     * @param value
     *     allowed object is
     *     {@link Status_On_Off_List }
     *     
     */
    public void setIsexpd(Status_On_Off_List value) {
        this.isexpd = value;
    }

    /**
	 * Should the switch light in the toc be only shown, if you can expand the layer. Default: on.
	 * <br/>
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public boolean isExpandable() {
        // Unset means true; the return is a primitive, so a null field never reaches the caller.
        if (expandable == null) {
            return true;
        } else {
            return expandable;
        }
    }

    /**
	 * Should the switch light in the toc be only shown, if you can expand the layer. Default: on.
	 * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setExpandable(Boolean value) {
        this.expandable = value;
    }

    /**
     * Should the switch light in the toc be only shown, if the layer is actual visible. Default: on.
     * <br/>
     * 
     * @return
     *     possible object is
     *     {@link Status_On_Off_List }
     *     
     */
    public Status_On_Off_List getToc_Switchable() {
        // Unset means AUTO rather than null.
        if (toc_Switchable == null) {
            return Status_On_Off_List.AUTO;
        } else {
            return toc_Switchable;
        }
    }

    /**
     * Set toc_Switchable
     * Should the switch light in the toc be only shown, if the layer is actual visible. Default: on.
     * 
     * @param value
     *     allowed object is
     *     {@link Status_On_Off_List }
     *     
     */
    public void setToc_Switchable(Status_On_Off_List value) {
        this.toc_Switchable = value;
    }

    /**
	 * Define the transparency of the displayed layer.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getTransparency() {
        // Unlike the other getters this one has no default and returns null when unset; check
        // isSetTransparency first.
        return transparency;
    }

    /**
	 * Define the transparency of the displayed layer.
	 * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTransparency(BigInteger value) {
        this.transparency = value;
    }

    /**
     * Returns true if 'transparency' has been set in the template.
     * 
     */
    public boolean isSetTransparency() {
        // The only way to tell an absent transparency attribute from a configured one.
        return (this.transparency!= null);
    }

    /**
	 * An unique row identifier.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getRowID() {
		return rowID;
	}

    /**
     * Set row id. Is only called from intern configuration management.
     * 
     * @param rowID
     *   
     */
    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
}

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
 * Konfiguration von Tooltipp für das WebOffice
 * 
 * <p>Java class for anonymous complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="ref_queryresult" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *       &lt;attribute name="highlight_color" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="transparency" type="{http://www.w3.org/2001/XMLSchema}integer" /&gt;
 *       &lt;attribute name="maxfeatures_per_layer" type="{http://www.w3.org/2001/XMLSchema}integer" /&gt;
 *       &lt;attribute name="maxfeatures_prepared_maptip" type="{http://www.w3.org/2001/XMLSchema}integer" /&gt;
 *       &lt;attribute name="scale_limit" type="{http://www.w3.org/2001/XMLSchema}integer" /&gt;
 *       &lt;attribute name="maxscale" type="{http://www.w3.org/2001/XMLSchema}integer" /&gt;
 *       &lt;attribute name="maptip_showfieldnames" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="maptip_showobjectname" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="fetch_timeout" type="{http://www.w3.org/2001/XMLSchema}integer" /&gt;
 *       &lt;attribute name="remove_timeout" type="{http://www.w3.org/2001/XMLSchema}integer" /&gt;
 *       &lt;attribute name="line_point_buffer" type="{http://www.w3.org/2001/XMLSchema}integer" /&gt;
 *       &lt;attribute name="support_overlap" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="show_relates" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="init_relates_expanded" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" default="WebOffice Basic" /&gt;
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MAPTIP")
public class MAPTIP_Config extends ProjectConfigParameter
    implements Serializable
{

    private static final long serialVersionUID = 44441L;

    /**
     * ref_queryresult is an anySimpleType value converted by AnySimpleTypeAdapter. Its Java type
     * depends on that adapter, and the getter returns null when the attribute is absent.
     */
    @XmlAttribute(name = "ref_queryresult")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Queryresult;
    @XmlAttribute(name = "highlight_color")
    protected String highlight_Color;
    @XmlAttribute(name = "transparency")
    protected BigInteger transparency;
    @XmlAttribute(name = "maxfeatures_per_layer")
    protected BigInteger maxfeatures_Per_Layer;
    @XmlAttribute(name = "maxfeatures_prepared_maptip")
    protected BigInteger maxfeatures_Prepared_Maptip;
    @XmlAttribute(name = "scale_limit")
    protected BigInteger scale_Limit;
    @XmlAttribute(name = "maxscale")
    protected BigInteger maxscale;
    @XmlAttribute(name = "maptip_showfieldnames")
    protected Boolean maptip_Showfieldnames;
    @XmlAttribute(name = "maptip_showobjectname")
    protected Boolean maptip_Showobjectname;
    @XmlAttribute(name = "fetch_timeout")
    protected BigInteger fetch_Timeout;
    @XmlAttribute(name = "remove_timeout")
    protected BigInteger remove_Timeout;
    @XmlAttribute(name = "line_point_buffer")
    protected BigInteger line_Point_Buffer;
    @XmlAttribute(name = "support_overlap")
    protected Boolean support_Overlap;
    @XmlAttribute(name = "show_relates")
    protected Boolean show_Relates;
    @XmlAttribute(name = "init_relates_expanded")
    protected Boolean init_Relates_Expanded;
    /**
     * This static final constant is never bound by FIELD access, so lic is not written from here.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the ref_Queryresult property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Queryresult() {
        return ref_Queryresult;
    }

    /**
     * Sets the value of the ref_Queryresult property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Queryresult(Object value) {
        this.ref_Queryresult = value;
    }

    /**
     * Gets the value of the highlight_Color property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHighlight_Color() {
        // A missing highlight_color defaults to "255,211,89", a comma-separated string of three
        // numbers. A value set in the XML is returned without any format check.
        if (highlight_Color == null) {
            return "255,211,89";
        } else {
            return highlight_Color;
        }
    }

    /**
     * Sets the value of the highlight_Color property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHighlight_Color(String value) {
        this.highlight_Color = value;
    }

    /**
     * Gets the value of the transparency property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTransparency() {
        // A missing transparency defaults to 10. Each call returns a new BigInteger, and no range
        // is enforced on values that are set.
        if (transparency == null) {
            return new BigInteger("10");
        } else {
            return transparency;
        }
    }

    /**
     * Sets the value of the transparency property.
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
     * Gets the value of the maxfeatures_Per_Layer property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxfeatures_Per_Layer() {
        // A missing maxfeatures_per_layer defaults to 200.
        if (maxfeatures_Per_Layer == null) {
            return new BigInteger("200");
        } else {
            return maxfeatures_Per_Layer;
        }
    }

    /**
     * Sets the value of the maxfeatures_Per_Layer property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxfeatures_Per_Layer(BigInteger value) {
        this.maxfeatures_Per_Layer = value;
    }

    /**
     * Gets the value of the maxfeatures_Prepared_Maptip property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxfeatures_Prepared_Maptip() {
        // A missing maxfeatures_prepared_maptip defaults to 500, which is higher than the
        // per-layer default of 200.
        if (maxfeatures_Prepared_Maptip == null) {
            return new BigInteger("500");
        } else {
            return maxfeatures_Prepared_Maptip;
        }
    }

    /**
     * Sets the value of the maxfeatures_Prepared_Maptip property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxfeatures_Prepared_Maptip(BigInteger value) {
        this.maxfeatures_Prepared_Maptip = value;
    }

    /**
     * Erlaubte Scalebereiche für Maptip
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getScale_Limit() {
        // A missing scale_limit defaults to 0. Callers cannot tell an explicit 0 from an absent
        // attribute through this getter.
        if (scale_Limit == null) {
            return new BigInteger("0");
        } else {
            return scale_Limit;
        }
    }

    /**
     * Sets the value of the scale_Limit property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setScale_Limit(BigInteger value) {
        this.scale_Limit = value;
    }

    /**
     * Maximale Scale für Markierungen (POI)
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxscale() {
        // A missing maxscale defaults to 0. As with scale_limit, an explicit 0 looks the same as
        // an absent value.
        if (maxscale == null) {
            return new BigInteger("0");
        } else {
            return maxscale;
        }
    }

    /**
     * Sets the value of the maxscale property.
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
     * Gets the value of the maptip_Showfieldnames property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isMaptip_Showfieldnames() {
        // A missing maptip_showfieldnames attribute defaults to true.
        if (maptip_Showfieldnames == null) {
            return true;
        } else {
            return maptip_Showfieldnames;
        }
    }

    /**
     * Sets the value of the maptip_Showfieldnames property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMaptip_Showfieldnames(Boolean value) {
        this.maptip_Showfieldnames = value;
    }

    /**
     * Gets the value of the maptip_Showobjectname property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isMaptip_Showobjectname() {
        // A missing maptip_showobjectname attribute defaults to false.
        if (maptip_Showobjectname == null) {
            return false;
        } else {
            return maptip_Showobjectname;
        }
    }

    /**
     * Sets the value of the maptip_Showobjectname property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMaptip_Showobjectname(Boolean value) {
        this.maptip_Showobjectname = value;
    }

    /**
     * Gets the value of the fetch_Timeout property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getFetch_Timeout() {
        // A missing fetch_timeout defaults to 250. Together with remove_timeout at 5000, this
        // gives a short fetch delay and a much longer removal delay when neither is set.
        if (fetch_Timeout == null) {
            return new BigInteger("250");
        } else {
            return fetch_Timeout;
        }
    }

    /**
     * Sets the value of the fetch_Timeout property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setFetch_Timeout(BigInteger value) {
        this.fetch_Timeout = value;
    }

    /**
     * Gets the value of the remove_Timeout property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getRemove_Timeout() {
        // A missing remove_timeout defaults to 5000.
        if (remove_Timeout == null) {
            return new BigInteger("5000");
        } else {
            return remove_Timeout;
        }
    }

    /**
     * Sets the value of the remove_Timeout property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setRemove_Timeout(BigInteger value) {
        this.remove_Timeout = value;
    }

    /**
     * Gets the value of the line_Point_Buffer property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLine_Point_Buffer() {
        // A missing line_point_buffer defaults to 4. Values that are set are not checked for sign.
        if (line_Point_Buffer == null) {
            return new BigInteger("4");
        } else {
            return line_Point_Buffer;
        }
    }

    /**
     * Sets the value of the line_Point_Buffer property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLine_Point_Buffer(BigInteger value) {
        this.line_Point_Buffer = value;
    }

    /**
     * Gets the value of the support_Overlap property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isSupport_Overlap() {
        // A missing support_overlap attribute defaults to false.
        if (support_Overlap == null) {
            return false;
        } else {
            return support_Overlap;
        }
    }

    /**
     * Sets the value of the support_Overlap property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSupport_Overlap(Boolean value) {
        this.support_Overlap = value;
    }

    /**
     * Gets the value of the show_Relates property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShow_Relates() {
        // A missing show_relates attribute defaults to false.
        if (show_Relates == null) {
            return false;
        } else {
            return show_Relates;
        }
    }

    /**
     * Sets the value of the show_Relates property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Relates(Boolean value) {
        this.show_Relates = value;
    }

    /**
     * Gets the value of the init_Relates_Expanded property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isInit_Relates_Expanded() {
        // A missing init_relates_expanded attribute defaults to true. This only matters when
        // show_relates is enabled, and show_relates itself defaults to false.
        if (init_Relates_Expanded == null) {
            return true;
        } else {
            return init_Relates_Expanded;
        }
    }

    /**
     * Sets the value of the init_Relates_Expanded property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setInit_Relates_Expanded(Boolean value) {
        this.init_Relates_Expanded = value;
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

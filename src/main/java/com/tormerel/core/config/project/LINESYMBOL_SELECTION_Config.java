package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="linetype" type="{}linetype_list" default="solid" />
 *       &lt;attribute name="linecolor" type="{http://www.w3.org/2001/XMLSchema}string" default="0,255,255" />
 *       &lt;attribute name="linewidth" type="{http://www.w3.org/2001/XMLSchema}integer" default="2" />
 *       &lt;attribute name="transparency" type="{http://www.w3.org/2001/XMLSchema}integer" default="15" />
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" fixed="WebOffice Basic" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LINESYMBOL_SELECTION")
public class LINESYMBOL_SELECTION_Config extends ProjectConfigParameter
        implements Serializable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * The linetype.
     */
    @XmlAttribute(name = "linetype")
    protected Linetype_List linetype;

    /**
     * The linecolor.
     */
    @XmlAttribute(name = "linecolor")
    protected String linecolor;

    /**
     * The linewidth.
     */
    @XmlAttribute(name = "linewidth")
    protected BigInteger linewidth;

    /**
     * The transparency.
     */
    @XmlAttribute(name = "transparency")
    protected BigInteger transparency;

    /**
     * The lic.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";

    /**
     * The row id.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the linetype property.
     *
     * @return possible object is
     * {@link Linetype_List }
     */
    public Linetype_List getLinetype() {
        // An absent linetype reads as SOLID, the schema default, while the field itself stays
        // null.
        if (linetype == null) {
            return Linetype_List.SOLID;
        } else {
            return linetype;
        }
    }

    /**
     * Sets the value of the linetype property.
     *
     * @param value allowed object is
     *              {@link Linetype_List }
     */
    public void setLinetype(final Linetype_List value) {
        // Null restores the SOLID default on read.
        this.linetype = value;
    }

    /**
     * Gets the value of the linecolor property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLinecolor() {
        // The colour default "0,255,255" is comma-separated text and is not parsed or checked
        // here. Any stored string is returned unchanged.
        if (linecolor == null) {
            return "0,255,255";
        } else {
            return linecolor;
        }
    }

    /**
     * Sets the value of the linecolor property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLinecolor(final String value) {
        // Null restores the "0,255,255" default.
        this.linecolor = value;
    }

    /**
     * Gets the value of the linewidth property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getLinewidth() {
        // A new BigInteger of 2 is built on each call while the field is unset. Callers should
        // compare with equals rather than ==.
        if (linewidth == null) {
            return new BigInteger("2");
        } else {
            return linewidth;
        }
    }

    /**
     * Sets the value of the linewidth property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setLinewidth(final BigInteger value) {
        // Neither sign nor range is checked; null restores the default of 2.
        this.linewidth = value;
    }

    /**
     * Gets the value of the transparency property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getTransparency() {
        // The default of 15 is created fresh on each call while the field is null. Values are not
        // range-limited here.
        if (transparency == null) {
            return new BigInteger("15");
        } else {
            return transparency;
        }
    }

    /**
     * Sets the value of the transparency property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setTransparency(final BigInteger value) {
        // Null restores the default of 15 on read.
        this.transparency = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getRowID() {
        // RowID is optional and may be null.
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setRowID(final Long value) {
        // Null omits RowID on marshal.
        this.rowID = value;
    }

}

/*
 * Maps the ESRI_PRINT_LEGEND XML element to a JAXB-bound configuration object that adds two
 * optional boolean attributes to the fields inherited from Esri_Print_Textelement. With field
 * access, JAXB fills the nullable Boolean fields straight from the attributes, and the is-getters
 * turn a missing attribute into false.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="esri_print_legend")
@XmlRootElement(name = "ESRI_PRINT_LEGEND")
public class ESRI_PRINT_LEGEND_Config extends Esri_Print_Textelement implements Serializable
{
    /**
     * Default serial id.
     */
    private static final long serialVersionUID = 44441L;
    /**
     * Stays null when the attribute is missing from the XML, and the getter below reads that null
     * as false.
     */
    @XmlAttribute(name="allow_layer_composite_legend")
    protected Boolean allow_Layer_Composite_Legend;
    @XmlAttribute(name="layer_composite_legend_on")
    protected Boolean layer_Composite_Legend_On;
    /**
     * @return the allow_Layer_Composite_Legend
     */
    public boolean isAllow_Layer_Composite_Legend()
    {
	// A null here means the attribute was never given, so the flag defaults to off; returning the
	// field directly would throw a NullPointerException on unboxing.
	if (allow_Layer_Composite_Legend == null) {
	    return false;
	} else {
	    return allow_Layer_Composite_Legend;
	}
    }
    /**
     * @param allow_Layer_Composite_Legend the allow_Layer_Composite_Legend to set
     */
    public void setAllow_Layer_Composite_Legend(Boolean allow_Layer_Composite_Legend)
    {
	this.allow_Layer_Composite_Legend = allow_Layer_Composite_Legend;
    }
    /**
     * @return the layer_Composite_Legend_On
     */
    public boolean isLayer_Composite_Legend_On()
    {
	// Same null-to-false rule as the other flag, so each flag defaults to off independently of the
	// other.
	if (layer_Composite_Legend_On == null) {
	    return false;
	} else {
	    return layer_Composite_Legend_On;
	}
    }
    /**
     * @param layer_Composite_Legend_On the layer_Composite_Legend_On to set
     */
    public void setLayer_Composite_Legend_On(Boolean layer_Composite_Legend_On)
    {
	this.layer_Composite_Legend_On = layer_Composite_Legend_On;
    }
}

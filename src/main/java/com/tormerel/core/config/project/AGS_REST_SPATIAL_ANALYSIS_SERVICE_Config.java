package com.tormerel.core.config.project;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ags_rest_spatial_analysis_service complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ags_rest_spatial_analysis_service">
 *   &lt;complexContent>
 *     &lt;extension base="{}Ags_Rest_Service_basetype">
 *       &lt;sequence>
 *         &lt;element ref="{}SPATIAL_ANALYSIS_TASK_LIST"/>
 *       &lt;/sequence>
 *       &lt;attribute name="executionAsynchronousWaitTime" type="{http://www.w3.org/2001/XMLSchema}integer" default="60" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_rest_spatial_analysis_service", propOrder = { "spatial_ANALYSIS_TASK_LIST" })
@XmlRootElement(name = "AGS_REST_SPATIAL_ANALYSIS_SERVICE")
public class AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config extends Ags_Rest_Service_Basetype 
        implements Serializable {

    // All generated config classes here share this serialVersionUID, so serialized forms stay
    // compatible only while field layout is unchanged.
    private static final long serialVersionUID = 44441L;
    
    // Field name must match the propOrder entry in the XmlType annotation, or JAXB rejects the
    // class when the context is built.
    @XmlElement(name = "SPATIAL_ANALYSIS_TASK_LIST", required = true)
    protected SPATIAL_ANALYSIS_TASK_LIST_Config spatial_ANALYSIS_TASK_LIST;
    // Stored as null when the attribute is absent, so marshalling omits it rather than writing the
    // schema default.
    @XmlAttribute(name = "executionAsynchronousWaitTime")
    protected BigInteger executionAsynchronousWaitTime;

    /**
     * Gets the value of the spatial_ANALYSIS_TASK_LIST property.
     * 
     * @return possible object is {@link SPATIAL_ANALYSIS_TASK_LIST_Config }
     * 
     */
    public SPATIAL_ANALYSIS_TASK_LIST_Config getSPATIAL_ANALYSIS_TASK_LIST() {
        return spatial_ANALYSIS_TASK_LIST;
    }

    /**
     * Sets the value of the spatial_ANALYSIS_TASK_LIST property.
     * 
     * @param value
     *            allowed object is {@link SPATIAL_ANALYSIS_TASK_LIST_Config }
     * 
     */
    public void setSPATIAL_ANALYSIS_TASK_LIST(SPATIAL_ANALYSIS_TASK_LIST_Config value) {
        this.spatial_ANALYSIS_TASK_LIST = value;
    }

    /**
     * Gets the value of the executionAsynchronousWaitTime property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getExecutionAsynchronousWaitTime() {
        // Null means the attribute was never set; the schema default of 60 is returned without
        // storing it, so a round trip still omits the attribute.
        if (executionAsynchronousWaitTime == null) {
            // A new instance per call; callers compare with equals, not identity.
            return new BigInteger("60");
        } else {
            return executionAsynchronousWaitTime;
        }
    }

    /**
     * Sets the value of the executionAsynchronousWaitTime property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setExecutionAsynchronousWaitTime(BigInteger value) {
        // Passing null restores the default behaviour of the getter.
        this.executionAsynchronousWaitTime = value;
    }

}

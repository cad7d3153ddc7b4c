package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "synxmls",
    "timestamps"
})
@XmlRootElement(name = "SYNXMLS")
public class SYNXMLS_Config extends ProjectConfigParameter implements Serializable{

	// Same serialVersionUID as the other config classes in this package.
	private static final long serialVersionUID = 44441L;
	
	// Not required, so zero SYNXML elements give an empty list; all of them come before TIMESTAMPS
	// on output.
	@XmlElement(name = "SYNXML")
    protected List<SYNXML_Config> synxmls = new FixedList<SYNXML_Config>();
    // Optional single element; null when absent. This class has no RowID attribute.
    @XmlElement(name = "TIMESTAMPS")
    protected TIMESTAMPS_Config timestamps;

    /**
     * Gets the value of the synxmls property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the synxmls property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSYNXMLS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SYNXML_Config }
     * 
     */
    public List<SYNXML_Config> getSYNXMLS() {
        // Never returns null; a nulled list is replaced by an empty one.
        if (synxmls == null) {
        	synxmls = new FixedList<SYNXML_Config>();
        }
        return this.synxmls;
    }

    /**
     * Gets the value of the timestamps property.
     * 
     * @return
     *     possible object is
     *     {@link TIMESTAMPS_Config }
     *     
     */
    public TIMESTAMPS_Config getTIMESTAMPS() {
        return timestamps;
    }

    /**
     * Sets the value of the timestamps property.
     * 
     * @param value
     *     allowed object is
     *     {@link TIMESTAMPS_Config }
     *     
     */
    public void setTIMESTAMPS(TIMESTAMPS_Config value) {
        this.timestamps = value;
    }
}

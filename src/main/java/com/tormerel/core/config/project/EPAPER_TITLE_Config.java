/*
 * Maps the EPAPER_TITLE XML element onto a print text element. It adds a reference attribute and
 * two fixed technical names to the Print_Textelement base. The fields are bound directly, so
 * unmarshalled values bypass the setters.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "epaper_title")
@XmlRootElement(name = "EPAPER_TITLE")
public class EPAPER_TITLE_Config
	extends Print_Textelement
	implements Serializable {

	private static final long serialVersionUID = 44441L;
	/**
	 * Kept as Object because its XML type is anySimpleType; AnySimpleTypeAdapter converts between
	 * attribute text and this value. Null when the attribute is absent.
	 */
	@XmlAttribute(name = "ref_protocolfield")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
    protected Object ref_Protocolfield;
	/**
	 * Static final constants: the same for every instance and not changeable through any setter.
	 */
	@XmlAttribute(name = "technical_name_caption")
    public static final String TECHNICAL___NAME___CAPTION = "title_caption";
	@XmlAttribute(name = "technical_name_field")
    public static final String TECHNICAL___NAME___FIELD = "title_value";
	
	/**
     * Gets the value of the ref_Protocolfield property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Protocolfield() {
        // Returns the adapted value, or null if neither the XML nor a setter supplied one.
        return ref_Protocolfield;
    }

    /**
     * Sets the value of the ref_Protocolfield property.
     * 
     * @param ref_Protocolfield
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Protocolfield(Object ref_Protocolfield) {
        this.ref_Protocolfield = ref_Protocolfield;
    }
	
}

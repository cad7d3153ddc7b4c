package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binding for the EPAPER element. Field access means the annotated fields, not the getters,
 * are read and written, so the null defaults in the getters below never reach the XML on
 * marshalling. Child elements are written in the propOrder listed here; a renamed field must be
 * renamed in this list as well, or the JAXB context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "epaper_TITLE",
    "epaper_ORGNAME",
    "epaper_ORGADR",
    "epaper_CREATOR",
    "epaper_CREATEDAT",
    "epaper_DISCLAIMER",
    "epaper_SCALE",    
    "epaper_MAPVIEWS",
    "epaperpage_Alias",
    "dynamic_FIELDS",
    "epaper_PROTOCOL"
})
@XmlRootElement(name = "EPAPER")
public class EPAPER_Config 
	extends ProjectConfigParameter
	implements Serializable {

	private static final long serialVersionUID = 44441L;
	@XmlElement(name = "EPAPER_TITLE")
	protected EPAPER_TITLE_Config epaper_TITLE;
	@XmlElement(name = "EPAPER_ORGNAME")
    protected EPAPER_ORGNAME_Config epaper_ORGNAME;
	@XmlElement(name = "EPAPER_ORGADR")
    protected EPAPER_ORGADR_Config epaper_ORGADR;
	@XmlElement(name = "EPAPER_CREATOR")
    protected EPAPER_CREATOR_Config epaper_CREATOR;
	@XmlElement(name = "EPAPER_CREATEDAT")
    protected EPAPER_CREATEDAT_Config epaper_CREATEDAT;
	@XmlElement(name = "EPAPER_DISCLAIMER")
    protected EPAPER_DISCLAIMER_Config epaper_DISCLAIMER;
	@XmlElement(name = "EPAPER_SCALE")
    protected EPAPER_SCALE_Config epaper_SCALE;
	@XmlElement(name = "EPAPER_MAPVIEWS")
	protected EPAPER_MAPVIEWS_Config epaper_MAPVIEWS;
	// The element name is lower case, unlike its siblings; documents must use exactly this
	// spelling or the value stays null.
	@XmlElement(name = "epaperpage_alias")
    protected Epaperpage_Alias_Config epaperpage_Alias;
	@XmlElement(name = "DYNAMIC_FIELDS")
	protected DYNAMIC_FIELDS_Config dynamic_FIELDS;
	@XmlElement(name = "EPAPER_PROTOCOL")
	protected EPAPER_PROTOCOL_Config epaper_PROTOCOL;
	@XmlAttribute(name = "epaperpage_id", required = true)
	protected String epaperpage_Id;
	// The adapter lets this attribute hold any simple XML type, so callers receive an Object and
	// must not assume a String or a number.
	@XmlAttribute(name = "id_epaper", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Epaper;
	// Left null when the attribute is absent; only the getter supplies a default.
	@XmlAttribute(name = "epaperoutput")
    protected Epaper_Output_Filetype_List epaperoutput;	
	@XmlAttribute(name = "dpi")
    protected BigInteger dpi;
	@XmlAttribute(name = "suppress_copyright")
    protected Boolean suppress_Copyright;
	// A static final field is not a per-instance property, so this annotation has no effect on the
	// value read from a document; the constant is fixed in code.
	@XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
	@XmlAttribute(name = "RowID")
    protected Long rowID;
	
	/**
	 * Gets the value of the epaper_TITLE property.
	 * 
	 * @return possible object is
	 *     {@link EPAPER_TITLE_Config }
	 *     
	 */
	public EPAPER_TITLE_Config getEPAPER_TITLE() {
		return epaper_TITLE;
	}

	/**
	 * Sets the value of the epaper_TITLE property.
	 * 
	 * @param epaper_TITLE
	 *     allowed object is
	 *     {@link EPAPER_TITLE_Config }
	 *     
	 */
	public void setEPAPER_TITLE(EPAPER_TITLE_Config epaper_TITLE) {
		this.epaper_TITLE = epaper_TITLE;
	}
	
	/**
	 * Gets the value of the epaper_ORGNAME property.
	 * 
	 * @return possible object is
	 *     {@link EPAPER_ORGNAME_Config }
	 *     
	 */
	public EPAPER_ORGNAME_Config getEPAPER_ORGNAME() {
		return epaper_ORGNAME;
	}

	/**
	 * Sets the value of the epaper_ORGNAME property.
	 * 
	 * @param epaper_ORGNAME
	 *     allowed object is
	 *     {@link EPAPER_ORGNAME_Config }
	 *     
	 */
	public void setEPAPER_ORGNAME(EPAPER_ORGNAME_Config epaper_ORGNAME) {
		this.epaper_ORGNAME = epaper_ORGNAME;
	}
	
	/**
	 * Gets the value of the epaper_ORGADR property.
	 * 
	 * @return possible object is
	 *     {@link EPAPER_ORGADR_Config }
	 *     
	 */
	public EPAPER_ORGADR_Config getEPAPER_ORGADR() {
		return epaper_ORGADR;
	}

	/**
	 * Sets the value of the epaper_ORGADR property.
	 * 
	 * @param epaper_ORGADR
	 *     allowed object is
	 *     {@link EPAPER_ORGADR_Config }
	 *     
	 */
	public void setEPAPER_ORGADR(EPAPER_ORGADR_Config epaper_ORGADR) {
		this.epaper_ORGADR = epaper_ORGADR;
	}
	
	/**
	 * Gets the value of the epaper_CREATOR property.
	 * 
	 * @return possible object is
	 *     {@link EPAPER_CREATOR_Config }
	 *     
	 */
	public EPAPER_CREATOR_Config getEPAPER_CREATOR() {
		return epaper_CREATOR;
	}

	/**
	 * Sets the value of the epaper_CREATOR property.
	 * 
	 * @param epaper_CREATOR
	 *     allowed object is
	 *     {@link EPAPER_CREATOR_Config }
	 *     
	 */
	public void setEPAPER_CREATOR(EPAPER_CREATOR_Config epaper_CREATOR) {
		this.epaper_CREATOR = epaper_CREATOR;
	}
	
	/**
	 * Gets the value of the epaper_CREATEDAT property.
	 * 
	 * @return possible object is
	 *     {@link EPAPER_CREATEDAT_Config }
	 *     
	 */
	public EPAPER_CREATEDAT_Config getEPAPER_CREATEDAT() {
		return epaper_CREATEDAT;
	}

	/**
	 * Sets the value of the epaper_CREATEDAT property.
	 * 
	 * @param epaper_CREATEDAT
	 *     allowed object is
	 *     {@link EPAPER_CREATEDAT_Config }
	 *     
	 */
	public void setEPAPER_CREATEDAT(EPAPER_CREATEDAT_Config epaper_CREATEDAT) {
		this.epaper_CREATEDAT = epaper_CREATEDAT;
	}
	
	/**
	 * Gets the value of the epaper_DISCLAIMER property.
	 * 
	 * @return possible object is
	 *     {@link EPAPER_DISCLAIMER_Config }
	 *     
	 */
	public EPAPER_DISCLAIMER_Config getEPAPER_DISCLAIMER() {
		return epaper_DISCLAIMER;
	}

	/**
	 * Sets the value of the epaper_DISCLAIMER property.
	 * 
	 * @param epaper_DISCLAIMER
	 *     allowed object is
	 *     {@link EPAPER_DISCLAIMER_Config }
	 *     
	 */
	public void setEPAPER_DISCLAIMER(EPAPER_DISCLAIMER_Config epaper_DISCLAIMER) {
		this.epaper_DISCLAIMER = epaper_DISCLAIMER;
	}
	
	/**
	 * Gets the value of the epaper_SCALE property.
	 * 
	 * @return possible object is
	 *     {@link EPAPER_SCALE_Config }
	 *     
	 */
	public EPAPER_SCALE_Config getEPAPER_SCALE() {
		return epaper_SCALE;
	}

	/**
	 * Sets the value of the epaper_SCALE property.
	 * 
	 * @param epaper_SCALE
	 *     allowed object is
	 *     {@link EPAPER_SCALE_Config }
	 *     
	 */
	public void setEPAPER_SCALE(EPAPER_SCALE_Config epaper_SCALE) {
		this.epaper_SCALE = epaper_SCALE;
	}
	
	/**
	 * Gets the value of the epaper_MAPVIEWS property.
	 * 
	 * @return possible object is
	 *     {@link EPAPER_MAPVIEWS_Config }
	 *     
	 */
	public EPAPER_MAPVIEWS_Config getEPAPER_MAPVIEWS() {
		return epaper_MAPVIEWS;
	}

	/**
	 * Sets the value of the epaper_MAPVIEWS property.
	 * 
	 * @param epaper_MAPVIEWS
	 *     allowed object is
	 *     {@link EPAPER_MAPVIEWS_Config }
	 *     
	 */
	public void setEPAPER_MAPVIEWS(EPAPER_MAPVIEWS_Config epaper_MAPVIEWS) {
		this.epaper_MAPVIEWS = epaper_MAPVIEWS;
	}
	
	/**
	 * Gets the value of the epaperpage_Alias property.
	 * 
	 * @return possible object is
	 *     {@link Epaperpage_Alias_Config }
	 *     
	 */
	public Epaperpage_Alias_Config getEpaperpage_Alias() {
		return epaperpage_Alias;
	}

	/**
	 * Sets the value of the epaperpage_Alias property.
	 * 
	 * @param epaperpage_Alias
	 *     allowed object is
	 *     {@link Epaperpage_Alias_Config }
	 *     
	 */
	public void setEpaperpage_Alias(Epaperpage_Alias_Config epaperpage_Alias) {
		this.epaperpage_Alias = epaperpage_Alias;
	}
	
	/**
	 * Gets the value of the dynamic_FIELDS property.
	 * 
	 * @return possible object is
	 *     {@link DYNAMIC_FIELDS_Config }
	 *     
	 */
	public DYNAMIC_FIELDS_Config getDYNAMIC_FIELDS() {
		return dynamic_FIELDS;
	}

	/**
	 * Sets the value of the dynamic_FIELDS property.
	 * 
	 * @param dynamic_FIELDS
	 *     allowed object is
	 *     {@link DYNAMIC_FIELDS_Config }
	 *     
	 */
	public void setDYNAMIC_FIELDS(DYNAMIC_FIELDS_Config dynamic_FIELDS) {
		this.dynamic_FIELDS = dynamic_FIELDS;
	}
	
	/**
	 * Gets the value of the epaper_PROTOCOL property.
	 * 
	 * @return possible object is
	 *     {@link EPAPER_PROTOCOL_Config }
	 *     
	 */
	public EPAPER_PROTOCOL_Config getEPAPER_PROTOCOL() {
		return epaper_PROTOCOL;
	}

	/**
	 * Sets the value of the epaper_PROTOCOL property.
	 * 
	 * @param epaper_PROTOCOL
	 *     allowed object is
	 *     {@link EPAPER_PROTOCOL_Config }
	 *     
	 */
	public void setEPAPER_PROTOCOL(EPAPER_PROTOCOL_Config epaper_PROTOCOL) {
		this.epaper_PROTOCOL = epaper_PROTOCOL;
	}
	
	/**
     * Gets the value of the epaperpage_Id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEpaperpage_Id() {
        return epaperpage_Id;
    }

    /**
     * Sets the value of the epaperpage_Id property.
     * 
     * @param epaperpage_Id
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEpaperpage_Id(String epaperpage_Id) {
        this.epaperpage_Id = epaperpage_Id;
    }
    
    /**
     * Gets the value of the id_Epaper property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getId_Epaper() {
        return id_Epaper;
    }

    /**
     * Sets the value of the id_Epaper property.
     * 
     * @param id_Epaper
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setId_Epaper(Object id_Epaper) {
        this.id_Epaper = id_Epaper;
    }
    
    /**
     * Gets the value of the epaperoutput property, PDF if not set.
     * 
     * @return
     *     possible object is
     *     {@link Epaper_Output_Filetype_List }
     *     
     */
    public Epaper_Output_Filetype_List getEpaperoutput() {
        // An absent attribute is reported as PDF, so callers cannot tell an explicit PDF from a
        // missing value.
        if (epaperoutput == null) {
            return Epaper_Output_Filetype_List.PDF;
        } else {
            return epaperoutput;
        }
    }

    /**
     * Sets the value of the epaperoutput property.
     * 
     * @param epaperoutput
     *     allowed object is
     *     {@link Epaper_Output_Filetype_List }
     *     
     */
    public void setEpaperoutput(Epaper_Output_Filetype_List epaperoutput) {
        this.epaperoutput = epaperoutput;
    }
    
    /**
     * Gets the value of the dpi property, 96 if not set.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDpi() {
        // Each call without a configured value returns a new instance equal to 96, so compare with
        // equals, never with ==. The value is not checked for zero or negative numbers.
        if (dpi == null) {
            return new BigInteger("96");
        } else {
            return dpi;
        }
    }

    /**
     * Sets the value of the dpi property.
     * 
     * @param dpi
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDpi(BigInteger dpi) {
        this.dpi = dpi;
    }
    
    /**
     * Gets the value of the suppress_Copyright property.
     * 
     * @return
     *     the value, false if not set
     *     
     */
    public boolean isSuppress_Copyright() {
        // Unboxes safely: a missing attribute reads as false instead of throwing a
        // NullPointerException.
        if (suppress_Copyright == null) {
            return false;
        } else {
            return suppress_Copyright;
        }
    }

    /**
     * Sets the value of the suppress_Copyright property.
     * 
     * @param suppress_Copyright
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSuppress_Copyright(Boolean suppress_Copyright) {
        this.suppress_Copyright = suppress_Copyright;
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
     * @param rowID
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
	
}

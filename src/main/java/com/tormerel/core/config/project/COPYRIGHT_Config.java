package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds fields directly, so the defaults applied in the getters are never written into the
 * field; an absent attribute stays null and is omitted again when marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"copyrighttext"
})
@XmlRootElement(name = "COPYRIGHT")
public class COPYRIGHT_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;

	// Required element; unmarshalling does not reject a missing one, so this getter can still
	// return null.
	@XmlElement(required = true)
	protected Copyrighttext_Config copyrighttext;
    	
	@XmlAttribute(name = "copyrightfont")
	protected Font_List copyrightfont;
    	
	@XmlAttribute(name = "copyrightstyle")
	protected Fontstyle_List copyrightstyle;
    	
	@XmlAttribute(name = "copyrightsize")
	protected BigInteger copyrightsize;
    	
	@XmlAttribute(name = "copyrightcoords")
	protected String copyrightcoords;
    	
	@XmlAttribute(name = "copyrightcolor")
	protected String copyrightcolor;
    	
	@XmlAttribute(name = "copyrightbgcolor")
	protected String copyrightbgcolor;
    	
	@XmlAttribute(name = "dyn_copyright_sep")
	protected Copyright_Sep_List dyn_Copyright_Sep;

	// A static field is not bound by JAXB with field access, so this annotation does not emit a
	// lic attribute; the constant is the value read in code.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

	@XmlAttribute(name = "RowID")
	protected Long rowID;
    	
    /**
     * Ruft den Wert der copyrighttext-Eigenschaft ab.
     */
    public Copyrighttext_Config getCopyrighttext() {
        return copyrighttext;
    }

    /**
     * Legt den Wert der copyrighttext-Eigenschaft fest.
     */
    public void setCopyrighttext(Copyrighttext_Config value) {
        this.copyrighttext = value;
    }

	/**
	 * Ruft den Wert der copyrightfont-Eigenschaft ab.
	 */
	public Font_List getCopyrightfont() {
		// Without the attribute, the getter reports ARIAL while the field stays null.
		if (copyrightfont == null) {
			return Font_List.ARIAL;
		} else {
			return copyrightfont;
		}
	}

	/**
	 * Legt den Wert der copyrightfont-Eigenschaft fest.
	 */
	public void setCopyrightfont(Font_List value) {
		this.copyrightfont = value;
	}

	/**
	 * Ruft den Wert der copyrightstyle-Eigenschaft ab.
	 */
	public Fontstyle_List getCopyrightstyle() {
		// Without the attribute, the getter reports BOLD.
		if (copyrightstyle == null) {
			return Fontstyle_List.BOLD;
		} else {
			return copyrightstyle;
		}
	}

	/**
	 * Legt den Wert der copyrightstyle-Eigenschaft fest.
	 */
	public void setCopyrightstyle(Fontstyle_List value) {
		this.copyrightstyle = value;
	}

	/**
	 * Ruft den Wert der copyrightsize-Eigenschaft ab.
	 */
	public BigInteger getCopyrightsize() {
		// A new BigInteger of 10 is built on every call when unset; callers get an equal value
		// each time but never the same instance.
		if (copyrightsize == null) {
			return new BigInteger("10");
		} else {
			return copyrightsize;
		}
	}

	/**
	 * Legt den Wert der copyrightsize-Eigenschaft fest.
	 */
	public void setCopyrightsize(BigInteger value) {
		this.copyrightsize = value;
	}

    /**
     * Ruft den Wert der copyrightcoords-Eigenschaft ab.
     */
    public String getCopyrightcoords() {
		// The value is held as one string; when unset it reads as "60 5", two numbers separated by
		// a space, and nothing here parses or checks it.
		if (copyrightcoords == null) {
			return "60 5";
		} else {
			return copyrightcoords;
		}
    }

    /**
     * Legt den Wert der copyrightcoords-Eigenschaft fest.
     */
    public void setCopyrightcoords(String value) {
        this.copyrightcoords = value;
    }

	/**
	 * Ruft den Wert der copyrightcolor-Eigenschaft ab.
	 */
	public String getCopyrightcolor() {
		// Colors are comma-separated strings; when unset this reads as "0,0,0" and is not
		// validated.
		if (copyrightcolor == null) {
			return "0,0,0";
		} else {
			return copyrightcolor;
		}
	}

	/**
	 * Legt den Wert der copyrightcolor-Eigenschaft fest.
	 */
	public void setCopyrightcolor(String value) {
		this.copyrightcolor = value;
	}

	/**
	 * Ruft den Wert der copyrightbgcolor-Eigenschaft ab.
	 */
	public String getCopyrightbgcolor() {
		// When unset the background reads as "255,255,255".
		if (copyrightbgcolor == null) {
			return "255,255,255";
		} else {
			return copyrightbgcolor;
		}
	}

	/**
	 * Legt den Wert der copyrightbgcolor-Eigenschaft fest.
	 */
	public void setCopyrightbgcolor(String value) {
		this.copyrightbgcolor = value;
	}

	/**
	 * Ruft den Wert der dyn_Copyright_Sep-Eigenschaft ab.
	 */
	public Copyright_Sep_List getDyn_Copyright_Sep() {
		// Without the attribute, the separator reports COMMA.
		if (dyn_Copyright_Sep == null) {
			return Copyright_Sep_List.COMMA;
		} else {
			return dyn_Copyright_Sep;
		}
	}

	/**
	 * Legt den Wert der dyn_Copyright_Sep-Eigenschaft fest.
	 */
	public void setDyn_Copyright_Sep(Copyright_Sep_List value) {
		this.dyn_Copyright_Sep = value;
	}

	// Has no default; null means no row id was set.
	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
}

package com.tormerel.core.config.project;

import com.tormerel.core.config.LanguageAdapter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.i18n.ELanguage;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *       &lt;attribute name="id_locale" use="required" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LOCALE")
public class LOCALE_Config extends ProjectConfigParameter
        implements Serializable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * The id_locale.
     */
    @XmlAttribute(name = "id_locale", required = true)
    @XmlJavaTypeAdapter(LanguageAdapter.class)
    protected ELanguage id_Locale;

    /**
     * The row id.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the idLocale property.
     *
     * @return possible object is
     * {@link ELanguage }
     */
    public ELanguage getId_Locale() {
        // The value was converted from the id_locale attribute by LanguageAdapter. It can be null
        // if that attribute was never set in code.
        return id_Locale;
    }

    /**
     * Sets the value of the idLocale property.
     *
     * @param value allowed object is
     *              {@link ELanguage }
     */
    public void setId_Locale(final ELanguage value) {
        // On marshal the value is converted back by LanguageAdapter. Null leaves the required
        // id_locale attribute missing.
        this.id_Locale = value;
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

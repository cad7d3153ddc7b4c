/*
 * Binds the LOCALE element, whose required id_locale attribute gives the language as an ELanguage
 * value, plus an optional RowID.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.config.LanguageAdapter;
import com.tormerel.core.util.i18n.ELanguage;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LOCALE")
public class LOCALE_Config extends BundleConfigParameter implements Serializable {
    private static final long serialVersionUID = 44442L;
    /**
     * LanguageAdapter turns the attribute text into an ELanguage when reading and back into text
     * when writing; no default applies, so without the attribute the getter returns null.
     */
    @XmlAttribute(name = "id_locale", required = true)
    @XmlJavaTypeAdapter(LanguageAdapter.class)
    protected ELanguage id_Locale;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public ELanguage getId_Locale() {
        return id_Locale;
    }

    public void setId_Locale(ELanguage id_Locale) {
        this.id_Locale = id_Locale;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}

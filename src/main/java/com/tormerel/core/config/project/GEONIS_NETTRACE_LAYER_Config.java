/*
 * Binds a network trace layer element that carries an untyped reference to a query result, a fixed
 * license label and the row identifier. The reference and the row identifier have no defaults and
 * read back as null when their attributes are absent.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GEONIS_NETTRACE_LAYER")
public class GEONIS_NETTRACE_LAYER_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;
    /**
     * Typed as Object for anySimpleType; its runtime type comes from AnySimpleTypeAdapter, so
     * check it before casting.
     */
    @XmlAttribute(name = "ref_queryresult")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Queryresult;
    /**
     * Static constant shared by every instance, with no setter to change it.
     */
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * @return the ref_Queryresult
     */
    public Object getRef_Queryresult() {
        return ref_Queryresult;
    }

    /**
     * @param ref_Queryresult the ref_Queryresult to set
     */
    public void setRef_Queryresult(Object ref_Queryresult) {
        this.ref_Queryresult = ref_Queryresult;
    }

    /**
     * @return the rowID
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * @param rowID the rowID to set
     */
    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
}

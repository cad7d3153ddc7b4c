/*
 * Base binding for the key entries. It holds a required ref_resultfield reference, optional text
 * prefix and postfix attributes and a RowID, all returned as stored with no defaults. XmlSeeAlso
 * registers its four subclasses, so a JAXB context built from Key also knows them.
 * KEYSET_CONCATENATED_Config uses Key directly for its KEY_SIMPLE entries.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "key")
@XmlSeeAlso ({
    KEY_VIDEO_Config.class,
    KEY_IMAGE_Config.class,
    KEY_Config.class,
    KEY_HYPER_Config.class
})
public class Key extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;

    // Typed as Object and passed through AnySimpleTypeAdapter, which decides what Java value the
    // parsed attribute becomes; the schema declares it as anySimpleType.
    @XmlAttribute (name = "ref_resultfield", required = true) @XmlJavaTypeAdapter (AnySimpleTypeAdapter.class) @XmlSchemaType (name = "anySimpleType") protected Object ref_Resultfield;
    @XmlAttribute (name = "value_prefix") protected String value_Prefix;
    @XmlAttribute (name = "value_postfix") protected String value_Postfix;
    @XmlAttribute (name = "RowID") protected Long rowID;

    public Object getRef_Resultfield(){
        return ref_Resultfield;
    }

    public void setRef_Resultfield(Object ref_Resultfield){
        this.ref_Resultfield = ref_Resultfield;
    }

    public String getValue_Prefix(){
        return value_Prefix;
    }

    public void setValue_Prefix(String value_Prefix){
        this.value_Prefix = value_Prefix;
    }

    public String getValue_Postfix(){
        return value_Postfix;
    }

    public void setValue_Postfix(String value_Postfix){
        this.value_Postfix = value_Postfix;
    }

    public Long getRowID(){
        return rowID;
    }

    public void setRowID(Long rowID){
        this.rowID = rowID;
    }

}

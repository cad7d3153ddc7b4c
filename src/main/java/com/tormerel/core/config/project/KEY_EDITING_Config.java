/*
 * Binds a KEY_EDITING entry of the kind listed by KEYSET_EDITING_SEPARATED_Config. It holds a
 * required ref_inputfield reference, an optional parametername and a RowID. It extends
 * ProjectConfigParameter directly rather than Key, so it carries none of Key's result-field or
 * prefix attributes, and all getters return the stored values without defaults.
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

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "key_editing_extapp")
@XmlRootElement (name = "KEY_EDITING")
public class KEY_EDITING_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;

    // Typed as Object and converted through AnySimpleTypeAdapter, so the schema declares the
    // attribute as anySimpleType; required shapes the schema, and the getter still returns null
    // when the value is unset.
    @XmlAttribute (name = "ref_inputfield", required = true) @XmlJavaTypeAdapter (AnySimpleTypeAdapter.class) @XmlSchemaType (name = "anySimpleType") protected Object ref_Inputfield;
    @XmlAttribute (name = "parametername") protected String parametername;
    @XmlAttribute (name = "RowID") protected Long rowID;

    public Object getRef_Inputfield(){
        return ref_Inputfield;
    }

    public void setRef_Inputfield(Object ref_Inputfield){
        this.ref_Inputfield = ref_Inputfield;
    }

    public String getParametername(){
        return parametername;
    }

    public void setParametername(String parametername){
        this.parametername = parametername;
    }

    public Long getRowID(){
        return rowID;
    }

    public void setRowID(Long rowID){
        this.rowID = rowID;
    }

}

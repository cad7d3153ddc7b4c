/*
 * Binds the KEYSET_CONCATENATED element. It holds an ordered list of KEY_SIMPLE entries typed as
 * Key, together with attributes for the parameter name, field-name display, the delimiter and
 * RowID. The list getter hands out the live list for callers to read or fill. An absent
 * show_fieldnames reads as true, and an absent delimiter reads as a semicolon.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
Key Parameters
*/
@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "", propOrder = {
    "key_SIMPLES"
})
@XmlRootElement (name = "KEYSET_CONCATENATED")
public class KEYSET_CONCATENATED_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;

    // Starts as a FixedList and has no setter, so code outside JAXB changes the entries through
    // the list that getKEY_SIMPLES returns.
    @XmlElement(name = "KEY_SIMPLE", required = true) protected List<Key> key_SIMPLES = new FixedList<Key>();
    @XmlAttribute(name = "parametername", required = true) protected String parametername;
    @XmlAttribute(name = "show_fieldnames") protected Boolean show_Fieldnames;
    @XmlAttribute(name = "delimiter") protected String delimiter;
    @XmlAttribute(name = "RowID") protected Long rowID;

    public List<Key> getKEY_SIMPLES(){
        // Creates a fresh FixedList if the field has been set to null, so this getter never
        // returns null.
        if(key_SIMPLES == null)
            key_SIMPLES = new FixedList<Key>();
        return key_SIMPLES;
    }

    public String getParametername(){
        return parametername;
    }

    public void setParametername(String parametername){
        this.parametername = parametername;
    }

    public boolean isShow_Fieldnames(){
        if(show_Fieldnames == null)
            return true;
        else
            return show_Fieldnames;
    }

    public void setShow_Fieldnames(Boolean show_Fieldnames){
        this.show_Fieldnames = show_Fieldnames;
    }

    public String getDelimiter(){
        if(delimiter == null)
            return ";";
        else
            return delimiter;
    }

    public void setDelimiter(String delimiter){
        this.delimiter = delimiter;
    }

    public Long getRowID(){
        return rowID;
    }

    public void setRowID(Long rowID){
        this.rowID = rowID;
    }

}

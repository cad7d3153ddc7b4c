/*
 * Binds the KEYSET_SEPARATED element, which holds a list of KEY entries typed as KEY_Config
 * together with show_fieldnames and RowID attributes. The list is exposed only as a live instance
 * through getKEIES, and an absent show_fieldnames reads as true.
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

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "", propOrder = {
    "keies"
})
@XmlRootElement (name = "KEYSET_SEPARATED")
public class KEYSET_SEPARATED_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;

    // Initialised to an empty FixedList and has no setter, so entries are changed through the list
    // returned by getKEIES.
    @XmlElement (name = "KEY", required = true) protected List<KEY_Config> keies = new FixedList<KEY_Config>();
    @XmlAttribute (name = "show_fieldnames") protected Boolean show_Fieldnames;
    @XmlAttribute (name = "RowID") protected Long rowID;

    public List<KEY_Config> getKEIES(){
        if(keies == null)
            keies = new FixedList<KEY_Config>();
        return keies;
    }

    public boolean isShow_Fieldnames(){
        // Only an explicit false turns field names off; both null and true give true.
        if(show_Fieldnames == null)
            return true;
        else
            return show_Fieldnames;
    }

    public void setShow_Fieldnames(Boolean show_Fieldnames){
        this.show_Fieldnames = show_Fieldnames;
    }

    public Long getRowID(){
        return rowID;
    }

    public void setRowID(Long rowID){
        this.rowID = rowID;
    }

}

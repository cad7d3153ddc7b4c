/*
 * Binds the KEYSET_EDITING_SEPARATED element, which holds a list of KEY_EDITING_Config entries and
 * a RowID attribute. The list is reached only through its getter, which returns the live instance.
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
    "key_EDITINGS"
})
@XmlRootElement (name = "KEYSET_EDITING_SEPARATED")
public class KEYSET_EDITING_SEPARATED_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;

    // Has no setter; callers add or remove entries on the list returned by getKEY_EDITINGS.
    @XmlElement (name = "KEY_EDITING", required = true) protected List<KEY_EDITING_Config> key_EDITINGS = new FixedList<KEY_EDITING_Config>();
    @XmlAttribute (name = "RowID") protected Long rowID;

    public List<KEY_EDITING_Config> getKEY_EDITINGS(){
        // Recreates the list when the field is null, so the getter always returns a list.
        if(key_EDITINGS == null)
            key_EDITINGS = new FixedList<KEY_EDITING_Config>();
        return key_EDITINGS;
    }

    public Long getRowID(){
        return rowID;
    }

    public void setRowID(Long rowID){
        this.rowID = rowID;
    }

}

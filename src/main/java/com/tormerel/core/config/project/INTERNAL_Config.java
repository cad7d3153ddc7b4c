/*
 * Binds the XML element INTERNAL through JAXB field access. It holds an optional VALIDATION_INFOS
 * child, an optional LAYERID_LIST child and a RowID attribute. Each getter returns the stored
 * field unchanged, so an absent child or attribute reads back as null rather than as a default
 * value.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
INTERNAL Parameters
*/
@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "", propOrder = {

})
@XmlRootElement(name = "INTERNAL")
public class INTERNAL_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;

    @XmlElement(name = "VALIDATION_INFOS") protected VALIDATION_INFOS_Config validation_INFOS;
    @XmlElement(name = "LAYERID_LIST") protected LAYERID_LIST_Config layerid_LIST;
    // A boxed Long, so a missing RowID attribute stays null after unmarshalling instead of turning
    // into zero.
    @XmlAttribute(name = "RowID") protected Long rowID;

    public VALIDATION_INFOS_Config getVALIDATION_INFOS(){
        return validation_INFOS;
    }

    public void setVALIDATION_INFOS(VALIDATION_INFOS_Config validation_INFOS){
        this.validation_INFOS = validation_INFOS;
    }

    public LAYERID_LIST_Config getLAYERID_LIST(){
        return layerid_LIST;
    }

    public void setLAYERID_LIST(LAYERID_LIST_Config layerid_LIST){
        this.layerid_LIST = layerid_LIST;
    }

    public Long getRowID(){
        return rowID;
    }

    public void setRowID(Long rowID){
        this.rowID = rowID;
    }

}

/*
 * Maps the JOIN element onto RELATION and adds two optional boolean attributes. Their getters turn
 * an absent value into a default: outer_join reads as false and check_consistency reads as true.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
Relation Parameters
*/
@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "join")
@XmlRootElement (name = "JOIN")
public class JOIN_Config extends RELATION implements Serializable {
    private static final long serialVersionUID = 44441L;

    // Boxed Booleans keep an absent attribute distinct from false, which the getters below rely on
    // to pick their defaults; passing null to a setter brings the default back.
    @XmlAttribute (name = "outer_join") protected Boolean outer_Join;
    @XmlAttribute (name = "check_consistency") protected Boolean check_Consistency;

    public boolean isOuter_Join(){
        if(outer_Join == null)
            return false;
        else
            return outer_Join;
    }

    public void setOuter_Join(Boolean outer_Join){
        this.outer_Join = outer_Join;
    }

    public boolean isCheck_Consistency(){
        if(check_Consistency == null)
            return true;
        else
            return check_Consistency;
    }

    public void setCheck_Consistency(Boolean check_Consistency){
        this.check_Consistency = check_Consistency;
    }

}

/*
 * Extends Key with a show_fieldnames attribute and binds it as the KEY_HYPER element; the getter
 * reports true when the attribute is absent, so only an explicit false turns field names off.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "key_extapp_hyper")
@XmlRootElement (name = "KEY_HYPER")
public class KEY_HYPER_Config extends Key implements Serializable {
    private static final long serialVersionUID = 44441L;

    // Boxed so that an absent attribute can be told apart from false.
    @XmlAttribute (name = "show_fieldnames") protected Boolean show_Fieldnames;

    public boolean isShow_Fieldnames(){
        if(show_Fieldnames == null)
            return true;
        else
            return show_Fieldnames;
    }

    public void setShow_Fieldnames(Boolean show_Fieldnames){
        this.show_Fieldnames = show_Fieldnames;
    }

}

/*
 * Extends Key with an optional parametername attribute and binds it as the KEY element under the
 * schema type key_extapp; it is one of the subclasses named in Key's XmlSeeAlso, and
 * KEYSET_SEPARATED_Config holds a list of it.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "key_extapp")
@XmlRootElement (name = "KEY")
public class KEY_Config extends Key implements Serializable {
    private static final long serialVersionUID = 44441L;

    @XmlAttribute (name = "parametername") protected String parametername;

    public String getParametername(){
        return parametername;
    }

    public void setParametername(String parametername){
        this.parametername = parametername;
    }

}

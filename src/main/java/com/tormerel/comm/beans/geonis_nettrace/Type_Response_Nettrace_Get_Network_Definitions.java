/*
 * Receives the reply listing network definitions: JAXB fills the configs wrapper, and callers walk
 * getConfigs().getNetworkDefinitions() to reach each entry.
 */
package com.tormerel.comm.beans.geonis_nettrace;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network-trace service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Nettrace_Get_Network_Definitions", propOrder = {"configs"})
public class Type_Response_Nettrace_Get_Network_Definitions extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "configs")
    protected Array_Of_Network_Definitions configs;

    public Array_Of_Network_Definitions getConfigs() {
        // Null when the reply had no configs element, so check it before calling
        // getNetworkDefinitions.
        return configs;
    }

}

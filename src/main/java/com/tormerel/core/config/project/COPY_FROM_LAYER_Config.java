/*
 * Gives the COPY_FROM_LAYER element its own root name and anonymous type while taking all its
 * mapped fields from Layer_Id_Mapping; it adds no state apart from the serialization id.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "COPY_FROM_LAYER")
public class COPY_FROM_LAYER_Config extends Layer_Id_Mapping implements Serializable {

   private static final long serialVersionUID = 44441L;
}

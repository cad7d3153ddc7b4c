package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({Type_Renderer_Simple.class, Type_Renderer_Unique.class})
@XmlType(name = "Type_Renderer")
public class Type_Renderer extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

}

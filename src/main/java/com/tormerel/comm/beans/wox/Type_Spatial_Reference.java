/*
 * Gives the shared Type_Spatial_Reference of the comm beans package its own XML type name in this
 * package, wox_Type_Spatial_Reference, and adds no fields.
 */
package com.tormerel.comm.beans.wox;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wox_Type_Spatial_Reference")
public class Type_Spatial_Reference extends com.tormerel.comm.beans.comm.Type_Spatial_Reference implements Serializable {

    private static final long serialVersionUID = 1L;

}

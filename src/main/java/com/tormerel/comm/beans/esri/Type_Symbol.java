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
@XmlSeeAlso({Type_Symbol_Sms.class, Type_Symbol_Sls.class, Type_Symbol_Sfs.class, Type_Symbol_Pms.class, Type_Symbol_Ts.class})
@XmlType(name = "Type_Symbol")
public class Type_Symbol extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

}

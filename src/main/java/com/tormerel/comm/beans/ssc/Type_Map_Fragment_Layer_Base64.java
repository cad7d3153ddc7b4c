package com.tormerel.comm.beans.ssc;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Map_Fragment_Layer_Base64")
public class Type_Map_Fragment_Layer_Base64 extends Type_Map_Fragment implements Serializable {

    private static final long serialVersionUID = 1L;

}

package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Type_Renderer;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Renderer_Void_Syn")
public class Type_Renderer_Void_Syn extends Type_Renderer implements Serializable {

    private static final long serialVersionUID = 1L;

}

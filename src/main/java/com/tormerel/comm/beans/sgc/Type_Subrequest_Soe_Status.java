package com.tormerel.comm.beans.sgc;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of the server (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Soe_Status")
public class Type_Subrequest_Soe_Status extends Type_Subrequest_Sgc implements Serializable {

    private static final long serialVersionUID = 1L;

}

package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_folder_client")
@XmlRootElement(name = "GEOOFFICE_FOLDER")
public class GEOOFFICE_FOLDER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

}

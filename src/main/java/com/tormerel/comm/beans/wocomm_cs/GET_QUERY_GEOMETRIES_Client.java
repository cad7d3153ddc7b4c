/*
 * Names the GET_QUERY_GEOMETRIES root element and XML type but adds no fields, so anything it
 * marshals beyond the root name comes from Get_Extcall_Results.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_QUERY_GEOMETRIES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_query_geometries_client")
@XmlRootElement(name = "GET_QUERY_GEOMETRIES")
public class GET_QUERY_GEOMETRIES_Client extends Get_Extcall_Results implements Serializable {

	private static final long serialVersionUID = 1L;

}

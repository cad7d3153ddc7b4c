/*
 * Root-element binding for GET_EXTCALL_RESULTS that adds no fields, so all content comes from
 * Get_Extcall_Results; the empty propOrder means this type declares no ordered child elements of
 * its own.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_EXTCALL_RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_extcall_results_client", propOrder = {})
@XmlRootElement(name = "GET_EXTCALL_RESULTS")
public class GET_EXTCALL_RESULTS_Client extends Get_Extcall_Results implements Serializable {

	private static final long serialVersionUID = 1L;
}

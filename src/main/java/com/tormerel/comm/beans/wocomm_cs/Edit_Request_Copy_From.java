/*
 * Reuses the parametrized edit request unchanged under the type name edit_request_copy_from, so it
 * carries selection, editaction and a PARAMETER list.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_request_copy_from")
public class Edit_Request_Copy_From extends Edit_Request_Parametrized implements Serializable {

	private static final long serialVersionUID = 1L;

}

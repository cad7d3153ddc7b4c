package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_COPY_FEATURE} element of the client protocol: the selection names the edit layer,
 * the feature copied (fid set) and the geometry of the copy; the parameters carry the field values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_copy_feature_client")
@XmlRootElement(name = "EDIT_COPY_FEATURE")
public class EDIT_COPY_FEATURE_Client extends Edit_Request_Parametrized implements Serializable {

	private static final long serialVersionUID = 1L;
}

package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EXTERNAL_MODULES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "external_modules_client", propOrder = {"external_MODULE_DEVES"})
@XmlRootElement(name = "EXTERNAL_MODULES")
public class EXTERNAL_MODULES_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "EXTERNAL_MODULE_DEF")
	protected List<EXTERNAL_MODULE_DEF_Client> external_MODULE_DEVES;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<EXTERNAL_MODULE_DEF_Client> getEXTERNAL_MODULE_DEVES() {
		if (external_MODULE_DEVES == null) {
			external_MODULE_DEVES = new ArrayList<>();
		}
		return this.external_MODULE_DEVES;
	}
}

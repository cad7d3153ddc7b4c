package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_guimodule_close_client", propOrder = {"id"})
public class SET_GUIMODULE_CLOSE_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "id")
	protected LayerMapping id;

	public LayerMapping getId() {
		return id;
	}

	public void setId(LayerMapping value) {
		this.id = value;
	}
}

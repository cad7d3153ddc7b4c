package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service_toc_client", propOrder = {"action", "id", "nodes_TOC"})
public class SERVICE_TOC_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "action")
	protected Editaction_List action;
	@XmlElement(name = "id")
	protected LayerMapping id;
	@XmlElement(name = "NODES_TOC")
	protected Nodes_Toc nodes_TOC;

	public void setAction(Editaction_List value) {
		this.action = value;
	}

	public LayerMapping getId() {
		return id;
	}

	public void setId(LayerMapping value) {
		this.id = value;
	}

	public void setNODES_TOC(Nodes_Toc value) {
		this.nodes_TOC = value;
	}
}

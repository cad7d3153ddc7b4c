/*
 * Holds an x and y index pair as integer attributes of a page_index type; with no XmlRootElement,
 * it is only marshalled inside another element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "page_index")
public class Page_Index implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer so either index may be absent; an index of 0 is written as "0", not dropped.
	 */
	@XmlAttribute(name = "x_index")
	protected Integer x_Index;
	@XmlAttribute(name = "y_index")
	protected Integer y_Index;

	public Integer getX_Index() {
		return x_Index;
	}

	public void setX_Index(Integer value) {
		this.x_Index = value;
	}

	public Integer getY_Index() {
		return y_Index;
	}

	public void setY_Index(Integer value) {
		this.y_Index = value;
	}
}

/*
 * Groups Query_Geometry_Feature entries under one query_id attribute and writes each entry as a
 * repeated QUERY_GEOMETRY_FEATURES child. The getter creates the list on its first call and
 * returns that same instance afterwards; the list has no setter, so callers fill it by adding to
 * the list they get back.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "query_geometry_features", propOrder = {"query_GEOMETRY_FEATURES"})
public class Query_Geometry_Features implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "QUERY_GEOMETRY_FEATURES")
	protected List<Query_Geometry_Feature> query_GEOMETRY_FEATURES;
	@XmlAttribute(name = "query_id")
	protected String query_Id;

	// An empty list is written as no child elements at all, the same as null.
	public List<Query_Geometry_Feature> getQUERY_GEOMETRY_FEATURES() {
		if (query_GEOMETRY_FEATURES == null) {
			query_GEOMETRY_FEATURES = new ArrayList<>();
		}
		return query_GEOMETRY_FEATURES;
	}

	public void setQuery_Id(String value) {
		this.query_Id = value;
	}
}

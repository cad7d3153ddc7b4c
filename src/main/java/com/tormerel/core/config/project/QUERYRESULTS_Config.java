/*
 * Maps the QUERYRESULTS element as a list of QUERYRESULT children plus a RowID attribute. Since
 * there is no list setter, entries change only through the returned list.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"queryresults"
})
@XmlRootElement(name = "QUERYRESULTS")
public class QUERYRESULTS_Config extends ProjectConfigParameter implements Serializable
{
	private static final long serialVersionUID = 44441L;
	@XmlElement(name = "QUERYRESULT", required = true)
	protected List<QUERYRESULT_Config> queryresults = new FixedList<>();
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	
	public List<QUERYRESULT_Config> getQUERYRESULTS()
	{
		// A null field is replaced by a new empty FixedList, which is stored first. The returned
		// list is therefore never null, and it is the same list that gets marshalled.
		if (queryresults == null)
		{
			queryresults = new FixedList<>();
		}
		return queryresults;
	}
	
	public Long getRowID()
	{
		return rowID;
	}
	
	public void setRowID(Long value)
	{
		rowID = value;
	}
	
}

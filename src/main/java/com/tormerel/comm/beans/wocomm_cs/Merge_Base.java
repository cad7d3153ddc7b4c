/*
 * Declares the merge_base XML type as a subclass of Edit_Response that adds no fields of its own.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "merge_base")
public class Merge_Base extends Edit_Response implements Serializable {

	private static final long serialVersionUID = 1L;

}

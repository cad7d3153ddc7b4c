/*
 * Adds nothing to Edit_Request and exists as the distinct XML type edit_merge_preview_base. It
 * carries only the inherited selection and editaction.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_merge_preview_base")
public class Edit_Merge_Preview_Base extends Edit_Request implements Serializable {

	private static final long serialVersionUID = 1L;

}

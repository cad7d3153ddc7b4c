/*
 * Binds the AGS_PORTAL_ITEM_REFERENCE element under the schema type
 * ags_portal_item_reference_misc. It adds nothing but a serial version, so all of its content
 * comes from Ags_Portal_Item_Reference_Base.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_portal_item_reference_misc")
@XmlRootElement(name = "AGS_PORTAL_ITEM_REFERENCE")
public class AGS_PORTAL_ITEM_REFERENCE_Config extends Ags_Portal_Item_Reference_Base implements Serializable{

	private static final long serialVersionUID = 44441L;
}

package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Describes a referenced Mapservice. The name will be shown in the toc.
 * The name of a subgroup is used to group together several layers in the toc as a group. This group can be expandable / switchable in the toc.
 * If the name is "leaf" a simple layer without an expand icon is used.
 * May contain ConfigParameters: RESOURCE_BUNDLE
 * </br><b>Child of:</b> MAPSERVICE_REFERENCE_GROUP
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="mapservice_group_name")
public class Mapservice_Group_Name_Config extends RESOURCE_BUNDLE implements Serializable {
	/**
	 * Adds nothing to RESOURCE_BUNDLE; the element name mapservice_group_name identifies it.
	 */
	private static final long serialVersionUID = 44441L;
    
}

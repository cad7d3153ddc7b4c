/*
 * Binds the root element inputfield_group_name as a RESOURCE_BUNDLE subtype that declares no
 * fields of its own, so all its content comes from the superclass.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
Inputfield Parameters
*/
@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "")
@XmlRootElement (name = "inputfield_group_name")
public class Inputfield_Group_Name_Config extends RESOURCE_BUNDLE implements Serializable {
    private static final long serialVersionUID = 44441L;
}

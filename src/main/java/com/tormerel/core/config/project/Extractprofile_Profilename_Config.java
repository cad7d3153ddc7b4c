/*
 * Root element extractprofile_profilename; it adds no fields, so all of its content and behaviour
 * come from RESOURCE_BUNDLE.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "extractprofile_profilename")
public class Extractprofile_Profilename_Config extends RESOURCE_BUNDLE implements Serializable {

    private static final long serialVersionUID = 44441L;

}

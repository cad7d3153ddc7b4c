/*
 * Binds the XML root element groupname to a RESOURCE_BUNDLE subclass that declares no fields of
 * its own, so its content comes from that superclass.
 */
package com.tormerel.core.config.appli;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "groupname")
public class Groupname_Config
    extends RESOURCE_BUNDLE
    implements Serializable
{

    private final static long serialVersion = 44442L;

}

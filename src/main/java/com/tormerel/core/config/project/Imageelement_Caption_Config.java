/*
 * Maps the root element imageelement_caption onto RESOURCE_BUNDLE and adds no fields, so all of
 * its bound content comes from that superclass, under an anonymous schema type.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
Image Parameters
*/
@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "")
@XmlRootElement (name = "imageelement_caption")
public class Imageelement_Caption_Config extends RESOURCE_BUNDLE implements Serializable {
    private static final long serialVersionUID = 44441L;

}

/*
 * JAXB root element named support_mail_subject with field access, adding no fields or methods of
 * its own to what RESOURCE_BUNDLE maps.
 */
package com.tormerel.core.config.appli;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "support_mail_subject")
public class Support_Mail_Subject_Config extends RESOURCE_BUNDLE implements
		Serializable {

	private static final long serialVersionUID = 44442L;
}

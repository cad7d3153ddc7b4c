/*
 * Binds a support_mail_body element by reusing the content inherited from RESOURCE_BUNDLE under
 * its own root name, adding nothing but a serialVersionUID.
 */
package com.tormerel.core.config.appli;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The body of the support mail.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "support_mail_body")
public class Support_Mail_Body_Config
    extends RESOURCE_BUNDLE implements Serializable {

	private final static long serialVersionUID = 44442L;
    
}

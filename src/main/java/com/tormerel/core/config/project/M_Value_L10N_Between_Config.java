/*
 * Binds the XML element m_value_l10n_between to a subclass of RESOURCE_BUNDLE that adds no fields
 * or methods, so its content comes entirely from that parent.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Text between values that should be shown.
 * </br><b>Child of:</b> M_VALUE_TRANSLATION
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="m_value_l10n_between")
public class M_Value_L10N_Between_Config extends RESOURCE_BUNDLE implements Serializable {
	/**
	 * Java serialization checks this value on read, so changing it stops previously serialized
	 * instances from loading.
	 */
	private static final long serialVersionUID = 44441L;
    
}

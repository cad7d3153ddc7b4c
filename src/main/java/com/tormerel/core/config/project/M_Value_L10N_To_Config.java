package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To m value. Measurement value after the break.
 * </br><b>Child of:</b> M_VALUE_TRANSLATION
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="m_value_l10n_to")
public class M_Value_L10N_To_Config extends RESOURCE_BUNDLE implements Serializable {
	/**
	 * Adds nothing to RESOURCE_BUNDLE; only the element name m_value_l10n_to distinguishes it.
	 */
	private static final long serialVersionUID = 44441L;
    
}

/*
 * Binds the XML element m_value_l10n_from to an empty subclass of RESOURCE_BUNDLE, inheriting all
 * its state and behaviour.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * From m value. Measurement value before the break.
 * </br><b>Child of:</b> M_VALUE_TRANSLATION
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="m_value_l10n_from")
public class M_Value_L10N_From_Config extends RESOURCE_BUNDLE implements Serializable {
	/**
	 * Keep this fixed: serialized instances carry it, and a mismatch makes deserialization fail.
	 */
	private static final long serialVersionUID = 44441L;
    
}

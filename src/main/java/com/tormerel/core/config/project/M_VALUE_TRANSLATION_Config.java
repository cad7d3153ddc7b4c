package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Used for displaying a multilinestring with gaps at measure breakpoints. Measure breakpoint is translated to an account number.
 * Hint: Only possible on configuration level for Oracle Spatial.
 * May contain ConfigParameters: m_value_l10n_from, m_value_l10n_to, m_value_l10n_between
 * </br><b>Child of:</b> TRANSLATION
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "m_Value_L10N_From",
    "m_Value_L10N_To",
    "m_Value_L10N_Between"
})
@XmlRootElement(name="M_VALUE_TRANSLATION")
public class M_VALUE_TRANSLATION_Config extends ProjectConfigParameter implements Serializable {
	// Shared serialVersionUID; changing it breaks reading of instances serialized before.
	private static final long serialVersionUID = 44441L;
    // Each of the three children is optional and stays null when its element is absent; the
    // propOrder fixes the order from, to, between when writing.
    @XmlElement(name = "m_value_l10n_from")
    protected M_Value_L10N_From_Config m_Value_L10N_From;
    @XmlElement(name = "m_value_l10n_to")
    protected M_Value_L10N_To_Config m_Value_L10N_To;
    @XmlElement(name = "m_value_l10n_between")
    protected M_Value_L10N_Between_Config m_Value_L10N_Between;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * From m value. Measurement value before the break.
     * </br><b>Child of:</b> M_VALUE_TRANSLATION
     * @return
     *     possible object is
     *     {@link M_Value_L10N_From_Config }
     *     
     */
    public M_Value_L10N_From_Config getM_Value_L10N_From() {
        // Returns null when no m_value_l10n_from element was present; callers must handle that.
        return m_Value_L10N_From;
    }

    /**
     * From m value. Measurement value before the break.
     * </br><b>Child of:</b> M_VALUE_TRANSLATION
     * @param value
     *     allowed object is
     *     {@link M_Value_L10N_From_Config }
     *     
     */
    public void setM_Value_L10N_From(M_Value_L10N_From_Config value) {
        this.m_Value_L10N_From = value;
    }

    /**
     * To m value. Measurement value after the break.
     * </br><b>Child of:</b> M_VALUE_TRANSLATION
     * @return
     *     possible object is
     *     {@link M_Value_L10N_To_Config }
     *     
     */
    public M_Value_L10N_To_Config getM_Value_L10N_To() {
        // Returns null when no m_value_l10n_to element was present.
        return m_Value_L10N_To;
    }

    /**
     * To m value. Measurement value after the break.
     * </br><b>Child of:</b> M_VALUE_TRANSLATION
     * @param value
     *     allowed object is
     *     {@link M_Value_L10N_To_Config }
     *     
     */
    public void setM_Value_L10N_To(M_Value_L10N_To_Config value) {
        this.m_Value_L10N_To = value;
    }

    /**
     * Text between values that should be shown.
     * </br><b>Child of:</b> M_VALUE_TRANSLATION
     * @return
     *     possible object is
     *     {@link M_Value_L10N_Between_Config }
     *     
     */
    public M_Value_L10N_Between_Config getM_Value_L10N_Between() {
        // Returns null when no m_value_l10n_between element was present.
        return m_Value_L10N_Between;
    }

    /**
     * Text between values that should be shown.
     * </br><b>Child of:</b> M_VALUE_TRANSLATION
     * @param value
     *     allowed object is
     *     {@link M_Value_L10N_Between_Config }
     *     
     */
    public void setM_Value_L10N_Between(M_Value_L10N_Between_Config value) {
        this.m_Value_L10N_Between = value;
    }

	/**
	 * An unique row identifier.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getRowID() {
		return rowID;
	}
	
	/**
     * Set row id. Is only called from intern configuration management.
     * 
     * @param rowID
     *   
     */
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}

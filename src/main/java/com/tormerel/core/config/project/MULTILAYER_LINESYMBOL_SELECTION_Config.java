package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines selection symbols that are selected on the map automatically, masking out features below the symbols.
 * Only valid for translation definitions that use multilayer line symbols.
 * <br/><b>Remarks:</b>
 * <ul><li>Currently only use of this configuration for PointLayers is supported.
 * <li>Multiple selection symbols are possible, overlapping each other.</ul>
 * May contain ConfigParameters: MARKERLINE_SYMBOL_SELECTION, LINESYMBOL_SELECTION
 * </br><b>Child of:</b> TRANSLATION
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "markerline_SYMBOL_SELECTIONSAndLINESYMBOL_SELECTIONS"
})
@XmlRootElement(name="MULTILAYER_LINESYMBOL_SELECTION")
public class MULTILAYER_LINESYMBOL_SELECTION_Config extends ProjectConfigParameter implements Serializable {
	// The same serialVersionUID is shared by every config class here; changing it breaks
	// deserialization of previously serialized instances of this class.
	private static final long serialVersionUID = 44441L;
    // Each child element is unmarshalled into the one list in document order, so markerline and
    // line selections stay interleaved as written; the element name picks the concrete class.
    @XmlElements({
        @XmlElement(name = "MARKERLINE_SYMBOL_SELECTION", type = MARKERLINE_SYMBOL_SELECTION_Config.class),
        @XmlElement(name = "LINESYMBOL_SELECTION", type = LINESYMBOL_SELECTION_Config.class)
    })
    protected List<ProjectConfigParameter> markerline_SYMBOL_SELECTIONSAndLINESYMBOL_SELECTIONS = new FixedList<ProjectConfigParameter>();
    // A static final field is not written or read as a per-instance value; the license string is
    // fixed for every instance of this element.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    // Row id stays null until the configuration management assigns it; it is not part of the
    // element content.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Defines selection symbols that are selected on the map automatically, masking out features below the symbols.
     * Only valid for translation definitions that use multilayer line symbols.
     * <br/><b>Remarks:</b>
     * <ul><li>Currently only use of this configuration for PointLayers is supported.
     * <li>Multiple selection symbols are possible, overlapping each other.</ul>
     * May contain ConfigParameters: MARKERLINE_SYMBOL_SELECTION, LINESYMBOL_SELECTION
     * </br><b>Child of:</b> TRANSLATION
     * @return
     *     possible object is
     *     {@link List<ProjectConfigParameter> }
     *
     */
    public List<ProjectConfigParameter> getMARKERLINE_SYMBOL_SELECTIONSAndLINESYMBOL_SELECTIONS() {
        // Recreates the list if it was set to null, so callers always get a non-null, mutable list
        // to add to.
        if (markerline_SYMBOL_SELECTIONSAndLINESYMBOL_SELECTIONS == null) {
            markerline_SYMBOL_SELECTIONSAndLINESYMBOL_SELECTIONS = new FixedList<ProjectConfigParameter>();
        }
        return this.markerline_SYMBOL_SELECTIONSAndLINESYMBOL_SELECTIONS;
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

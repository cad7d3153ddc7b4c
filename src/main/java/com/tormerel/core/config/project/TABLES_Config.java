package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element TABLES. propOrder writes every TABLE first, then each TABLE_ARCGIS_MAPSERVICE, then
 * each TABLE_ARCGIS_FEATURESERVICE, so the three kinds are grouped on output rather than
 * interleaved.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tables",
    "table_ARCGIS_MAPSERVICES",
    "table_ARCGIS_FEATURESERVICES"
})
@XmlRootElement(name = "TABLES")
public class TABLES_Config
        extends ProjectConfigParameter
        implements Serializable {

    private final static long serialVersionUID = 44441L;
    @XmlElement(name = "TABLE")
    protected List<TABLE_Config> tables = new FixedList<TABLE_Config>();
    @XmlElement(name = "TABLE_ARCGIS_MAPSERVICE")
    protected List<TABLE_ARCGIS_MAPSERVICE_Config> table_ARCGIS_MAPSERVICES = new FixedList<TABLE_ARCGIS_MAPSERVICE_Config>();
    @XmlElement(name = "TABLE_ARCGIS_FEATURESERVICE")
    protected List<TABLE_ARCGIS_FEATURESERVICE_Config> table_ARCGIS_FEATURESERVICES = new FixedList<TABLE_ARCGIS_FEATURESERVICE_Config>();
    // A static final field carrying @XmlAttribute is not mapped under field access, because JAXB
    // skips static fields. The license text is therefore never read from or written to the XML.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the tables property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tables property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTABLES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TABLE_Config }
     * 
     * 
     */
    public List<TABLE_Config> getTABLES() {
        // Lazily recreates the list when it is null, so the getter never returns null.
        if (tables == null) {
            tables = new FixedList<TABLE_Config>();
        }
        return this.tables;
    }

    /**
     * Gets the value of the table_ARCGIS_MAPSERVICES property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the table_ARCGIS_MAPSERVICES property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTABLE_ARCGIS_MAPSERVICES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TABLE_ARCGIS_MAPSERVICE_Config }
     * 
     * 
     */
    public List<TABLE_ARCGIS_MAPSERVICE_Config> getTABLE_ARCGIS_MAPSERVICES() {
        // Same lazy initialisation, keeping the returned live list non-null.
        if (table_ARCGIS_MAPSERVICES == null) {
            table_ARCGIS_MAPSERVICES = new FixedList<TABLE_ARCGIS_MAPSERVICE_Config>();
        }
        return this.table_ARCGIS_MAPSERVICES;
    }

    /**
     * Gets the value of the table_ARCGIS_FEATURESERVICES property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the table_ARCGIS_FEATURESERVICES property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTABLE_ARCGIS_FEATURESERVICES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TABLE_ARCGIS_FEATURESERVICE_Config }
     * 
     * 
     */
    public List<TABLE_ARCGIS_FEATURESERVICE_Config> getTABLE_ARCGIS_FEATURESERVICES() {
        // Same lazy initialisation for the feature service list.
        if (table_ARCGIS_FEATURESERVICES == null) {
            table_ARCGIS_FEATURESERVICES = new FixedList<TABLE_ARCGIS_FEATURESERVICE_Config>();
        }
        return this.table_ARCGIS_FEATURESERVICES;
    }

    /**
     * Gets the value of the rowID property.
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
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        // The cast is redundant, because value is already a Long.
        this.rowID = value;
    }

}

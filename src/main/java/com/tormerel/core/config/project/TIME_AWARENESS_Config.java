package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder puts all time-aware services, layers and tables first, then slider profiles.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "time_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES",
        "time_SLIDER_PROFILES"
})
@XmlRootElement(name = "TIME_AWARENESS")
public class TIME_AWARENESS_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441;

    // One mixed list holds four element kinds, and each XML element name selects its class. A new
    // kind must be added here or it will not unmarshal into this list.
    @XmlElements({
            // The elements may interleave in any order, and the list keeps document order.
            @XmlElement(name = "TIME_AWARE_SERVICE", type = TIME_AWARE_SERVICE_Config.class),
            @XmlElement(name = "TIME_AWARE_LAYER", type = TIME_AWARE_LAYER_Config.class),
            @XmlElement(name = "TIME_AWARE_TABLE_ARCGIS_MAPSERVICE", type = TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config.class),
            @XmlElement(name = "TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE", type = TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config.class)
    })
    protected List<ProjectConfigParameter> time_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES = new FixedList<>();
    @XmlElement(name = "TIME_SLIDER_PROFILE")
    protected List<TIME_SLIDER_PROFILE_Config> time_SLIDER_PROFILES = new FixedList<>();
    @XmlAttribute(name = "use")
    protected Boolean use;
    @XmlAttribute(name = "enable_globally")
    protected Boolean enable_Globally;
    @XmlAttribute(name = "start_maximized")
    protected Boolean start_Maximized;
    @XmlAttribute(name = "max_tics")
    protected BigInteger max_Tics;
    // Static constant; the lic annotation does not marshal it.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the time_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the
     * JAXB object. This is why there is not a <CODE>set</CODE> method for the time_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <p>
     * <pre>
     * getTIME_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link TIME_AWARE_SERVICE_Config } {@link TIME_AWARE_LAYER_Config } {@link TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config } {@link
     * TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config }
     */
    public List<ProjectConfigParameter> getTIME_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES() {
        // Recreates a null list so callers can always add to the returned list.
        if (time_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES == null) {
            time_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES = new FixedList<>();
        }
        return this.time_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES;
    }

    /**
     * Gets the value of the time_SLIDER_PROFILES property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the
     * JAXB object. This is why there is not a <CODE>set</CODE> method for the time_SLIDER_PROFILES property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <p>
     * <pre>
     * getTIME_SLIDER_PROFILES().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link TIME_SLIDER_PROFILE_Config }
     */
    public List<TIME_SLIDER_PROFILE_Config> getTIME_SLIDER_PROFILES() {
        if (time_SLIDER_PROFILES == null) {
            time_SLIDER_PROFILES = new FixedList<>();
        }
        return this.time_SLIDER_PROFILES;
    }

    /**
     * Gets the value of the use property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isUse() {
        // Unlike most use flags in this package, time awareness is off by default.
        if (use == null) {
            return false;
        } else {
            return use;
        }
    }

    /**
     * Sets the value of the use property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setUse(Boolean value) {
        this.use = value;
    }

    /**
     * Gets the value of the enable_Globally property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isEnable_Globally() {
        // Defaults to true when the attribute is absent, but this only matters once use is true.
        if (enable_Globally == null) {
            return true;
        } else {
            return enable_Globally;
        }
    }

    /**
     * Sets the value of the enable_Globally property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setEnable_Globally(Boolean value) {
        this.enable_Globally = value;
    }

    /**
     * Gets the value of the start_Maximized property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isStart_Maximized() {
        // An absent attribute means the slider starts maximized.
        if (start_Maximized == null) {
            return true;
        } else {
            return start_Maximized;
        }
    }

    /**
     * Sets the value of the start_Maximized property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setStart_Maximized(Boolean value) {
        this.start_Maximized = value;
    }

    /**
     * Gets the value of the max_Tics property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getMax_Tics() {
        // A missing max_tics yields 500, as a new instance on each call. The stored field stays
        // null, so marshalling still omits it.
        if (max_Tics == null) {
            return new BigInteger("500");
        } else {
            return max_Tics;
        }
    }

    /**
     * Sets the value of the max_Tics property.
     *
     * @param value allowed object is {@link BigInteger }
     */
    public void setMax_Tics(BigInteger value) {
        this.max_Tics = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is {@link Long }
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
}

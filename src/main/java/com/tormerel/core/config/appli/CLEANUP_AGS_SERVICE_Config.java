package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CLEANUP_AGS_SERVICE")
public class CLEANUP_AGS_SERVICE_Config extends BundleConfigParameter implements Serializable {

		private static final long serialVersionUID = 44442L;
	
	/**
	 * service is required; the schedule attributes are optional with getter defaults.
	 */
	@XmlAttribute(name = "service", required = true)
		protected String service;
		    @XmlAttribute(name = "cleanup_start_time")
		    protected String cleanup_Start_Time;
		    @XmlAttribute(name = "cleanup_interval")
		    protected Integer cleanup_Interval;
		    @XmlAttribute(name = "RowID")
		    protected Long rowID;

		    /**
		     * Ruft den Wert der service-Eigenschaft ab.
		     * 
		     * @return
		     *     possible object is
		     *     {@link String }
		     *     
		     */
		    public String getService() {
		        return service;
		    }

		    /**
		     * Legt den Wert der service-Eigenschaft fest.
		     * 
		     * @param value
		     *     allowed object is
		     *     {@link String }
		     *     
		     */
		    public void setService(String value) {
		        this.service = value;
		    }

		    /**
		     * Returns "00:00" when unset; the stored text is not checked for a time format.
		     */
		    public String getCleanup_Start_Time() {
		    	if (cleanup_Start_Time == null) {
					return "00:00";
				}
		    	return cleanup_Start_Time;
			}


			public void setCleanup_Start_Time(String cleanup_Start_Time) {
				this.cleanup_Start_Time = cleanup_Start_Time;
			}


		    /**
		     * Ruft den Wert der cleanup_Interval-Eigenschaft ab.
		     * 
		     * @return
		     *     possible object is
		     *     {@link Integer }
		     *     
		     */
		    public int getCleanup_Interval() {
		    	if (this.cleanup_Interval == null) {
					return 24;
				}
				return this.cleanup_Interval;
		    }

		    /**
		     * Legt den Wert der cleanup_Interval-Eigenschaft fest.
		     * 
		     * @param value
		     *     allowed object is
		     *     {@link Integer }
		     *     
		     */
		    public void setCleanup_Interval(Integer value) {
		        this.cleanup_Interval = value;
		    }

		    /**
		     * Ruft den Wert der rowID-Eigenschaft ab.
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
		     * Legt den Wert der rowID-Eigenschaft fest.
		     * 
		     * @param value
		     *     allowed object is
		     *     {@link Long }
		     *     
		     */
		    public void setRowID(Long value) {
		        this.rowID = value;
		    }

		}

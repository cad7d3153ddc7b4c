package com.tormerel.functions.geoserver.gpx.gpx_1_0.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.topografix.com/GPX/1/0}trkpt" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "trkpts" })
public class Trkseg extends GpxElement {

  // Each trkpt child in the 1.0 namespace is bound into this list, in document order.
  @XmlElement(name = "trkpt")
  protected List<Trkpt> trkpts;

  /**
   * Gets the value of the trkpts property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the trkpts property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getTrkpts().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link Trkpt }
   * 
   * 
   */
  public List<Trkpt> getTrkpts() {
    // The list is created lazily because JAXB leaves the field null when no trkpt element is
    // present, so callers always get a non-null, live list. Adding to it changes what is
    // marshalled.
    if (trkpts == null) {
      trkpts = new ArrayList<Trkpt>();
    }
    return this.trkpts;
  }

}

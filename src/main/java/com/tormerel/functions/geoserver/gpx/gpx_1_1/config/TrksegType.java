package com.tormerel.functions.geoserver.gpx.gpx_1_1.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A Track Segment holds a list of Track Points which are logically connected in
 * order. To represent a single GPS track where GPS reception was lost, or the
 * GPS receiver was turned off, start a new Track Segment for each continuous
 * span of track data.
 * 
 * <p>
 * Java class for trksegType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="trksegType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.topografix.com/GPX/1/1}trkpt" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.topografix.com/GPX/1/1}extensions" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trksegType", propOrder = { "trkpts", "extensions" })
public class TrksegType extends GpxElement {

  // In GPX 1.1 track points are typed WptType, the same type as waypoints; each trkpt child is
  // bound in document order.
  @XmlElement(name = "trkpt")
  protected List<WptType> trkpts;
  // Null when the extensions element is absent.
  protected ExtensionsType extensions;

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
   * Objects of the following type(s) are allowed in the list {@link WptType }
   * 
   * 
   */
  public List<WptType> getTrkpts() {
    // The list is created lazily: a segment with no trkpt elements gives an empty list, and
    // TrackSegment then holds no points.
    if (this.trkpts == null) {
      this.trkpts = new ArrayList<WptType>();
    }
    return this.trkpts;
  }

  /**
   * Gets the value of the extensions property.
   * 
   * @return possible object is {@link ExtensionsType }
   * 
   */
  public ExtensionsType getExtensions() {
    return this.extensions;
  }

  /**
   * Sets the value of the extensions property.
   * 
   * @param value
   *          allowed object is {@link ExtensionsType }
   * 
   */
  public void setExtensions(ExtensionsType value) {
    this.extensions = value;
  }

}

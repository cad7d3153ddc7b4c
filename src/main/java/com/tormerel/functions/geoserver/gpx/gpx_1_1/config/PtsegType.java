package com.tormerel.functions.geoserver.gpx.gpx_1_1.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ptsegType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ptsegType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pt" type="{http://www.topografix.com/GPX/1/1}ptType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ptsegType", propOrder = { "pts" })
public class PtsegType extends GpxElement {

  // The schema requires at least one pt child, but unmarshalling does not enforce it, so this list
  // may still be empty.
  @XmlElement(name = "pt")
  protected List<PtType> pts;

  /**
   * Gets the value of the pts property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the pts property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getPts().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link PtType }
   * 
   * 
   */
  public List<PtType> getPts() {
    // The list is created lazily so that callers get a live, non-null list.
    if (this.pts == null) {
      this.pts = new ArrayList<PtType>();
    }
    return this.pts;
  }

}

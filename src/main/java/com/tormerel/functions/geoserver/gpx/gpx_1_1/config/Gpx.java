package com.tormerel.functions.geoserver.gpx.gpx_1_1.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
 *         &lt;element ref="{http://www.topografix.com/GPX/1/1}metadata" minOccurs="0"/>
 *         &lt;element ref="{http://www.topografix.com/GPX/1/1}wpt" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.topografix.com/GPX/1/1}rte" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.topografix.com/GPX/1/1}trk" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.topografix.com/GPX/1/1}extensions" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="version" use="required" /> &lt;attribute name="creator" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gpxType", propOrder = { "metadata", "wpts", "rtes", "trks", "extensions" })
@XmlRootElement(name = "gpx")
public class Gpx extends GpxElement {

  // Null when the metadata element is absent.
  protected MetadataType metadata;
  // Repeated wpt children are bound here; the propOrder above fixes the order metadata, wpt, rte,
  // trk, extensions when marshalling.
  @XmlElement(name = "wpt")
  protected List<WptType> wpts;
  @XmlElement(name = "rte")
  protected List<RteType> rtes;
  @XmlElement(name = "trk")
  protected List<TrkType> trks;
  protected ExtensionsType extensions;
  // This static final constant is the version attribute written out. Because the field is final,
  // an input file's version value is not stored, and both annotated attributes are required by the
  // schema.
  @XmlAttribute(name = "version", required = true)
  public final static String VERSION = "1.1";
  // Required by the schema, but this field stays null unless the creator attribute was present or
  // setCreator is called.
  @XmlAttribute(name = "creator", required = true)
  protected String creator;

  /**
   * Gets the value of the metadata property.
   * 
   * @return possible object is {@link MetadataType }
   * 
   */
  public MetadataType getMetadata() {
    return this.metadata;
  }

  /**
   * Sets the value of the metadata property.
   * 
   * @param value
   *          allowed object is {@link MetadataType }
   * 
   */
  public void setMetadata(MetadataType value) {
    this.metadata = value;
  }

  /**
   * Gets the value of the wpts property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the wpts property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getWpts().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link WptType }
   * 
   * 
   */
  public List<WptType> getWpts() {
    // The list is created lazily, so the GpxDocument loops see an empty list rather than null when
    // there are no wpt elements; the same holds for rtes and trks below.
    if (this.wpts == null) {
      this.wpts = new ArrayList<WptType>();
    }
    return this.wpts;
  }

  /**
   * Gets the value of the rtes property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the rtes property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getRtes().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link RteType }
   * 
   * 
   */
  public List<RteType> getRtes() {
    if (this.rtes == null) {
      this.rtes = new ArrayList<RteType>();
    }
    return this.rtes;
  }

  /**
   * Gets the value of the trks property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the trks property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getTrks().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link TrkType }
   * 
   * 
   */
  public List<TrkType> getTrks() {
    if (this.trks == null) {
      this.trks = new ArrayList<TrkType>();
    }
    return this.trks;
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

  /**
   * Gets the value of the creator property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getCreator() {
    return this.creator;
  }

  /**
   * Sets the value of the creator property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setCreator(String value) {
    this.creator = value;
  }

}

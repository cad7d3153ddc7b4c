package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre>
 * <b>Description:</b>
 *     Complex Type to hold a bundle of RESOURCE entries.
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RESOURCE_BUNDLE", propOrder = { "resources" })
@XmlSeeAlso({ Landing_Page_Footer_Legal_Notice_Title_Config.class,
    Landing_Page_Footer_Legal_Notice_Link_Config.class, Landing_Page_Header_Text_Config.class,
    Landing_Page_Header_Title_Config.class, Landing_Page_Header_Url_Config.class,
    Landing_Page_Info_Tile_Site_Url_Config.class, Support_Mail_Body_Config.class, Support_Mail_Subject_Config.class,
    Landing_Page_Tile_Group_Title_Config.class, Landing_Page_Generic_Tile_Site_Url_Config.class,
    Landing_Page_Tile_Description_Url_Config.class, Landing_Page_Tile_Description_Config.class,
    Landing_Page_Tile_Title_Config.class, Landing_Page_News_Ticker_Rss_Url_Config.class, State_Name_Config.class,
    Groupname_Config.class })
public abstract class RESOURCE_BUNDLE extends BundleConfigParameter implements Serializable {
  // Kept equal to the other config classes so serialized instances stay compatible.
  private static final long serialVersionUID = 44442L;

  // Each listed subclass inherits this RESOURCE list; a new subclass must be added to XmlSeeAlso
  // or JAXB will not know about it.
  @XmlElement(name = "RESOURCE", required = true)
  protected List<RESOURCE_Config> resources = new FixedList<>();

  // Optional attribute shared by all subclasses; null when absent.
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the resources property.
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the resources property.
   * </p>
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getRESOURCES().add(newItem);
   * </pre>
   * </p>
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link RESOURCE_Config }
   * </p>
   * 
   * @return {@link List<RESOURCE_Config>}
   */
  public List<RESOURCE_Config> getRESOURCES() {
    // Recreates an empty list if it became null, so subclasses and callers can add without a null
    // check.
    if (resources == null) {
      resources = new FixedList<>();
    }
    // Returns the live list; there is no setter, so changes are made in place.
    return this.resources;
  }

  /**
   * RowID gets.
   *
   * @return the rowID
   */
  public Long getRowID() {
      return this.rowID;
  }

  /**
   * RowID sets.
   *
   * @param pRowID the rowID to set
   */
  public void setRowID(Long pRowID) {
      this.rowID = pRowID;
  }
}

package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre>
 * <b>Description:</b>
 *     Complex Type to hold the OAuth2 Clients info.
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "oauth2_CLIENTS" })
@XmlRootElement(name = "REGISTERED_OAUTH_CLIENTS")
public class REGISTERED_OAUTH_CLIENTS_Config extends BundleConfigParameter implements Serializable {
  // Kept equal to the other config classes so serialized instances stay compatible.
  private static final long serialVersionUID = 44442L;

  // Optional and repeatable; when no OAUTH2_CLIENT element is present the list stays empty rather
  // than null.
  @XmlElement(name = "OAUTH2_CLIENT")
  protected List<OAUTH2_CLIENT_Config> oauth2_CLIENTS = new FixedList<>();

  /**
   * Gets the value of the oauth2_CLIENTS property.
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the oauth2_CLIENTS property.
   * </p>
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getOAUTH2_CLIENTS().add(newItem);
   * </pre>
   * </p>
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link OAUTH2_CLIENT_Config }
   * </p>
   * 
   * @return {@link List<OAUTH2_CLIENT_Config>}
   */
  public List<OAUTH2_CLIENT_Config> getOAUTH2_CLIENTS() {
    // Recreates an empty list if the field was nulled, for example after deserialization, so
    // callers can add without a null check.
    if (oauth2_CLIENTS == null) {
      oauth2_CLIENTS = new FixedList<>();
    }
    // Returns the live list; there is no setter, so callers change it in place.
    return oauth2_CLIENTS;
  }
}

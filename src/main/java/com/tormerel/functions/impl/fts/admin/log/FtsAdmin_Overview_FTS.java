package com.tormerel.functions.impl.fts.admin.log;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
  <p>Klasse, um die Antwort der Suchmaschine nach Administrationskommando zu
  verwalten.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="",
  propOrder={"subindices"})
@XmlRootElement(name="FtsAdmin_Overview")
public class FtsAdmin_Overview_FTS {
  /** Unterindices */
  @XmlElement(name="Subindex") protected List<Subindex_FTS> subindices;

  /** URL */
  @XmlAttribute(name="ftsIndexUrl") protected String ftsIndexUrl;

  /**
   * Liefert die Liste der Subindices.
   * @return Liste der Subindices.
   */
  public List<Subindex_FTS> getSubindices() {
    // The list is created lazily, so callers never get null and can add to the returned list
    // directly.
    if(this.subindices == null) {
      this.subindices = new ArrayList<>();
    }

    // This is the live list, not a copy, so changes made by callers change this object.
    return this.subindices;
  }

  /**
   * Liefert die URL
   * @return URL
   */
  public String getFtsIndexUrl() {
    return this.ftsIndexUrl;
  }

  /**
   * Speichert den Wert der URL
   * @param value Wert von URL
   */
  public void setFtsIndexUrl(String value) {
    this.ftsIndexUrl = value;
  }
} // class FtsAdmin_Overview_FTS

package com.tormerel.functions.impl.fts.admin.log;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für Subindex-Typ.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="Subindex-Typ">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="indexedObjects" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="createdAt" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="indexedLanguages" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="searchFields" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="filterFields" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="statusFields" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="resultFields" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="createDuration" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="weighting" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="createDurationInSec" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="ftsSynonyms" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="wordDelimiters" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="phoneticLocale" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="phoneticAlignment" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="objectnameConcatenator" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="errorMessage" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="errorId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="errorTime" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="dateFormat" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="definitionQuery" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="missedDeltaChanges" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="missedExternalChanges" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="lookupFields" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="")
@XmlRootElement(name="Subindex")
public class Subindex_FTS {
  /** Problem mit den Deltas */
  @XmlAttribute(name="missedDeltaChanges") protected Boolean missedDeltaChanges;
  /** Problem mit den explizit als geändert markierten Objects */
  @XmlAttribute(name="missedExternalChanges") protected Boolean missedExternalChanges;
  /** PhoneticAlignment des Index */
  @XmlAttribute(name="phoneticAlignment") protected String phoneticAlignment;
  /** PhoneticLocale des Index */
  @XmlAttribute(name="phoneticLocale") protected String phoneticLocale;
  /** FtsSynonyms des Index */
  @XmlAttribute(name="ftsSynonyms") protected String ftsSynonyms;
  /** WordDelimiters des Index */
  @XmlAttribute(name="wordDelimiters") protected String wordDelimiters;
  /** ObjectnameConcatenator des Index */
  @XmlAttribute(name="objectnameConcatenator") protected String objectnameConcatenator;
  /** Definition Query des Index */
  @XmlAttribute(name="definitionQuery") protected String definitionQuery;
  /** Filter Felder des Index */
  @XmlAttribute(name="filterFields") protected String filterFields;
  /** Lookup Felder des Index */
  @XmlAttribute(name="lookupFields") protected String lookupFields;
  /** Result Felder des Index */
  @XmlAttribute(name="resultFields") protected String resultFields;
  /** Search Felder des Index */
  @XmlAttribute(name="searchFields") protected String searchFields;
  /** Status Felder des Index */
  @XmlAttribute(name="statusFields") protected String statusFields;
  /** Datumseinstellung des Index */
  @XmlAttribute(name="dateFormat") protected String dateFormat;
  /** Evtl. Fehlermeldung */
  @XmlAttribute(name="errorMessage") protected String errorMessage;
  /** Evtl. Fehlerid */
  @XmlAttribute(name="errorId") protected String errorId;
  /** Evtl. Fehlerzeitpunkt */
  @XmlAttribute(name="errorTime") protected String errorTime;
  /** Benötigte Index-Aktualisierungszeit */
  @XmlAttribute(name="createDuration") protected String createDuration;
  /** Benötigte Index-Aktualisierungszeit in Sekunden */
  @XmlAttribute(name="createDurationInSec") protected Integer createDurationInSec;
  /** Erstellungszeitpunkt des Index */
  @XmlAttribute(name="createdAt") protected String createdAt;
  /** Ganzzahlige Anzahl indizierterObjekte */
  @XmlAttribute(name="indexedObjects") protected String indexedObjects;
  /** Indizierte Sprache */
  @XmlAttribute(name="indexedLanguages") protected String indexedLanguages;
  /** Name des Index */
  @XmlAttribute(name="name") protected String name;
  /** Weigting-Vektor des Index */
  @XmlAttribute(name="weighting") protected String weighting;

  /**
   * Liest den Wert der Eigenschaft missedDeltaChanges ein.
   * 
   * @return Boolean-Wert
   */
  public boolean isMissedDeltaChanges() {
    // A missing attribute reads as false, so the getter never returns null.
    if(this.missedDeltaChanges == null) {
      return false;
    }
    else {
      return missedDeltaChanges;
    }
  }

  /**
   * Legt den Wert der Eigenschaft missedDeltaChanges fest.
   * 
   * @param value
   *     allowed object is
   *     {@link Boolean }
   *     
   */
  public void setMissedDeltaChanges(Boolean value) {
    this.missedDeltaChanges = value;
  }

  /**
   * Liest den Wert der Eigenschaft missedExternalChanges ein.
   * 
   * @return Boolean-Wert
   */
  public boolean isMissedExternalChanges() {
    // A missing attribute reads as false here as well.
    if(this.missedExternalChanges == null) {
      return false;
    }
    else {
      return missedExternalChanges;
    }
  }

  /**
   * Legt den Wert der Eigenschaft missedExternalChanges fest.
   * 
   * @param value
   *     allowed object is
   *     {@link Boolean }
   *     
   */
  public void setMissedExternalChanges(Boolean value) {
    this.missedExternalChanges = value;
  }

  /**
   * Liest den Wert der Eigenschaft phoneticAlignment ein.
   * 
   * @return String-Wert
   */
  public String getPhoneticAlignment() {
    return this.phoneticAlignment;
  }

  /**
   * Legt den Wert der Eigenschaft phoneticAlignment fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setPhoneticAlignment(String value) {
    this.phoneticAlignment = value;
  }

  /**
   * Liest den Wert der Eigenschaft phoneticLocale ein.
   * 
   * @return String-Wert
   */
  public String getPhoneticLocale() {
    return this.phoneticLocale;
  }

  /**
   * Legt den Wert der Eigenschaft phoneticLocale fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setPhoneticLocale(String value) {
    this.phoneticLocale = value;
  }

  /**
   * Liest den Wert der Eigenschaft ftsSynonyms ein.
   * 
   * @return String-Wert
   */
  public String getFtsSynonyms() {
    return this.ftsSynonyms;
  }

  /**
   * Legt den Wert der Eigenschaft ftsSynonyms fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setFtsSynonyms(String value) {
    this.ftsSynonyms = value;
  }

  /**
   * Liest den Wert der Eigenschaft wordDelimiters ein.
   * 
   * @return String-Wert
   */
  public String getWordDelimiters() {
    return this.wordDelimiters;
  }

  /**
   * Legt den Wert der Eigenschaft wordDelimiters fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setWordDelimiters(String value) {
    this.wordDelimiters = value;
  }

  /**
   * Liest den Wert der Eigenschaft objectnameConcatenator ein.
   * 
   * @return String-Wert
   */
  public String getObjectnameConcatenator() {
    return this.objectnameConcatenator;
  }

  /**
   * Legt den Wert der Eigenschaft objectnameConcatenator fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setObjectnameConcatenator(String value) {
    this.objectnameConcatenator = value;
  }

  /**
   * Liest den Wert der Eigenschaft definitionQuery ein.
   * 
   * @return String-Wert
   */
  public String getDefinitionQuery() {
    return this.definitionQuery;
  }

  /**
   * Legt den Wert der Eigenschaft definitionQuery fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setDefinitionQuery(String value) {
    this.definitionQuery = value;
  }

  /**
   * Liest den Wert der Eigenschaft filterFields ein.
   * 
   * @return String-Wert
   */
  public String getFilterFields() {
    return this.filterFields;
  }

  /**
   * Legt den Wert der Eigenschaft filterFields fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setFilterFields(String value) {
    this.filterFields = value;
  }

  /**
   * Liest den Wert der Eigenschaft lookupFields ein.
   * 
   * @return String-Wert
   */
  public String getLookupFields() {  
    return this.lookupFields;
  }

  /**
   * Legt den Wert der Eigenschaft lookupFields fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setLookupFields(String value) {
    this.lookupFields = value;
  }
  
  /**
   * Liest den Wert der Eigenschaft resultFields ein.
   * 
   * @return String-Wert
   */
  public String getResultFields() {
    return this.resultFields;
  }

  /**
   * Legt den Wert der Eigenschaft resultFields fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setResultFields(String value) {
    this.resultFields = value;
  }

  /**
   * Liest den Wert der Eigenschaft searchFields ein.
   * 
   * @return String-Wert
   */
  public String getSearchFields() {
    return this.searchFields;
  }
  
  /**
   * Legt den Wert der Eigenschaft searchFields fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setSearchFields(String value) {
    this.searchFields = value;
  }

  /**
   * Liest den Wert der Eigenschaft statusFields ein.
   * 
   * @return String-Wert
   */
  public String getStatusFields() {
    return this.statusFields;
  }

  /**
   * Legt den Wert der Eigenschaft statusFields fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setStatusFields(String value) {
    this.statusFields = value;
  }

  /**
   * Liest den Wert der Eigenschaft dateFormat ein.
   * 
   * @return String-Wert
   */
  public String getDateFormat() {
    return this.dateFormat;
  }

  /**
   * Legt den Wert der Eigenschaft dateFormat fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setDateFormat(String value) {
    this.dateFormat = value;
  }

  /**
   * Liest den Wert der Eigenschaft errorMessage ein.
   * 
   * @return String-Wert
   */
  public String getErrorMessage() {
    return this.errorMessage;
  }

  /**
   * Legt den Wert der Eigenschaft errorMessage fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setErrorMessage(String value) {
    this.errorMessage = value;
  }

  /**
   * Liest den Wert der Eigenschaft errorId ein.
   * 
   * @return String-Wert
   */
  public String getErrorId() {
    return this.errorId;
  }
  
  /**
   * Legt den Wert der Eigenschaft errorId fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setErrorId(String value) {
    this.errorId = value;
  }

  /**
   * Liest den Wert der Eigenschaft errorTime ein.
   * 
   * @return String-Wert
   */
  public String getErrorTime() {
    return this.errorTime;
  }

  /**
   * Legt den Wert der Eigenschaft errorTime fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setErrorTime(String value) {
    this.errorTime = value;
  }
  
  /**
   * Liest den Wert der Eigenschaft createDuration ein.
   * 
   * @return String-Wert
   */
  public String getCreateDuration() {
    return this.createDuration;
  }

  /**
   * Legt den Wert der Eigenschaft createDuration fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setCreateDuration(String value) {
    this.createDuration = value;
  }
  
  /**
   * Liest den Wert der Eigenschaft createDurationInSec ein.
   * 
   * @return Integer-Wert
   */
  public Integer getCreateDurationInSec() {
    // This may be null when the attribute is absent, unlike the boolean getters above.
    return this.createDurationInSec;
  }
  
  /**
   * Legt den Wert der Eigenschaft createDurationInSec fest.
   * 
   * @param value
   *     allowed object is
   *     {@link Integer }
   *     
   */
  public void setCreateDurationInSec(Integer value) {
    this.createDurationInSec = value;
  }

  /**
   * Liest den Wert der Eigenschaft createdAt ein.
   * 
   * @return String-Wert
   */
  public String getCreatedAt() {
    return this.createdAt;
  }

  /**
   * Legt den Wert der Eigenschaft createdAt fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setCreatedAt(String value) {
    this.createdAt = value;
  }
  
  /**
   * Liest den Wert der Eigenschaft indexedObjects ein.
   * 
   * @return String-Wert
   */
  public String getIndexedObjects() {
    // The count is kept as the raw attribute string and is not parsed here.
    return this.indexedObjects;
  }
  
  /**
   * Legt den Wert der Eigenschaft indexedObjects fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setIndexedObjects(String value) {
    this.indexedObjects = value;
  }
  
  /**
   * Liest den Wert der Eigenschaft indexedLanguages ein.
   * 
   * @return String-Wert
   */
  public String getIndexedLanguages() {
    return this.indexedLanguages;
  }
 
  /**
   * Legt den Wert der Eigenschaft indexedLanguages fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setIndexedLanguages(String value) {
    this.indexedLanguages = value;
  }
  
  /**
   * Liest den Wert der Eigenschaft name ein.
   * 
   * @return String-Wert
   */
  public String getName() {
    return this.name;
  }
  
  /**
   * Legt den Wert der Eigenschaft name fest.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setName(String value) {
    this.name = value;
  }

  /**
   * Liest den Wert der Eigenschaft weighting ein.
   * 
   * @return String-Wert
   */
  public String getWeighting() {
    return this.weighting;
  }
  
  /**
   * This stores the raw attribute string unchanged.
   */
  public void setWeighting(String value) {
    this.weighting = value;
  }
} // class Subindex_FTS

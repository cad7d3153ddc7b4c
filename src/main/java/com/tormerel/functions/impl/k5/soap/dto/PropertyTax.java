/*
 * Holds the property-tax details attached to a contribution: register numbers, property type and
 * number, cadastral community, an assessed value narrowed to long, and the latest assessment date
 * as a Joda DateTime. The factory unwraps each optional source field and leaves null where the
 * wrapper is missing.
 */
package com.tormerel.functions.impl.k5.soap.dto;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Grundsteuer;

import java.math.BigDecimal;
import java.util.Optional;
import java.util.function.Supplier;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.DateTime;

/**
 * Contains information about a {@link Grundsteuer}.
 */
public class PropertyTax implements Record2 {
  
  private Integer depositNumber;

  private String fileNumber;
  
  private String propertyNumber;

  private String propertyType;

  private Long assessedValue;

  private String cadastralCommunity;

  private DateTime latestAssessmentDate;
  
  /**
   * A null source throws via Optional.of. The supplier provides the instance to fill and is called
   * once.
   */
  public static PropertyTax from(Supplier<PropertyTax> supplier, Grundsteuer grundsteuer) {
    final Grundsteuer src = Optional.of(grundsteuer).get();
    
    final PropertyTax tax = supplier.get();
    
    // Deposit, file and property numbers, and the property type, are copied from their wrappers
    // unchanged, or set to null when a wrapper is absent.
    tax.depositNumber = src.getEinlageZahl() != null ? src.getEinlageZahl().getValue() : null;
    
    tax.fileNumber = src.getAktenZahl() != null ? src.getAktenZahl().getValue() : null;
    
    tax.propertyNumber = src.getGrundstuecksNummer() != null ? src.getGrundstuecksNummer().getValue() : null;
    
    tax.propertyType = src.getGrundstuecksArt() != null ? src.getGrundstuecksArt().getValue() : null;
    
    // This is the only field converted by longValue(), so the inner value is null-checked too. A
    // present wrapper with a null value yields null instead of a NullPointerException.
    tax.assessedValue = src.getEinheitsWert() != null && src.getEinheitsWert().getValue() != null ? src.getEinheitsWert().getValue().longValue() : null;
    
    tax.cadastralCommunity = src.getKatastralGemeinde() != null ? src.getKatastralGemeinde().getValue() : null;
    
    // Conversion keeps the instant but yields a DateTime in the JVM default zone; an XML date
    // without an offset is read as local midnight.
    final XMLGregorianCalendar delb = src.getDatumLetzterEinheitsbescheid() != null ? src.getDatumLetzterEinheitsbescheid().getValue() : null;
    tax.latestAssessmentDate = delb != null ? new DateTime(delb.toGregorianCalendar().getTime()) : null;
    
    return tax;
  }

  public Integer getDepositNumber() {
    return this.depositNumber;
  }

  public String getFileNumber() {
    return this.fileNumber;
  }

  public String getPropertyNumber() {
    return this.propertyNumber;
  }

  public String getPropertyType() {
    return this.propertyType;
  }

  public Long getAssessedValue() {
    return this.assessedValue;
  }

  public String getCadastralCommunity() {
    return this.cadastralCommunity;
  }

  public DateTime getLatestAssessmentDate() {
    return this.latestAssessmentDate;
  }

  @Override
  public String toString() {
    // Multi-line output; it appears nested when the contribution that owns this record is printed.
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("depositNumber", this.depositNumber);
    builder.append("fileNumber", this.fileNumber);
    builder.append("propertyNumber", this.propertyNumber);
    builder.append("propertyType", this.propertyType);
    builder.append("assessedValue", this.assessedValue);
    builder.append("cadastralCommunity", this.cadastralCommunity);
    builder.append("latestAssessmentDate", this.latestAssessmentDate);
    return builder.toString();
  }
}

/*
 * Copies one SOAP contribution entry into a flat record. When the source carries them, it also
 * builds nested grave and property-tax records through their own factories. The two detail fields
 * are independent: either, both or neither may be set, and an absent one stays null.
 */
package com.tormerel.functions.impl.k5.soap.dto;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Abgabe;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Grab;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Grundsteuer;

import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Contribution record built from a SOAP {@link Abgabe}, with optional
 * {@link #grave} or {@link #propertyTax} details.
 */
public class Contribution implements Record2 {
  
  private Short number;

  private Short numberSequence;

  private String desc;

  private String billingId;

  private Long count;

  private String chargeName;
  
  private Grave grave;
  
  private PropertyTax propertyTax;
  
  /**
   * Rejects a null source via Optional.of before asking the supplier for the instance to fill.
   */
  public static Contribution from(Supplier<Contribution> supplier, Abgabe abgabe) {
    final Abgabe src = Optional.of(abgabe).get();

    final Contribution contrib = supplier.get();
    // Number and sequence number are read without any wrapper check and stored directly.
    contrib.number = src.getAbgabeNr();
    
    contrib.numberSequence = src.getAbgabeNrFolge();

    contrib.desc = src.getAbgabenBezeichnung() != null ? src.getAbgabenBezeichnung().getValue() : null;

    contrib.billingId = src.getAbrechnungskennziffer() != null ?src.getAbrechnungskennziffer().getValue() : null;

    // Count has no wrapper; only the value itself is null-checked before longValue() converts it.
    contrib.count = src.getAnzahl() != null ? src.getAnzahl().longValue() : null;

    contrib.chargeName = src.getTarifBezeichnung() != null ? src.getTarifBezeichnung().getValue() : null;
    
    // Grave details are mapped only when both the wrapper and its value exist. Otherwise grave
    // stays null rather than becoming an empty record.
    final Grab grab = src.getGrabDetails() != null ? src.getGrabDetails().getValue() : null;
    if(grab != null) {
      contrib.grave = Grave.from(Grave::new, grab);
    }
    
    // The same rule applies to property-tax details: a missing wrapper or value leaves propertyTax
    // null.
    final Grundsteuer grundsteuer = src.getGrundsteuerDetails() != null ? src.getGrundsteuerDetails().getValue() : null;
    if(grundsteuer != null) {
      contrib.propertyTax = PropertyTax.from(PropertyTax::new, grundsteuer);
    }
    
    return contrib;
  }

  public Short getNumber() {
    return this.number;
  }

  public Short getNumberSequence() {
    return this.numberSequence;
  }

  public String getDesc() {
    return this.desc;
  }

  public String getBillingId() {
    return this.billingId;
  }

  public Long getCount() {
    return this.count;
  }

  public String getChargeName() {
    return this.chargeName;
  }

  public Grave getGrave() {
    return this.grave;
  }

  public PropertyTax getPropertyTax() {
    return this.propertyTax;
  }
  
  @Override
  public String toString() {
    // The nested grave and propertyTax render through their own multi-line toString, or print as
    // null when absent.
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("number", this.number);
    builder.append("numberSequence", this.numberSequence);
    builder.append("desc", this.desc);
    builder.append("billingId", this.billingId);
    builder.append("count", this.count);
    builder.append("chargeName", this.chargeName);
    builder.append("grave", this.grave);
    builder.append("propertyTax", this.propertyTax);
    return builder.toString();
  }
}

/*
 * Holds a flat copy of one SOAP address. The static factory reads each optional wrapped field of
 * the source and unwraps its value, or leaves the field null when the wrapper is absent. The
 * values are written into an instance taken from the caller's supplier. After from returns, the
 * object exposes its data only through getters and a multi-line toString; it has no setters.
 */
package com.tormerel.functions.impl.k5.soap.dto;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Adresse;

import java.math.BigDecimal;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Address record built from a SOAP {@link Adresse}.
 */
public class Address2 implements Record2 {
  
  /**
   * Address code narrowed to long; null when either the wrapper or its inner value is absent.
   */
  private Long addressCode;
  
  private Short addressSubCode;
  
  private Short effectiveAreaNr;
  
  private String effectiveAreaUnit;
                          
  private String stateId;
  
  private String city;
  
  private String zipCode;
  
  private String street;

  private Integer number;
  
  private String remainingAddress;
  
  /**
   * Optional.of throws NullPointerException on a null source, so a null address fails before the
   * supplier is called. The supplier is invoked once, and the instance it returns is filled field
   * by field.
   */
  public static Address2 from(Supplier<Address2> supplier, Adresse adresse) {
    
    final Adresse src = Optional.of(adresse).get();
    final Address2 address = supplier.get();
    
    // Only this field is converted with longValue(), so both the wrapper and its inner value are
    // null-checked. A present wrapper holding a null value yields null rather than an exception.
    address.addressCode = src.getAdrCd() != null && src.getAdrCd().getValue() != null ? src.getAdrCd().getValue().longValue() : null;
    
    // The remaining fields follow one pattern: a missing wrapper gives null, otherwise the wrapped
    // value is copied as is, and that value may itself be null.
    address.addressSubCode = src.getAdrSubCd() != null ? src.getAdrSubCd().getValue() : null;
    
    address.effectiveAreaNr = src.getNtzLfdNr() != null ? src.getNtzLfdNr().getValue() : null;
    
    address.effectiveAreaUnit = src.getNutzungsEinheit() != null ? src.getNutzungsEinheit().getValue() : null;
    
    address.stateId = src.getStaatKz() != null ? src.getStaatKz().getValue() : null;
    
    address.city = src.getOrtsbezeichnung() != null ? src.getOrtsbezeichnung().getValue() : null;
    
    address.zipCode = src.getPlz() != null ? src.getPlz().getValue() : null;
    
    address.street = src.getStrasse() != null ? src.getStrasse().getValue() : null; 
    
    address.number = src.getHausNummer() != null ? src.getHausNummer().getValue() : null;
    
    address.remainingAddress = src.getRestAdresse() != null ? src.getRestAdresse().getValue() : null;
    
    return address;
  }

  public Long getAddressCode() {
    return this.addressCode;
  }

  public Short getAddressSubCode() {
    return this.addressSubCode;
  }

  public Short getEffectiveAreaNr() {
    return this.effectiveAreaNr;
  }

  public String getEffectiveAreaUnit() {
    return this.effectiveAreaUnit;
  }

  public String getStateId() {
    return this.stateId;
  }

  public String getCity() {
    return this.city;
  }

  public String getZipCode() {
    return this.zipCode;
  }

  public String getStreet() {
    return this.street;
  }

  public Integer getNumber() {
    return this.number;
  }

  public String getRemainingAddress() {
    return this.remainingAddress;
  }

  @Override
  public String toString() {
    // Multi-line style puts each named field on its own line, which also shapes how this record
    // prints when nested in a parent's toString.
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("addressCode", this.addressCode);
    builder.append("addressSubCode", this.addressSubCode);
    builder.append("effectiveAreaNr", this.effectiveAreaNr);
    builder.append("effectiveAreaUnit", this.effectiveAreaUnit);
    builder.append("stateId", this.stateId);
    builder.append("city", this.city);
    builder.append("zipCode", this.zipCode);
    builder.append("street", this.street);
    builder.append("number", this.number);
    builder.append("remainingAddress", this.remainingAddress);
    return builder.toString();
  }
  
  
}

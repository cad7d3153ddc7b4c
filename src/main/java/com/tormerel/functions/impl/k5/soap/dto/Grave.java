/*
 * Builds a grave record from its SOAP counterpart: a status, an expiration date converted to a
 * Joda DateTime, and a list of grave numbers. Each grave number is mapped through its own factory,
 * which in turn maps the deceased listed under that number. Data flows one way, from the SOAP tree
 * into these read-only objects.
 */
package com.tormerel.functions.impl.k5.soap.dto;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ArrayOfGrabNummer;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Grab;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.GrabNummer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Supplier;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.DateTime;

/**
 * Grave record built from a SOAP {@link Grab}, including its grave numbers.
 */

public class Grave implements Record2 {
  
  private String status;

  private DateTime expirationDate;

  /**
   * Starts empty and is only appended to inside from, so it is never null.
   */
  private Collection<GraveNumber> graveNumbers = new ArrayList<>();

  public static Grave from(Supplier<Grave> supplier, Grab grab) {
    final Grab src = Optional.of(grab).get();
    final Grave grave = supplier.get();

    grave.status = src.getGrabStatus() != null ? src.getGrabStatus().getValue() : null;
    final XMLGregorianCalendar expDate = src.getAblaufDatum() != null ? src.getAblaufDatum().getValue() : null;
    grave.expirationDate = expDate != null ? new DateTime(expDate.toGregorianCalendar().getTime()) : null;

    final ArrayOfGrabNummer nummern = src.getGrabNummern() != null ? src.getGrabNummern().getValue() : null;
    // A missing wrapper or value falls back to an empty list. The loop then runs zero times and
    // graveNumbers stays empty instead of null.
    final Collection<GrabNummer> graveNumbers = nummern != null ? nummern.getGrabNummer() : new ArrayList<>();
    // Entries are mapped in source order; a null entry would make GraveNumber.from throw via
    // Optional.of.
    for(final GrabNummer graveNumber : graveNumbers) {
      grave.graveNumbers.add(GraveNumber.from(GraveNumber::new, graveNumber));
    }

    return grave;
  }
  
  public String getStatus() {
    return this.status;
  }

  public DateTime getExpirationDate() {
    return this.expirationDate;
  }

  public Collection<GraveNumber> getGraveNumbers() {
    return Collections.unmodifiableCollection(this.graveNumbers);
  }

  /**
   * Returns the same read-only view as getGraveNumbers, not a separate value.
   */
  public Collection<GraveNumber> getGraveType() {
    return getGraveNumbers();
  }

  @Override
  public String toString() {
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("status", this.status);
    builder.append("expirationDate", this.expirationDate);
    builder.append("graveNumbers", this.graveNumbers);
    return builder.toString();
  }

}

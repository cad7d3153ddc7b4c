/*
 * Converts one SOAP record of a deceased person into a flat object with names, a position string
 * and four dates. Each date is unwrapped to an XML calendar and then turned into a Joda DateTime.
 * Callers therefore see either DateTime values or null, never the XML types.
 */
package com.tormerel.functions.impl.k5.soap.dto;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Verstorbener;

import java.util.Optional;
import java.util.function.Supplier;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.DateTime;

/**
 * Deceased person record built from a SOAP {@link Verstorbener}.
 */
public class Deceased implements Record2 {

  private String firstName;

  private String lastName;

  private String position;

  private DateTime dateOfBirth;

  private DateTime dateOfDeath;

  private DateTime funeralDate;

  private DateTime exhumationDate;

  /**
   * Fails with NullPointerException on a null source before the supplier is used. Every field that
   * is absent in the source ends up null.
   */
  public static Deceased from(Supplier<Deceased> supplier, Verstorbener verstorbener) {
    final Verstorbener src = Optional.of(verstorbener).get();

    final Deceased deceased = supplier.get();

    deceased.firstName = src.getVorname() != null ? src.getVorname().getValue() : null;

    deceased.lastName = src.getNachname() != null ? src.getNachname().getValue() : null;

    deceased.position = src.getLage() != null ? src.getLage().getValue() : null;

    // Dates are converted in two steps: unwrap to XMLGregorianCalendar, then go through
    // GregorianCalendar and Date to a DateTime. The instant is kept, but the DateTime is in the
    // JVM default zone. An XML value without a zone is also read in that default zone, so a bare
    // date such as 1950-03-01 becomes local midnight.
    final XMLGregorianCalendar dob = src.getGeburtsDatum() != null ? src.getGeburtsDatum().getValue() : null;
    deceased.dateOfBirth = dob != null ? new DateTime(dob.toGregorianCalendar().getTime()) : null;

    final XMLGregorianCalendar dod = src.getTodesDatum() != null ? src.getTodesDatum().getValue() : null;
    deceased.dateOfDeath = dod != null ? new DateTime(dod.toGregorianCalendar().getTime()) : null;

    final XMLGregorianCalendar fd = src.getBeerdigungsdatum() != null ? src.getBeerdigungsdatum().getValue() : null;
    deceased.funeralDate = fd != null ? new DateTime(fd.toGregorianCalendar().getTime()) : null;

    // Exhumation date follows the same unwrap-and-convert rule; it stays null when the wrapper or
    // its value is missing.
    final XMLGregorianCalendar ed = src.getExhumierungsdatum() != null ? src.getExhumierungsdatum().getValue() : null;
    deceased.exhumationDate = ed != null ? new DateTime(ed.toGregorianCalendar().getTime()) : null;

    return deceased;
  }

  public String getFirstName() {
    return this.firstName;
  }

  public String getLastName() {
    return this.lastName;
  }

  public String getPosition() {
    return position;
  }

  public DateTime getDateOfBirth() {
    return this.dateOfBirth;
  }

  public DateTime getDateOfDeath() {
    return this.dateOfDeath;
  }

  public DateTime getFuneralDate() {
    return this.funeralDate;
  }

  public DateTime getExhumationDate() {
    return this.exhumationDate;
  }

  @Override
  public String toString() {
    // The position field is appended after the four dates, so it prints last even though it is
    // declared third.
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("firstName", this.firstName);
    builder.append("lastName", this.lastName);
    builder.append("dateOfBirth", this.dateOfBirth);
    builder.append("dateOfDeath", this.dateOfDeath);
    builder.append("funeralDate", this.funeralDate);
    builder.append("exhumationDate", this.exhumationDate);
    builder.append("position", this.position);
    return builder.toString();
  }

}

/*
 * Turns a SOAP person into a flat record of identity fields, academic degrees, two view strings,
 * tax and register numbers, and a list of addresses. Simple strings are unwrapped or left null.
 * The birth date goes through XMLGregorianCalendar to a Joda DateTime, and each address is mapped
 * by the address factory. The result is read-only from outside, and the addresses are handed out
 * only as an unmodifiable view.
 */
package com.tormerel.functions.impl.k5.soap.dto;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Adresse;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ArrayOfAdresse;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Person;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Supplier;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.DateTime;

/**
 * Person record built from a SOAP {@link Person}, including its addresses.
 */
public class Person2 implements Record2 {

  private Integer personNr;

  private String firstName;

  private String lastName;

  private DateTime birthDate;
  
  private String academicDegreeFirst;
  
  private String academicDegreeLast;
  
  private String view1;
  
  private String view2;
  
  private String uidNumber;
  
  private String commercialRegisterNr;

  private Collection<Address2> addresses = new ArrayList<>();

  /**
   * Null input throws via Optional.of before the supplier is called; the supplier runs once.
   */
  public static Person2 from(Supplier<Person2> supplier, Person person) {
    final Person src = Optional.of(person).get();
    final Person2 person2 = supplier.get();
    
    // Person number has no wrapper and is copied directly.
    person2.personNr = src.getPersnr();

    person2.firstName = src.getVorname() != null ? src.getVorname().getValue() : null;

    person2.lastName = src.getNachname() != null ? src.getNachname().getValue() : null;

    // The instant is kept while the DateTime uses the JVM default zone. A birth date without a
    // zone in the XML is taken as local midnight.
    final XMLGregorianCalendar xmlDob = src.getGeburtsDatum() != null ? src.getGeburtsDatum().getValue() : null;
    person2.birthDate = xmlDob != null ?  new DateTime(xmlDob.toGregorianCalendar().getTime()) : null;
    
    person2.academicDegreeFirst = src.getAkademischerGradVorne() != null ? src.getAkademischerGradVorne().getValue() : null;

    person2.academicDegreeLast = src.getAkademischerGradHinten() != null ? src.getAkademischerGradHinten().getValue() : null;
    
    person2.view1 = src.getAnsicht1() != null ? src.getAnsicht1().getValue() : null;

    person2.view2 = src.getAnsicht2() != null ? src.getAnsicht2().getValue() : null;
    
    person2.uidNumber = src.getUIDNummer() != null ? src.getUIDNummer().getValue() : null;

    person2.commercialRegisterNr = src.getFirmenBuchNr() != null ? src.getFirmenBuchNr().getValue() : null;
    
    // A new list with initial capacity one is filled and then assigned, replacing the list the
    // field was initialised with. If the source has no address wrapper, no value, or an empty
    // list, the person ends up with an empty, non-null address collection.
    Collection<Address2> soapAddresses = new ArrayList<Address2>(1);
    final ArrayOfAdresse addresses = src.getAdressen() != null ? src.getAdressen().getValue() : null;
    // CollectionUtils.isNotEmpty also returns false for a null list. A present address wrapper
    // with no entries is therefore handled the same way as a missing one.
    if(addresses != null && CollectionUtils.isNotEmpty(addresses.getAdresse())) {
      // Addresses keep source order; a null entry would make Address2.from throw.
      for(final Adresse address : addresses.getAdresse()) {
        soapAddresses.add(Address2.from(Address2::new, address));
      }
    }
    person2.addresses = soapAddresses;
     
    return person2;
  }

  public Integer getPersonNr() {
    return this.personNr;
  }

  public String getFirstName() {
    return this.firstName;
  }

  public String getLastName() {
    return this.lastName;
  }

  public DateTime getBirthDate() {
    return this.birthDate;
  }

  public String getAcademicDegreeFirst() {
    return this.academicDegreeFirst;
  }

  public String getAcademicDegreeLast() {
    return this.academicDegreeLast;
  }

  public String getView1() {
    return this.view1;
  }
  
  public String getView2() {
    return this.view2;
  }

  public String getUidNumber() {
    return this.uidNumber;
  }

  public String getCommercialRegisterNr() {
    return this.commercialRegisterNr;
  }

  /**
   * Read-only view: callers cannot change the addresses, but they see the same list.
   */
  public Collection<Address2> getAddresses() {
    return Collections.unmodifiableCollection(this.addresses);
  }

  @Override
  public String toString() {
    // Addresses are appended last and print each nested Address2 in its own multi-line block.
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("personNr", this.personNr);
    builder.append("firstName", this.firstName);
    builder.append("lastName", this.lastName);
    builder.append("birthDate", this.birthDate);
    builder.append("academicDegreeFirst", this.academicDegreeFirst);
    builder.append("academicDegreeLast", this.academicDegreeLast);
    builder.append("view1", this.view1);
    builder.append("view2", this.view2);
    builder.append("uidNumber", this.uidNumber);
    builder.append("commercialRegisterNr", this.commercialRegisterNr);
    builder.append("addresses", this.addresses);
    return builder.toString();
  }
}

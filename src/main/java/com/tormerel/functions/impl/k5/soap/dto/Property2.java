/*
 * Builds a taxable-object record from SOAP data: number, description, name appendix and an
 * optional address mapped by the address factory. It also collects the contributions attached to
 * the object. Each contribution is mapped by the contribution factory, which adds its grave or
 * property-tax details when present.
 */
package com.tormerel.functions.impl.k5.soap.dto;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Abgabe;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Adresse;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ArrayOfAbgabe;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Steuerobjekt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Property record built from a SOAP {@link Steuerobjekt}, including its address and contributions.
 */
public class Property2 implements Record2 {

  private Short number;

  private String desc;

  private String nameAppendix;

  /**
   * Null when the source has no address. Unlike the contributions collection, callers must check
   * it.
   */
  private Address2 address;

  private Collection<Contribution> contributions = new ArrayList<>();

  public static Property2 from(Supplier<Property2> supplier, Steuerobjekt steuerobjekt) {
    final Steuerobjekt src = Optional.of(steuerobjekt).get();
    final Property2 property = supplier.get();

    // Object number is copied directly without a wrapper check.
    property.number = src.getObjektNummer();
    property.desc = src.getObjektBezeichnung() != null ? src.getObjektBezeichnung().getValue() : null;

    property.nameAppendix = src.getNamensErgaenzung() != null ? src.getNamensErgaenzung().getValue() : null;

    // The address is built only when both wrapper and value exist; otherwise the field keeps its
    // default null.
    final Adresse address = src.getObjektAdresse() != null ? src.getObjektAdresse().getValue() : null;
    if (address != null)
      property.address = Address2.from(Address2::new, address);

    final ArrayOfAbgabe abgaben = src.getAbgaben() != null ? src.getAbgaben().getValue() : null;
    // A missing wrapper or value falls back to an empty list. The isNotEmpty guard also covers a
    // null list from the getter, so contributions stays empty and is never null.
    final Collection<Abgabe> abgabe = abgaben != null ? abgaben.getAbgabe() : new ArrayList<>();
    if (CollectionUtils.isNotEmpty(abgabe)) {
      // Contributions are added in source order; a null entry would make Contribution.from throw.
      for (final Abgabe contribution : abgabe) {
        property.contributions.add(Contribution.from(Contribution::new, contribution));
      }
    }

    return property;
  }

  public Short getNumber() {
    return this.number;
  }

  public String getDesc() {
    return this.desc;
  }

  public String getNameAppendix() {
    return this.nameAppendix;
  }

  public Address2 getAddress() {
    return this.address;
  }

  /**
   * Unmodifiable view over the internal list.
   */
  public Collection<Contribution> getContributions() {
    return Collections.unmodifiableCollection(this.contributions);
  }

  @Override
  public String toString() {
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("number", this.number);
    builder.append("desc", this.desc);
    builder.append("nameAppendix", this.nameAppendix);
    builder.append("address", this.address);
    builder.append("contributions", this.contributions);
    return builder.toString();
  }
}

/*
 * Maps one SOAP grave-number entry. Five location strings are unwrapped or left null. Each
 * deceased listed under the entry is converted through the deceased factory into an internal list,
 * completing the chain from grave to grave number to deceased.
 */
package com.tormerel.functions.impl.k5.soap.dto;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ArrayOfVerstorbener;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.GrabNummer;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Verstorbener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Grave number record built from a SOAP {@link GrabNummer}, including the deceased buried there.
 */
public class GraveNumber implements Record2 {

  private String graveyard;

  private String grave;

  private String graveType;

  private String group;

  private String row;

  /**
   * Never null: initialised empty and only filled inside from.
   */
  private Collection<Deceased> decendents = new ArrayList<>();

  public static GraveNumber from(Supplier<GraveNumber> supplier, GrabNummer nummer) {
    final GrabNummer src = Optional.of(nummer).get();
    final GraveNumber graveNr = supplier.get();

    graveNr.graveyard = src.getFriedhof() != null ? src.getFriedhof().getValue() : null;
    graveNr.grave = src.getGrab() != null ? src.getGrab().getValue() : null;
    graveNr.graveType = src.getGrabart() != null ? src.getGrabart().getValue() : null;
    graveNr.group = src.getGruppe() != null ? src.getGruppe().getValue() : null;
    graveNr.row = src.getReihe() != null ? src.getReihe().getValue() : null;

    // With no deceased wrapper or value, the code falls back to an empty list and decendents stays
    // empty. Otherwise each listed entry is converted in order, and a null entry makes
    // Deceased.from throw.
    final ArrayOfVerstorbener verstorbene = src.getVerstorbene() != null ? src.getVerstorbene().getValue() : null;
    final Collection<Verstorbener> decendents = verstorbene != null ? verstorbene.getVerstorbener() : new ArrayList<>();
    for (final Verstorbener decendent : decendents) {
      graveNr.decendents.add(Deceased.from(Deceased::new, decendent));
    }

    return graveNr;
  }

  public String getGraveyard() {
    return this.graveyard;
  }

  public String getGrave() {
    return this.grave;
  }

  public String getGraveType() {
    return this.graveType;
  }

  public String getGroup() {
    return this.group;
  }

  public String getRow() {
    return this.row;
  }

  /**
   * Unmodifiable view over the live list: callers cannot add entries, but they see the same
   * elements.
   */
  public Collection<Deceased> getDecendents() {
    return Collections.unmodifiableCollection(this.decendents);
  }

  @Override
  public String toString() {
    // Nested deceased records print with their own multi-line output inside this one.
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("graveyard", this.graveyard);
    builder.append("grave", this.grave);
    builder.append("graveType", this.graveType);
    builder.append("group", this.group);
    builder.append("row", this.row);
    builder.append("decendents", this.decendents);
    return builder.toString();
  }

}

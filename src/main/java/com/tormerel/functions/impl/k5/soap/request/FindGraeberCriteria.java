/*
 * Holds four optional location strings for a grave search and copies them into a
 * FindGraeberByKriterienReq built from the service's ObjectFactory. Any field left unset reaches
 * the factory as null. Debug and string output render the same four values.
 */
package com.tormerel.functions.impl.k5.soap.request;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindGraeberByKriterienReq;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ObjectFactory;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A lightweight container/wrapper for search criteria that mean to
 * obtain data about graves/tombs by their location.
 */
public class FindGraeberCriteria implements RequestCriteria {

    private String graveyard;

    private String group;

    private String row;

    private String graveNr;

    /**
     * Returns the supplier's instance unchanged; a freshly constructed one has all four fields
     * null.
     */
    public static FindGraeberCriteria create(Supplier<FindGraeberCriteria> supplier) {
        return supplier.get();
    }

    /**
     * Builds a SOAP request suitable for sending to the person search service.
     */
    public FindGraeberByKriterienReq toRequest(ObjectFactory factory) {
        // Every value is a string, so nothing is converted before it is wrapped, unlike the
        // address code in the person-based criteria.
        FindGraeberByKriterienReq request = factory.createFindGraeberByKriterienReq();
        request.setFriedhof(factory.createFindGraeberByKriterienReqFriedhof(graveyard));
        request.setGruppe(factory.createFindGraeberByKriterienReqGruppe(group));
        request.setReihe(factory.createFindGraeberByKriterienReqReihe(row));
        request.setGrabNr(factory.createFindGraeberByKriterienReqGrabNr(graveNr));
        return request;
    }

    /**
     * These setters take String rather than a primitive, so passing null clears a value that was
     * set earlier.
     */
    public void setGraveyard(String graveyard) {
        this.graveyard = graveyard;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public void setGraveNr(String graveNr) {
        this.graveNr = graveNr;
    }

    @Override
    public String toDebugString() {
        // Reflection lists every declared field, so it stays complete if a location field is
        // added; toString below does not.
        return new ReflectionToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).toString();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("graveyard", graveyard);
        builder.append("group", group);
        builder.append("row", row);
        builder.append("graveNr", graveNr);
        return builder.toString();
    }

    @Override
    public Object buildRequest(ObjectFactory factory) {
        return toRequest(factory);
    }
}

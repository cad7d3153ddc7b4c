/*
 * Collects an optional tax object number plus person and address criteria and turns them into a
 * FindSteuerobjekteByKriterienReq for the person search service. A caller creates an instance,
 * sets any subset of criteria, then calls buildRequest or toRequest. Unset fields remain null and
 * reach the factory as null. The setter list matches FindPersonenCriteria with one extra field for
 * the tax object number.
 */
package com.tormerel.functions.impl.k5.soap.request;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindSteuerobjekteByKriterienReq;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ObjectFactory;

import java.math.BigDecimal;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A lightweight container/wrapper for search criteria that mean to
 * obtain tax objects matching tax object, person or address data.
 */
public class FindSteuerobjekteCriteria implements SearchCriteria {

    /**
     * Boxed so that null means "not set"; the primitive setter parameters mean a set value cannot
     * be cleared again.
     */
    private Integer taxObjectNr;

    private Integer personNr;

    private Integer addressNr;

    private Short effectiveAreaNr;

    private Short addressSubCode;

    private Long addressCode;

    private String firstName;

    private String lastName;

    private String addressZipCode;

    private String addressCity;

    private String addressStreet;

    /**
     * Returns the supplier's result unchanged; a new instance starts with every criterion null.
     */
    public static FindSteuerobjekteCriteria create(Supplier<FindSteuerobjekteCriteria> builder) {
        return builder.get();
    }

    /**
     * Builds a SOAP request suitable for sending to the person search service.
     */
    public FindSteuerobjekteByKriterienReq toRequest(ObjectFactory factory) {
        // Each field is wrapped by its factory method and assigned, whether it was set or not.
        FindSteuerobjekteByKriterienReq req =  factory.createFindSteuerobjekteByKriterienReq();
        // The tax object number is the only criterion here beyond the person and address fields
        // that FindPersonenCriteria also sends.
        req.setObjektnummer(factory.createFindSteuerobjekteByKriterienReqObjektnummer(taxObjectNr));
        req.setPersnr(factory.createFindPersonenByKriterienReqPersnr(personNr));
        req.setVorname(factory.createFindPersonenByKriterienReqVorname(firstName));
        req.setNachname(factory.createFindPersonenByKriterienReqNachname(lastName));
        req.setNtzLfdNr(factory.createFindPersonenByKriterienReqNtzLfdNr(effectiveAreaNr));
        // Turns a set code such as 900L into BigDecimal 900. A null code stays null rather than
        // being unboxed into the BigDecimal(long) constructor.
        req.setAdrCd(factory.createFindPersonenByKriterienReqAdrCd(addressCode != null ? new BigDecimal(addressCode) : null));
        // The sub-code is passed on unchanged, null included.
        req.setAdrSubCd(factory.createFindPersonenByKriterienReqAdrSubCd(addressSubCode != null ? addressSubCode : null));
        req.setPlz(factory.createFindPersonenByKriterienReqPlz(addressZipCode));
        req.setOrt(factory.createFindPersonenByKriterienReqOrt(addressCity));
        req.setStrasse(factory.createFindPersonenByKriterienReqStrasse(addressStreet));
        req.setHausnummer(factory.createFindPersonenByKriterienReqHausnummer(addressNr));

        return req;
    }

    /**
     * Sets identifier of sought tax object.
     */
    public void setTaxObjectNr(int taxObjectNr) {
        // Autoboxed to Integer, so a tax object number of 0 is still sent as a criterion.
        this.taxObjectNr = taxObjectNr;
    }

    /**
     * Sets person identifier.
     */
    @Override
    public void setPersonNr(int value) {
        this.personNr = value;
    }

    /**
     * Sets person's first name.
     */
    @Override
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Sets person's last name.
     */
    @Override
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Sets identifier of effective area.
     */
    @Override
    public void setEffectiveAreaNr(short effectiveAreaNr) {
        this.effectiveAreaNr = effectiveAreaNr;
    }

    /**
     * Sets address code value.
     */
    @Override
    public void setAddressCode(long addressCode) {
        // Stored as Long and turned into BigDecimal only when toRequest runs.
        this.addressCode = addressCode;
    }

    /**
     * Sets address sub-code value.
     */
    @Override
    public void setAddressSubCode(short addressSubCode) {
        this.addressSubCode = addressSubCode;
    }

    /**
     * Sets zip code of sought address.
     */
    @Override
    public void setAddressZipCode(String addressZipCode) {
        this.addressZipCode = addressZipCode;
    }

    /**
     * Sets city of sought address.
     */
    @Override
    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    /**
     * Sets street of sought address.
     */
    @Override
    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    /**
     * Sets house/block number of sought address.
     */
    @Override
    public void setAddressNr(int addressNr) {
        this.addressNr = addressNr;
    }

    /**
     * Reveals internal state this instance stores. Specifically
     * suitable for printing debug information.
     */
    @Override
    public String toDebugString() {
        // Reflection includes every declared field, so it needs no update when a criterion is
        // added.
        return new ReflectionToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).toString();
    }

    @Override
    public String toString() {
        // The fields are named explicitly here, so a new criterion must be added to this list to
        // be printed.
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("taxObjectNr", taxObjectNr);
        builder.append("personNr", personNr);
        builder.append("firstName", firstName);
        builder.append("lastName", lastName);
        builder.append("effectiveAreaNr", effectiveAreaNr);
        builder.append("addressCode", addressCode);
        builder.append("addressSubCode", addressSubCode);
        builder.append("addressZipCode", addressZipCode);
        builder.append("addressCity", addressCity);
        builder.append("addressStreet", addressStreet);
        builder.append("addressNr", addressNr);
        return builder.toString();
    }

    @Override
    public Object buildRequest(ObjectFactory factory) {
        return toRequest(factory);
    }
}

/*
 * Collects optional contribution, billing, tax object, person and address criteria and turns them
 * into a FindAbgabenByKriterienReq for the person search service. A caller gets an instance from
 * create, calls any subset of the setters, then calls buildRequest or toRequest. Fields that were
 * never set stay null and go to the factory as null. toString and toDebugString render the same
 * state for logging.
 */
package com.tormerel.functions.impl.k5.soap.request;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindAbgabenByKriterienReq;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ObjectFactory;

import java.math.BigDecimal;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A lightweight container/wrapper for search criteria that mean to
 * obtain data specifying contributions/payments/obligations
 * conditionally on contribution, tax object, person or address data.
 */
public class FindAbgabenCriteria implements SearchCriteria {

    /**
     * Every criterion is boxed so that null means "not set". The setters take primitives, so once
     * a field is set this class offers no way back to null.
     */
    private Integer taxObjectNr;

    private Integer personNr;

    private Integer addressNr;

    private Short contributionNr;

    private Short effectiveAreaNr;

    private Short addressSubCode;

    private Long addressCode;

    private String contributionDesc;

    private String billingId;

    private String firstName;

    private String lastName;

    private String addressZipCode;

    private String addressCity;

    private String addressStreet;

    /**
     * Returns exactly what the supplier produces; create(FindAbgabenCriteria::new), for example,
     * yields an instance with every criterion null.
     */
    public static FindAbgabenCriteria create(Supplier<FindAbgabenCriteria> builder) {
        return builder.get();
    }

    /**
     * Builds a SOAP request suitable for sending to the person search service.
     */
    public FindAbgabenByKriterienReq toRequest(ObjectFactory factory) {
        // Every field is wrapped by its own factory method and assigned to the request, whether or
        // not a setter was ever called for it.
        FindAbgabenByKriterienReq req =  factory.createFindAbgabenByKriterienReq();
        req.setAbgabeNr(factory.createFindAbgabenByKriterienReqAbgabeNr(contributionNr));
        req.setAbgabenBezeichnung(factory.createFindAbgabenByKriterienReqAbgabenBezeichnung(contributionDesc));
        req.setAbrechnungskennziffer(factory.createAbgabeAbrechnungskennziffer(billingId));
        req.setObjektnummer(factory.createFindSteuerobjekteByKriterienReqObjektnummer(taxObjectNr));
        req.setPersnr(factory.createFindPersonenByKriterienReqPersnr(personNr));
        req.setVorname(factory.createFindPersonenByKriterienReqVorname(firstName));
        req.setNachname(factory.createFindPersonenByKriterienReqNachname(lastName));
        req.setNtzLfdNr(factory.createFindPersonenByKriterienReqNtzLfdNr(effectiveAreaNr));
        // The Long address code becomes a BigDecimal for the request, so 4711L turns into
        // BigDecimal 4711. The null check keeps an unset code null instead of failing when the
        // Long is unboxed for the BigDecimal(long) constructor.
        req.setAdrCd(factory.createFindPersonenByKriterienReqAdrCd(addressCode != null ? new BigDecimal(addressCode) : null));
        // The sub-code reaches the request unchanged, including when it is null.
        req.setAdrSubCd(factory.createFindPersonenByKriterienReqAdrSubCd(addressSubCode != null ? addressSubCode : null));
        req.setPlz(factory.createFindPersonenByKriterienReqPlz(addressZipCode));
        req.setOrt(factory.createFindPersonenByKriterienReqOrt(addressCity));
        req.setStrasse(factory.createFindPersonenByKriterienReqStrasse(addressStreet));
        req.setHausnummer(factory.createFindPersonenByKriterienReqHausnummer(addressNr));
        return req;
    }

    /**
     * Sets contribution (tax/payment/obligation) identifier.
     */
    public void setContributionNr(short contributionNr) {
        // Autoboxing stores the short as a Short, so contributionNr is non-null from here on.
        this.contributionNr = contributionNr;
    }

    /**
     * Sets contribution description.
     */
    public void setContributionDesc(String contributionDesc) {
        this.contributionDesc = contributionDesc;
    }

    /**
     * Sets identifier of tax object to select contributions for.
     */
    public void setTaxObjectNr(int taxObjectNr) {
        // Autoboxed into Integer; a value of 0 is still a set criterion and is sent as 0, not as
        // null.
        this.taxObjectNr = taxObjectNr;
    }

    /**
     * Sets billing identifier of sought contribution.
     */
    public void setBillingId(String billingId) {
        this.billingId = billingId;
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
        // Stored as a Long and converted to BigDecimal only when the request is built.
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
        // Reflection picks up every declared field, so unlike toString this needs no change when a
        // criterion is added.
        return new ReflectionToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).toString();
    }

    @Override
    public String toString() {
        // Fields are listed by hand here, so a new criterion must be appended to appear in this
        // output.
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("contributionNr", contributionNr);
        builder.append("contributionDesc", contributionDesc);
        builder.append("billingId", billingId);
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

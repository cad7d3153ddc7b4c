package com.tormerel.functions.impl.k5.soap.request;

/**
 * Mutators available for search criteria that mean to select data
 * belonging to a certain person among other things.
 */
public interface SearchCriteria extends RequestCriteria {

    /**
     * Sets person identifier.
     */
    void setPersonNr(int value);

    /**
     * Sets person's first name.
     */
    void setFirstName(String value);

    /**
     * Sets person's last name.
     */
    void setLastName(String value);

    /**
     * Sets identifier of effective area.
     */
    void setEffectiveAreaNr(short value);

    /**
     * Sets address code value.
     */
    void setAddressCode(long value);

    /**
     * Sets address sub-code value.
     */
    void setAddressSubCode(short value);

    /**
     * Sets zip code of sought address.
     */
    void setAddressZipCode(String value);

    /**
     * Sets city of sought address.
     */
    void setAddressCity(String value);

    /**
     * Sets street of sought address.
     */
    void setAddressStreet(String value);

    /**
     * Sets house/block number of sought address.
     */
    void setAddressNr(int value);
}

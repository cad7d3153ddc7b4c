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

    /**
     * Sets address sub-code value; same as {@link #setAddressSubCode(short)}.
     */
    default void setAddressSubcode(short value) {
        setAddressSubCode(value);
    }

    /**
     * Sets city of sought address; same as {@link #setAddressCity(String)}.
     */
    default void setCity(String value) {
        setAddressCity(value);
    }

    /**
     * Sets person's first name; same as {@link #setFirstName(String)}.
     */
    default void setFirstname(String value) {
        setFirstName(value);
    }

    /**
     * Sets person's last name; same as {@link #setLastName(String)}.
     */
    default void setLastname(String value) {
        setLastName(value);
    }

    /**
     * Sets street of sought address; same as {@link #setAddressStreet(String)}.
     */
    default void setStreet(String value) {
        setAddressStreet(value);
    }

    /**
     * Sets zip code of sought address; same as {@link #setAddressZipCode(String)}.
     */
    default void setZipCode(String value) {
        setAddressZipCode(value);
    }
}

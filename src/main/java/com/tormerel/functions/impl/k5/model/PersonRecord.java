/*
 * Read access to a person's names, birth date as text and person number.
 */
package com.tormerel.functions.impl.k5.model;

public interface PersonRecord {
    String getFirstName();

    String getLastName();

    String getBirthDate();

    int getPersonNumber();
}

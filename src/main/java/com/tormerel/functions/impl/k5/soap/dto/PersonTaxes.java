/*
 * Holds one person and that person's tax objects, converted from the person search service's
 * Person and ArrayOfSteuerobjekt types. The static create method fills an instance from a
 * supplier, and the getters then expose the converted values, with the tax list available only as
 * a read-only view.
 */
package com.tormerel.functions.impl.k5.soap.dto;

import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ArrayOfSteuerobjekt;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Person;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Steuerobjekt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A container type for passing information about a person and the tax objects belonging to them around.
 */
public class PersonTaxes implements Record2 {

    private Person2 person;

    /**
     * Starts as an empty list so create can append without a null check.
     */
    private Collection<Property2> taxes = new ArrayList<Property2>();


    /**
     * A null person leaves person null, and null taxes yield no entries. If the supplier returns
     * an instance that already holds taxes, the new ones are appended after them, in
     * getSteuerobjekt() order.
     */
    public static PersonTaxes create(Supplier<PersonTaxes> builder, Person person, ArrayOfSteuerobjekt taxes) {
        PersonTaxes data = builder.get();
        if (person != null) {
            data.person = Person2.from(Person2::new, person);
        }

        for (Steuerobjekt tax : taxes != null ? taxes.getSteuerobjekt() : new ArrayList<Steuerobjekt>()) {
            data.taxes.add(Property2.from(Property2::new, tax));
        }
        return data;
    }

    public Person2 getPerson() {
        return person;
    }

    /**
     * Read-only view over the live list; adding through it throws UnsupportedOperationException.
     */
    public Collection<Property2> getTaxes() {
        return Collections.unmodifiableCollection(taxes);
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("person", person);
        builder.append("taxes", taxes);
        return builder.toString();
    }
}

/*
 * Turns a person-search result into a collection of Person2 objects and exposes it read-only.
 * fromPersons is the only place shown that fills the collection. It takes a fresh instance from
 * the supplied factory and converts each Person in result order.
 */
package com.tormerel.functions.impl.k5.soap.taxcollections;

import com.tormerel.functions.impl.k5.soap.dto.Person2;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ArrayOfPerson;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Person;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PersonCollection implements Container {
    private Collection<Person2> persons = new ArrayList<>();

    /**
     * The factory must return a non-null instance, because entries are added straight to its
     * private field. A null results argument returns that instance with no persons, so isEmpty
     * reports true.
     */
    public static PersonCollection fromPersons(Supplier<PersonCollection> factory, ArrayOfPerson results) {
        PersonCollection personList = factory.get();

        if (results == null) {
            return personList;
        }

        for (Person person : results.getPerson()) {
            // Adds one Person2 per Person entry; for example, three entries give three Person2
            // objects in the same order.
            personList.persons.add(Person2.from(Person2::new, person));
        }

        return personList;
    }

    public Collection<Person2> getPersons() {
        // This is a read-only view over the field, so callers cannot add or remove persons through
        // it.
        return Collections.unmodifiableCollection(persons);
    }

    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(persons);
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        toStringBuilder.append("persons", this.persons);
        return toStringBuilder.toString();
    }

}

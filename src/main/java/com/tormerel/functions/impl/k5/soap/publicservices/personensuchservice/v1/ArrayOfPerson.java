package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the ArrayOfPerson complex type: a sequence of nillable Person elements
 * ({http://www.k-5.at/publicservices/personensuchservice/1}Person, minOccurs 0, maxOccurs unbounded).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfPerson", propOrder = {
    "person"
})
public class ArrayOfPerson {

    @XmlElement(name = "Person", nillable = true)
    protected List<Person> person;

    /**
     * Gets the value of the person property: the live list, never null, so entries are added
     * with {@code getPerson().add(newItem)}.
     */
    public List<Person> getPerson() {
        if (person == null) {
            person = new ArrayList<Person>();
        }
        return this.person;
    }

}

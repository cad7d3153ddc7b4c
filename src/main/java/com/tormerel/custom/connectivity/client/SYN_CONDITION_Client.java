/*
 * Groups comparisons under the required bool attribute, which holds and or or. Its filters list
 * takes SYN_EQUALS, SYN_GREATER_EQ and SYN_LESS_EQ children.
 */
package com.tormerel.custom.connectivity.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_condition", propOrder = {"filters"})
@XmlRootElement(name = "SYN_CONDITION")
public class SYN_CONDITION_Client extends Syn_Filter {

    // On input the element name picks the class, and on output the object's class picks the name.
    // A comparison of any other class, such as SYN_GREATER_Client, has no element name listed
    // here.
    @XmlElements({
        @XmlElement(name = "SYN_EQUALS", type = SYN_EQUALS_Client.class),
        @XmlElement(name = "SYN_GREATER_EQ", type = SYN_GREATER_EQ_Client.class),
        @XmlElement(name = "SYN_LESS_EQ", type = SYN_LESS_EQ_Client.class)})
    protected List<Syn_Comparison> filters;
    @XmlAttribute(name = "bool", required = true)
    protected Boolean_Operator bool;

    // Creates the list lazily and returns it live; children are written in the order they were
    // added.
    public List<Syn_Comparison> getFilters() {
        if (filters == null) {
            filters = new ArrayList<Syn_Comparison>();
        }
        return this.filters;
    }

    public Boolean_Operator getBool() {
        return bool;
    }

    public void setBool(Boolean_Operator value) {
        this.bool = value;
    }
}

/*
 * JAXB binds the USER_QUERY element directly to these fields. GRID is the only child element, so
 * propOrder lists just grid, and every other value is an attribute.
 */
package com.tormerel.functions.impl.querying.user.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML-bound query a user saved from the query builder: its id, name, the builder grid and the extent options.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "grid" })
@XmlRootElement(name = "USER_QUERY")
public class USER_QUERY {

    // A primitive long, so a file without an id attribute unmarshals to 0, not null.
    @XmlAttribute(name = "id")
    protected long id;

    @XmlAttribute(name = "name")
    protected String name;

    // Holds the builder grid as one string in the GRID child element. It stays null when that
    // element is absent.
    @XmlElement(name = "GRID")
    protected String grid;

    // Boxed Boolean, so an absent current_extent attribute leaves it null. The is-getter returns
    // that null, and unboxing it into a boolean throws NullPointerException.
    @XmlAttribute(name = "current_extent")
    protected Boolean current_Extent;

    // Same null rule as current_Extent, read from the current_extent_available attribute.
    @XmlAttribute(name = "current_extent_available")
    protected Boolean current_Extent_Available;

    public long getId() {
        return id;
    }

    public void setId(long value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getGrid() {
        return grid;
    }

    public void setGrid(String value) {
        this.grid = value;
    }

    public Boolean isCurrent_Extent() {
        return current_Extent;
    }

    public void setCurrent_Extent(Boolean value) {
        this.current_Extent = value;
    }

    public Boolean isCurrent_Extent_Available() {
        return current_Extent_Available;
    }

    public void setCurrent_Extent_Available(Boolean value) {
        this.current_Extent_Available = value;
    }
}

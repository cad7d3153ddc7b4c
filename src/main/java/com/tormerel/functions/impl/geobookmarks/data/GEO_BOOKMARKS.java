package com.tormerel.functions.impl.geobookmarks.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}GEO_BOOKMARK" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "geo_BOOKMARKS"
})
@XmlRootElement(name = "GEO_BOOKMARKS")
public class GEO_BOOKMARKS {

    // Required in the schema, yet the field stays null until it is first read. The getter covers
    // that case.
    @XmlElement(name = "GEO_BOOKMARK", required = true)
    protected List<GEO_BOOKMARK> geo_BOOKMARKS;

    /**
     * Gets the value of the geo_BOOKMARKS property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the geo_BOOKMARKS property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGEO_BOOKMARKS().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GEO_BOOKMARK }
     *
     *
     */
    public List<GEO_BOOKMARK> getGEO_BOOKMARKS() {
        // Creating the list lazily means callers can always add to the result and never receive
        // null, even for data that was unmarshalled empty.
        if (geo_BOOKMARKS == null) {
            geo_BOOKMARKS = new ArrayList<>();
        }
        return this.geo_BOOKMARKS;
    }
}

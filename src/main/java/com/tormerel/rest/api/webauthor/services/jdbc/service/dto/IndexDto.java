/*
 * Describes one database index: its name, the ordered column names it covers, and whether it is
 * ascending and unique. Name and flags are fixed at construction, while column names are appended
 * afterwards through addFields. getFields hands out a copy, so callers cannot change the internal
 * list. equals and hashCode compare all four values, including the order of the column names.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.functions.controller.doc.json.ISerializableJson;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Index
 *
 */
public class IndexDto implements ISerializableJson {

    /**
     * Index name; may be null, and equals and hashCode treat null as a distinct value.
     */
    @Expose
    @SerializedName("name")
    @io.swagger.annotations.ApiModelProperty(example = "NAME")
    @XmlElement(name = "name")
    private final String name;

    /**
     * fields
     * 
     */
    @Expose
    @SerializedName("fields")
    @XmlElement(name = "fields")
    private final List<String> fields = new ArrayList<>();

    /**
     * isAscending
     * 
     */
    @Expose
    @SerializedName("isAscending")
    @io.swagger.annotations.ApiModelProperty(example = "true")
    @XmlElement(name = "isAscending")
    private final Boolean ascending;

    /**
     * isUnique
     * 
     */
    @Expose
    @SerializedName("isUnique")
    @io.swagger.annotations.ApiModelProperty(example = "false")
    @XmlElement(name = "isUnique")
    private final Boolean unique;

    /**
     * Starts with an empty column list; call addFields to fill it.
     */
    public IndexDto(final String name, final Boolean ascending, final Boolean unique) {
        this.name = name;
        this.ascending = ascending;
        this.unique = unique;
    }

    /**
     * getName
     * 
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * getFields
     * 
     * @return fields
     */
    public List<String> getFields() {
        // Returns a fresh copy, so changes made by the caller never reach this index.
        return new ArrayList<>(fields);
    }

    /**
     * Combines the four values with the usual multiply-by-31 scheme; fields is never null because
     * it is initialised at declaration.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The list hash depends on order, so indexes over columns A, B and B, A get different
        // hashes.
        result = prime * result + fields.hashCode();
        result = prime * result + ((ascending == null) ? 0 : ascending.hashCode());
        result = prime * result + ((unique == null) ? 0 : unique.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    /**
     * Two indexes are equal only when names, flags and the column lists, compared element by
     * element in order, all match.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        final IndexDto other = (IndexDto) obj;
        if (fields == null) {
            if (other.fields != null) {
                return false;
            }
        } else if (!fields.equals(other.fields)) {
            return false;
        }
        if (ascending == null) {
            if (other.ascending != null) {
                return false;
            }
        } else if (!ascending.equals(other.ascending)) {
            return false;
        }
        if (unique == null) {
            if (other.unique != null) {
                return false;
            }
        } else if (!unique.equals(other.unique)) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        return true;
    }

    public Boolean getAscending() {
        return ascending;
    }

    public Boolean getUnique() {
        return unique;
    }

    /**
     * Appends in the given order and keeps duplicates; since equals and hashCode include this
     * list, an index stored in a hashed collection must not get more fields afterwards.
     */
    public void addFields(final List<String> list) {
        fields.addAll(list);
    }

}

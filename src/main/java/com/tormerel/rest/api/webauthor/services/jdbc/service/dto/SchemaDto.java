/*
 * Groups the tables of one database schema under its name and owner for a schema listing response.
 * Name and owner are fixed at construction, and tables are appended later through addTables, which
 * is how SchemaDtoMapper collects several tables under one schema. equals looks only at name and
 * owner, never at the tables, so a freshly built schema can be used to find an already filled one
 * in a list.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.functions.controller.doc.json.ISerializableJson;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang3.StringUtils;

public class SchemaDto implements ISerializableJson {
    
    @Expose
    @SerializedName("name")
    @io.swagger.annotations.ApiModelProperty(example = "sde")
    @XmlElement(name = "name")
    private final String name;
    
    /**
     * Owner of the schema; SchemaDtoMapper fills it with the catalog name.
     */
    @Expose
    @SerializedName("owner")
    @io.swagger.annotations.ApiModelProperty(example = "TestDB_3")
    @XmlElement(name = "owner")
    private final String owner;
    
    /**
     * Tables of this schema in the order they were added; only ever appended to.
     */
    @Expose
    @SerializedName("tables")
    @io.swagger.annotations.ApiModelProperty(example = "tables: [{'name': 'NAME', ...}]")
    @XmlElement(name = "tables")
    private final List<TableDto> tables = new ArrayList<>();
    
    public SchemaDto(final String name, final String owner) {
        this.name = name;
        this.owner = owner;
    }
    
    public String getName() {
        return name;
    }
    
    
    public String getOwner() {
        return owner;
    }
    
    /**
     * Returns a copy, so callers cannot add or remove tables directly.
     */
    public List<TableDto> getTables() {
        return new ArrayList<>(tables);
    }
    
    /**
     * Appends without checking for duplicates, so adding the same table twice lists it twice.
     */
    public void addTables(final List<TableDto> tables) {
        this.tables.addAll(tables);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        return equalsSchema(o);
    }
    
    /**
     * Names are compared null-safely; when this schema's owner is null, only names are compared,
     * otherwise the owners must match too, e.g. (sde, TestDB_3) equals (sde, TestDB_3) but not
     * (sde, OTHER).
     */
    private boolean equalsSchema(final Object o) {
        final boolean equals = StringUtils.equals(name, ((SchemaDto) o).getName());
        if (owner == null) {
            return equals;
        }
        return equals && owner.equals(((SchemaDto) o).getOwner());
    }
    
    /**
     * Hashes the concatenated text, so a null owner is hashed as the word null, e.g. name sde with
     * no owner hashes as "sdenull".
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(name + owner);
    }
}

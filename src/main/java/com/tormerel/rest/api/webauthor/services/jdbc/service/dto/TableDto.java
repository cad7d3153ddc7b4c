/*
 * Describes one database table with its full and short name, its columns and its indexes for a
 * schema listing. The names are fixed at construction, while columns and indexes are appended
 * later by SchemaDtoMapper; the getters return copies, so callers cannot change the internal
 * lists.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.functions.controller.doc.json.ISerializableJson;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class TableDto implements ISerializableJson {

    /**
     * Name as reported by the source, serialized as full_name.
     */
    @Expose
    @SerializedName("full_name")
    @io.swagger.annotations.ApiModelProperty(name = "full_name", example = "TestDB_3.sde.CUSTOMER")
    @XmlElement(name = "full_name")
    private final String fullName;

    /**
     * Short name, which SchemaDtoMapper cuts from the full name after the last separator.
     */
    @Expose
    @SerializedName("name")
    @io.swagger.annotations.ApiModelProperty(example = "CUSTOMER")
    @XmlElement(name = "name")
    private final String name;

    @Expose
    @SerializedName("columns")
    @io.swagger.annotations.ApiModelProperty(example = "columns: [{'name': 'NAME', ...}]")
    @XmlElement(name = "columns")
    private final List<ColumnDto> columns = new ArrayList<>();

    @Expose
    @SerializedName("indexes")
    @io.swagger.annotations.ApiModelProperty(example = "indexes: [{'name': 'NAME', ...}]")
    @XmlElement(name = "indexes")
    private final List<IndexDto> indexes = new ArrayList<>();

    /**
     * Starts with no columns and no indexes; tables listed by toSchemaDtos keep it that way.
     */
    public TableDto(final String fullName, final String name) {
        this.fullName = fullName;
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a copy; the internal list is only changed through addColumns.
     */
    public List<ColumnDto> getColumns() {
        return new ArrayList<>(columns);
    }

    /**
     * Appends in the given order and keeps duplicates.
     */
    public void addColumns(final List<ColumnDto> columns) {
        this.columns.addAll(columns);
    }

    public List<IndexDto> getIndexes() {
        return new ArrayList<>(indexes);
    }

    /**
     * Appends in the given order without checking for duplicate indexes.
     */
    public void addIndexes(final List<IndexDto> indexes) {
        this.indexes.addAll(indexes);
    }

}

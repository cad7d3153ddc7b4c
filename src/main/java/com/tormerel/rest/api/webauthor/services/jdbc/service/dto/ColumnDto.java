/*
 * Immutable description of one table column that is returned to clients as JSON or XML, with
 * Swagger examples for the API documentation. ColumnDtoMapper builds one for each JDBC column of a
 * table, and every value is set once by the constructor and only read back through the getters.
 * The annotations give each field its wire name, so nullable and editable appear as isNullable and
 * isEditable.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.comm.beans.esri.Enum_Field_Type;
import com.tormerel.functions.controller.doc.json.ISerializableJson;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;

public class ColumnDto implements ISerializableJson {

    @Expose
    @SerializedName("name")
    @io.swagger.annotations.ApiModelProperty(example = "NAME")
    @XmlElement(name = "name")
    private final String name;

    /**
     * ESRI field type derived by ColumnDtoMapper.toFieldType from the column's generic type; any
     * generic type without its own case becomes the string type.
     */
    @Expose
    @SerializedName("type")
    @io.swagger.annotations.ApiModelProperty(example = "esriFieldTypeInteger|esriFieldTypeSmallInteger|esriFieldTypeDate|esriFieldTypeString|esriFieldTypeDouble")
    @XmlElement(name = "type")
    private final Enum_Field_Type type;

    /**
     * Length, scale and precision are boxed Integers and so may be null, unlike the two flags
     * below, which always carry a value.
     */
    @Expose
    @SerializedName("length")
    @io.swagger.annotations.ApiModelProperty(example = "128")
    @XmlElement(name = "length")
    private final Integer length;

    @Expose
    @SerializedName("scale")
    @io.swagger.annotations.ApiModelProperty(example = "0")
    @XmlElement(name = "scale")
    private final Integer scale;

    @Expose
    @SerializedName("precision")
    @io.swagger.annotations.ApiModelProperty(example = "50")
    @XmlElement(name = "precision")
    private final Integer precision;

    /**
     * Whether the column accepts null values, taken from the JDBC column when the mapper builds
     * this object.
     */
    @Expose
    @SerializedName("isNullable")
    @io.swagger.annotations.ApiModelProperty(example = "false")
    @XmlElement(name = "isNullable")
    private final boolean nullable;

    /**
     * Whether clients may edit the column, taken from the column's domain.
     */
    @Expose
    @SerializedName("isEditable")
    @io.swagger.annotations.ApiModelProperty(example = "true")
    @XmlElement(name = "isEditable")
    private final boolean editable;

    /**
     * Stores each argument as given, without checks, so null is accepted for every object
     * argument.
     */
    public ColumnDto(final String name, final Enum_Field_Type type, final Integer length, final Integer scale,
            final Integer precision,
            final boolean nullable, final boolean editable) {
        this.name = name;
        this.type = type;
        this.length = length;
        this.scale = scale;
        this.precision = precision;
        this.nullable = nullable;
        this.editable = editable;
    }

    public String getName() {
        return name;
    }

    public Enum_Field_Type getType() {
        return type;
    }

    public Integer getLength() {
        return length;
    }

    public Integer getScale() {
        return scale;
    }

    public Integer getPrecision() {
        return precision;
    }

    public boolean isNullable() {
        return nullable;
    }

    public boolean isEditable() {
        return editable;
    }

}

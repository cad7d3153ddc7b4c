/*
 * Describes one result column as a FIELD element whose name and value type are both XML
 * attributes, read and written directly on the fields because of FIELD access.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "field")
public class Field {

    @XmlAttribute(name = "name")
    @XmlSchemaType(name = "anySimpleType")
    protected String name;
    /**
     * This attribute is not marked required, so a FIELD without a type attribute unmarshals with
     * type left null.
     */
    @XmlAttribute(name = "type")
    protected Field_Type_List type;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Field_Type_List getType() {
        return type;
    }

    public void setType(Field_Type_List value) {
        this.type = value;
    }
}

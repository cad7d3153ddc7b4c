/*
 * AND/OR operator list whose XML text equals the constant name, so fromValue relies on valueOf and
 * rejects unknown text with IllegalArgumentException.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "boolean_operator_list")
@XmlEnum
public enum Boolean_Operator_List {


    AND,
    OR;

    public String value() {
        return name();
    }

    public static Boolean_Operator_List fromValue(String v) {
        return valueOf(v);
    }

}

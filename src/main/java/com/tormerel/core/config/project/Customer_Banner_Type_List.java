/*
 * Lists the banner layouts for the customer branding area, each tied to its spaced XML text such
 * as "Top left big".
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "customer_banner_type_list")
@XmlEnum
public enum Customer_Banner_Type_List {

    @XmlEnumValue("Top left big")
    TOP___LEFT___BIG("Top left big"),
    @XmlEnumValue("Top left small")
    TOP___LEFT___SMALL("Top left small"),
    @XmlEnumValue("Bottom centre big")
    BOTTOM___CENTRE___BIG("Bottom centre big"),
    @XmlEnumValue("Top left logo only")
    TOP___LEFT___LOGO___ONLY("Top left logo only"),
    /**
     * CUSTOM_Config.getCustomer_Banner_Type returns this constant when the customer_banner_type
     * attribute is unset, so changing or removing it alters that default.
     */
    @XmlEnumValue("Top left vertical")
    TOP___LEFT___VERTICAL("Top left vertical");
    private final String xmlValue;

    Customer_Banner_Type_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * The search is exact; "top left big" in lowercase throws IllegalArgumentException instead of
     * resolving.
     */
    public static Customer_Banner_Type_List fromValue(String xmlValue) {
        for (Customer_Banner_Type_List status : Customer_Banner_Type_List.values()) {
            if (status.xmlValue.equals(xmlValue)) {
                return status;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}

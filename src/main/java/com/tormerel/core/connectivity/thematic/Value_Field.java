/*
 * Maps each constant to the exact string used for it in XML, and turns such a string back into its
 * constant by scanning the constants in declaration order.
 */
package com.tormerel.core.connectivity.thematic;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "value_field")
@XmlEnum
public enum Value_Field {

   @XmlEnumValue("key")
KEY("key"),
@XmlEnumValue("value1")
VALUE_1("value1"),
@XmlEnumValue("value2")
VALUE_2("value2"),
@XmlEnumValue("value3")
VALUE_3("value3");
    
    private final String xmlValue; 
    Value_Field(String xv){
        xmlValue=xv;
    }
    
    public String value(){
        return xmlValue;
    }
    
    /**
     * Matching is exact and case-sensitive: "value2" gives VALUE_2, while "Value2" or null matches
     * no constant and ends in an IllegalArgumentException whose message is that input.
     */
    public static Value_Field fromValue(String v){
        for(Value_Field val:values()){
            if(val.xmlValue.equals(v))
                return val;
        }
        throw new IllegalArgumentException(v);
        
    }

}

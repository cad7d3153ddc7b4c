/*
 * Enumerates the character encodings a URL setting may name, binding each constant to its exact
 * encoding name in XML through XmlEnumValue.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "url_encoding_list")
@XmlEnum
public enum Url_Encoding_List {

    @XmlEnumValue("ISO-8859-1") ISO___8859___1("ISO-8859-1"),
    @XmlEnumValue("ISO-8859-2") ISO___8859___2("ISO-8859-2"),
    @XmlEnumValue("ISO-8859-3") ISO___8859___3("ISO-8859-3"),
    @XmlEnumValue("ISO-8859-5") ISO___8859___5("ISO-8859-5"),
    @XmlEnumValue("ISO-8859-6") ISO___8859___6("ISO-8859-6"),
    @XmlEnumValue("US-ASCII") US___ASCII("US-ASCII"),
    @XmlEnumValue("UTF-8") UTF___8("UTF-8"),
    @XmlEnumValue("UTF-16") UTF___16("UTF-16");
    
    private final String label;
    
    public String value(){
        return label;
    }
    
    private Url_Encoding_List(String label){
        this.label = label;
    }
    
    /**
     * Matches case-sensitively in declaration order, so "UTF-8" gives UTF___8, while "utf-8", any
     * unlisted name or null throws IllegalArgumentException carrying the input.
     */
    public static Url_Encoding_List fromValue(String value){
        for(Url_Encoding_List url_Encoding_List : Url_Encoding_List.values()){
            if(url_Encoding_List.value().equals(value)){
                return url_Encoding_List;
            }
        }
        throw new IllegalArgumentException(value);
    }
}

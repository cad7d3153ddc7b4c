/*
 * Lists the topological relations a configuration may name, tying each constant through
 * XmlEnumValue to the exact text used in XML, with value and fromValue converting between constant
 * and text.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "topological_relation_list")
@XmlEnum
public enum Topological_Relation_List {

    @XmlEnumValue("single containing feature") SINGLE___CONTAINING___FEATURE("single containing feature"),
    @XmlEnumValue("single intersecting feature") SINGLE___INTERSECTING___FEATURE("single intersecting feature"),
    @XmlEnumValue("dominant intersecting feature") DOMINANT___INTERSECTING___FEATURE("dominant intersecting feature"),
    @XmlEnumValue("no intersecting feature") NO___INTERSECTING___FEATURE("no intersecting feature"),    
    @XmlEnumValue("nearest feature") NEAREST___FEATURE("nearest feature");
      
    private final String label;
    
    public String value(){
        return label;
    }
    
    private Topological_Relation_List(String label){
        this.label = label;
    }
    
    /**
     * Scans the constants in declaration order and compares labels case-sensitively. For example,
     * fromValue("nearest feature") returns NEAREST___FEATURE on the fifth comparison, while
     * "Nearest feature", an unknown label or null throws IllegalArgumentException carrying the
     * input.
     */
    public static Topological_Relation_List fromValue(String value){
        for(Topological_Relation_List topological_Relation_List : Topological_Relation_List.values()){
            if(topological_Relation_List.value().equals(value)){
                return topological_Relation_List;
            }
            
        }
        throw new IllegalArgumentException(value);
    }
}

/*
 * Converts any simple-typed XML attribute between a string and an Object by calling String.valueOf
 * in both directions.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class AnySimpleTypeAdapter extends XmlAdapter<String, Object> {
    @Override
    public Object unmarshal(String s) {
        return String.valueOf(s);
    }

    @Override
    public String marshal(Object o) {
        return String.valueOf(o);
    }
}

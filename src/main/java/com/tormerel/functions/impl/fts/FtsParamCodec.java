package com.tormerel.functions.impl.fts;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.ComparableConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Provides means to serialize and de-serialize query definitions for persistent storage.
 */
public class FtsParamCodec {
    
    /**
     * Equals and semicolons in keys and values are prefixed with a backslash, so single characters
     * never form the doubled separators.
     */
    private static final String ESCAPE = "\\";
    
    // reserved characters for serialisation separation
    // serialize/de-serialize called only from place, where this is valid
    private static final String KEY_VALUE_SEPARATOR = "==";
    private static final Pattern KEY_VALUE_SPLIT = Pattern.compile(KEY_VALUE_SEPARATOR);
    private static final String EQUALS = "=";
    private static final String ESCAPED_EQUALS = ESCAPE + EQUALS;
    
    private static final String PAIR_SEPARATOR = ";;";
    private static final Pattern PAIR_SPLIT = Pattern.compile(PAIR_SEPARATOR);
    private static final String SEMICOLON= ";";
    private static final String ESCAPED_SEMICOLON = ESCAPE + SEMICOLON;

    private FtsParamCodec() {
        // private constructor
    }

    /**
     * Serializes the given search form inputs.
     * 
     * @param ids
     *            the ids of all input boxes in the query
     * @param formData
     *            the form composed of textfield values and textfield ids
     * @return the serialized data
     */
    public static String serialize(List<String> ids, LocalizedSearchConfig formData) {
        
        // For example, ids a and b with values "x=1" and null become "a==x\=1;;b==<NULL>".
        StringBuilder buffer = new StringBuilder("");
        for (String id : ids) {
            String v = formData.getValue(id);
            // convert ipField value, whether it is null or the free text
            if (Objects.isVoid(v))
                v = "<NULL>";
            
            if (buffer.length() > 0)
                buffer.append(PAIR_SEPARATOR); // write new paired value
            
            buffer.append(escape(id));          // write ipField id
            buffer.append(KEY_VALUE_SEPARATOR); // write key/value separator
            buffer.append(escape(v));           // write ipField value
            
        }
        
        return buffer.toString();
    }
    
    /**
     * Deserializes a string into a list of columns, each paired with its value.
     * 
     * @param fbParams
     *            the query's fieldbox params
     * @param storedValues
     *            the collected comparable values of the query
     * @param converter
     *            converts the stored value into comparable value according to its data type
     * @return the deserialized search form
     */
    public static Object[] deserialize(List<? extends DataColumn> fbParams, String storedValues,
            ComparableConverter converter) {
        
        // read all pair values from the serialized string

        Map<String, String> pairs = new HashMap<>();
        // Splitting happens before unescaping; an escaped "=" next to the separator, as in a value
        // ending in "=", can still produce "\===" and split in the wrong place.
        for (String nvPair : PAIR_SPLIT.split(storedValues)) {
            String[] nv = KEY_VALUE_SPLIT.split(nvPair);
            String key = unescape(nv[0]);
            String value = "";
            // A pair without a separator gets an empty value.
            if (nv.length > 1)
                value = unescape(nv[1]);
            
            pairs.put(key, value);
        }
        
        List<Object> values = new ArrayList<>();
        for (DataColumn fbParam : fbParams){
            // Columns missing from the stored string are treated like empty values and converted
            // from null.
            Object o = pairs.get(fbParam.getName());
            // a null value from storage is represented by an empty string or the null marker
            if (Objects.isVoid(o) || "<NULL>".equals(o))
                o = null;
            
            values.add(converter.toComparable(o, fbParam.getDataType()));
        }
        
        return values.toArray(new Object[values.size()]);
    }
    
    private static String escape(Object value) {
        if (value == null)
            return "";
        // Equals is escaped before the semicolon, and unescape uses the same order; backslashes
        // already in the value are not escaped.
        return String.valueOf(value)
            .replace(EQUALS, ESCAPED_EQUALS)
            .replace(SEMICOLON, ESCAPED_SEMICOLON)
            ;
    }
    
    private static String unescape(String value) {
        if (value == null)
            return "";
        return value
            .replace(ESCAPED_EQUALS, EQUALS)
            .replace(ESCAPED_SEMICOLON, SEMICOLON)
            ;
    }
}

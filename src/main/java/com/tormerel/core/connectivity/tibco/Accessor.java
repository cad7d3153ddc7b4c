/*
 * Static reflection helpers: getFieldsByType collects the instance fields of a class hierarchy
 * whose declared type fits a given type, and setField and getField then write or read such a field
 * on a given object.
 */
package com.tormerel.core.connectivity.tibco;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public final class Accessor {
    
    /**
     * Does not change accessibility, so a private field returned by getFieldsByType must be made
     * accessible first, or the underlying call throws IllegalAccessException.
     */
    public static void setField(Field field, Object destination, Object value) throws IllegalAccessException{
        field.set(destination, value);
    }
    
    public static  Object getField(Field field, Object source) throws IllegalAccessException{
        return field.get(source);
        
    }
    
    /**
     * Scans t, then each superclass up to but not including Object, so a subclass's fields come
     * before its parents' fields. Static fields are skipped. A field fits when its declared type
     * is cl or a subtype: with cl = String, a String field is kept but a field declared as Object
     * is not. If t is Object itself, the result is empty.
     */
    public static <T> ArrayList<Field> getFieldsByType(Class<T> cl, Class t){
        ArrayList<Field> fields=new ArrayList<>();
        Class start=t;
        while(!start.equals(Object.class)){
            for(Field f:start.getDeclaredFields()){
                if(Modifier.isStatic(f.getModifiers()))
                    continue;
                if(cl.isAssignableFrom(f.getType())){
                    fields.add(f);
                }
             
            }
               start=start.getSuperclass();
        }
         return fields;
    }

}

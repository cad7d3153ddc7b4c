package com.tormerel.functions.executor;

import com.tormerel.core.util.beans.BeanPropertyIntrospector;
import com.tormerel.core.util.logging.Logs;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.text.WordUtils;

/**
 * Utility zum kopieren von <strong>unüberschreibbare</strong> properties. 
 * <br/>
 * Diese Klasse benötigt als Abhängigkeit:
 * <ul>
 * <li>{@link MethodUtils}</li>
 * <li>{@link ConvertUtils}</li>
 * <li>{@link PropertyUtils}</li>
 * <li>WordUtils</li>
 * </ul>
 * Vor dem Kopieren wird in der Registrierung von {@link PropertyUtils} ein
 * {@link BeanPropertyIntrospector} eingetragen.
 */
public final class PropertyCopier{
   private PropertyCopier(){};
   private static final Object lock = new Object();
   private static final Object[] EMPTY_ARGS = {};
   

   /**
    * Kopiere alle <strong>extrahierbaren</strong> Properties aus
    * dem source bean in das target bean. Zusätzlich werden auch read only
    * properties primitiver Typen aus dem source bean als Properties ins
    * target bean gesetzt. Fehler werden geloggt.
    * 
    * @param targetBean - target
    * @param sourceBean - source
    */
   @SuppressWarnings("unchecked")
   public static void copyProperties(Object targetBean, Object sourceBean){
      try{
         // The introspector registry of PropertyUtils is global, so reset, register and copy run
         // under one lock to keep concurrent calls from changing it midway.
         synchronized(lock){
            /* Registriere Introspector */
            PropertyUtils.resetBeanIntrospectors();
            // Must be registered after the reset, because the reset removes every custom
            // introspector.
            PropertyUtils.addBeanIntrospector(new BeanPropertyIntrospector());
            /* Kopiere alle les- und schreibbaren Properties */
            PropertyUtils.copyProperties(targetBean, sourceBean); 
            /* Überprüfe auf read-only properties */
            copyReadOnlyProperties(targetBean, sourceBean);
         }
      }
      catch(IllegalAccessException | InvocationTargetException | NoSuchMethodException ex ){
         // Errors are only logged, so properties copied before the failure stay in the target.
         Logs.CLIENT.error(ex);
      }
   }
  
   
   /**
    * Kopiere read only properties primitiver Typen aus dem source bean
    * in das target bean.
    * 
    * @param targetBean - target
    * @param sourceBean - source
    */
   @SuppressWarnings("unchecked")
   private static void copyReadOnlyProperties(Object targetBean, Object sourceBean){
      // Only properties with a getter and no setter on the source count as read only.
      List<PropertyDescriptor> descriptorList = // validiere PropertyDescriptoren
            Arrays.stream(PropertyUtils.getPropertyDescriptors(sourceBean))
                .filter(d -> (   (null == d.getWriteMethod() 
                        && (null != d.getReadMethod()))))
                .collect(Collectors.toList());
      
      /* Iteriere über die gefundenen read-only PropertyDescriptoren*/
      descriptorList.forEach(readOnlyPropertyPropertyDescriptor->{
         Method readMethod = readOnlyPropertyPropertyDescriptor.getReadMethod();
         String propertyName = readOnlyPropertyPropertyDescriptor.getName();
         // A failure on one property is logged and the remaining properties are still copied.
         try{
            copyProperty(targetBean, sourceBean, readMethod, propertyName);            
         }
         catch(IllegalAccessException | InvocationTargetException | ConversionException ex){
            Logs.CLIENT.error(ex);
         }
      });
   }
   
   
   private static void copyProperty(Object targetBean, Object sourceBean, Method readMethod, String propertyName) 
          throws IllegalAccessException, InvocationTargetException, ConversionException{
      // Skips getClass(), which every bean exposes as a read-only property.
      if("class".equals(propertyName))
         return;
      /* Bestimme WrapperType für primitive Datentypen; andere Typen werden übersprungen */
      Class<?> returnType = toWrapperType(readMethod.getReturnType());
      // Only primitive return types get a different wrapper, so all non-primitive properties are
      // skipped here. For example, int maps to Integer and goes on, while String stays String and
      // returns.
      if(returnType.equals(readMethod.getReturnType()))
         return ;
      
      /* Bestimme Zuweisungsmethode */
      Method zuweisungMethode = MethodUtils.getAccessibleMethod(targetBean.getClass(),
              "set" + WordUtils.capitalize(propertyName), returnType);
      // Properties without a matching public setter on the target are silently skipped.
      if(zuweisungMethode == null)
         return;
      /* Extrahiere Wert aus source und konvertiere diesen */
      Object value = readMethod.invoke(sourceBean, EMPTY_ARGS);
      value = convertValue(value, returnType);
      zuweisungMethode.invoke(targetBean, value);
   }
   
   private static Object convertValue(Object value, Class<?> type)
   {
      /* Value can be null - avoid using wrong variant of converter */
      return value != null ? ConvertUtils.convert(value, type) : value;
   }

	 /**
	  * Gives the wrapper class for a primitive and the input unchanged for any other type.
	  */
	 private static Class<?> toWrapperType(Class<?> primitiveType)
	 {
	    Class<?> wrapperType = MethodUtils.getPrimitiveWrapper(primitiveType);
	    /* Return input type, if not a primitive */
	    return wrapperType != null ? wrapperType : primitiveType;
	 }
   
   
}//EOC

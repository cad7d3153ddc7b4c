/*
 * Reads one attribute of a feature into a typed RawValue. The attribute is found by field name,
 * ignoring case, and the field's concrete type selects Integer, Double or String extraction. The
 * value bean must be of the matching bean class or be the null bean. A missing attribute, a null
 * type or value bean, an unsupported type or a mismatched bean throws.
 */
package com.tormerel.functions.data.raw;

import com.tormerel.comm.beans.comm.Type_Bean_Value_Double;
import com.tormerel.comm.beans.comm.Type_Bean_Value_Integer;
import com.tormerel.comm.beans.comm.Type_Bean_Value_Null;
import com.tormerel.comm.beans.comm.Type_Bean_Value_String;
import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kv_Value;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;

import java.util.Objects;
import java.util.Optional;

public class RawValueFactory {
   private RawValueFactory() {
   }

   public static RawValue create(Feature feature, AbstractField field) {
      // The first attribute whose key equals the name ignoring case wins, so "NAME" and "name" are
      // not told apart.
      Type_Kv kv = findField(feature, field.getName()).orElseThrow(() -> {
         return ThrowableUtil.create("Field not found: " + field.getName());
      });

      EConcreteType concreteType = Objects.requireNonNull(field.getFieldType(), "Concrete type must not be null");

      Type_Kv_Value valueBean = Objects.requireNonNull(kv.getValue(), "Value bean must not be null");
      // Small integers, integers and object ids all become IntegerValue, and strings and GUIDs
      // become StringValue.
      switch (concreteType) {
         case SMALL_INTEGER:
         case INTEGER:
         case OID:
            return new IntegerValue(extractInteger(valueBean));

         case DOUBLE:
            return new DoubleValue(extractDouble(valueBean));

         case STRING:
         case GUID:
            return new StringValue(extractString(valueBean));

         default:
            throw ThrowableUtil.create("Unsupported concrete type: " + concreteType);
      }
   }

   private static Double extractDouble(Type_Kv_Value bean) {
      // There is no widening: an integer bean under a DOUBLE field throws instead of being
      // converted.
      if ((Object) bean instanceof Type_Bean_Value_Double) {
         return ((Type_Bean_Value_Double) (Object) bean).getContent();
      }
      if ((Object) bean instanceof Type_Bean_Value_Null) {
         return null;
      }
      throw unsupportedBean(bean);
   }

   private static Integer extractInteger(Type_Kv_Value bean) {
      if ((Object) bean instanceof Type_Bean_Value_Integer) {
         return ((Type_Bean_Value_Integer) (Object) bean).getContent();
      }
      if ((Object) bean instanceof Type_Bean_Value_Null) {
         return null;
      }
      throw unsupportedBean(bean);
   }

   private static String extractString(Type_Kv_Value bean) {
      if (bean instanceof Type_Bean_Value_String) {
         return ((Type_Bean_Value_String) bean).getContent();
      }
      if ((Object) bean instanceof Type_Bean_Value_Null) {
         return null;
      }
      throw unsupportedBean(bean);
   }

   private static Optional<Type_Kv> findField(Feature feature, String fieldName) {
      // Attributes are scanned in list order; a null attribute key would throw, because
      // equalsIgnoreCase is called on it.
      return feature.getAttributes().getKvs().stream().filter(kvEntry -> {
         return kvEntry.getKey().equalsIgnoreCase(fieldName);
      }).findFirst();
   }

   private static UncheckedException unsupportedBean(Type_Kv_Value bean) {
      return ThrowableUtil.create("Unsupported Bean type: " + ((Object) bean).getClass());
   }
}

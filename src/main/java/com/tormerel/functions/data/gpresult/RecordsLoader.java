/*
 * Fills a GpResult from a geoprocessing record set. load sets the service and display name and
 * calls clear on the result. It then requests one column per field, in field order, and turns each
 * feature's attributes into a GpRecord keyed by the first field's name. The static helpers hold no
 * state. Synchronizing load on the loader keeps two loads through the same loader from
 * interleaving.
 */
package com.tormerel.functions.data.gpresult;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kv_Value;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Enum_Field_Type;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Recordset;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.json.JsonFieldKeyValuesUtil;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.fieldtype.FieldTypes;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordsLoader {

  private final GpResult result;

  public RecordsLoader(final GpResult result) {
    this.result = result;
  }

  public synchronized void load(final ServiceInfo<?> service, final Type_Gp_Value_Recordset gpResultRecordSet,
      final String displayName) {

    result.setService(service);
    result.setDisplayName(displayName);

    result.clear();

    // The first field names the key for every record. With an empty field list, next() throws
    // NoSuchElementException after the service, display name and clear have already been applied.
    final String keyFieldIdentifier = gpResultRecordSet.getFields().iterator().next().getName();
    for (Field field : (List<Field>) (List) gpResultRecordSet.getFields()) {
      result.getOrAddColumn(field.getName(), identifier -> toColumn(field));
    }

    // Indexed by field name so parseRecord can find each attribute's declared type.
    final Map<String, Enum_Field_Type> colTypeLookup = indexFieldTypes(gpResultRecordSet.getFields());
    for (Feature feature : (List<Feature>) (List) gpResultRecordSet.getFeatures().getFeatures()) {
      final Map<String, Object> keyValues = parseRecord(feature.getAttributes(), colTypeLookup);
      // A feature with no attribute key-values produces no record.
      if (!keyValues.isEmpty()) {
        result.addRecord(new GpRecord(keyFieldIdentifier, keyValues));
      }
    }

  }

  private static ColumnInfo toColumn(Field field) {
    final String colIdentifier = field.getName();
    // The generic type comes from the concrete field type that FieldTypes derives from the field.
    final EGenericType genericType = FieldTypes.toConcreteType(field).getGenericType();
    return new ColumnInfo(colIdentifier, genericType);
  }

  /**
   * Converts attributes in their given order, which the LinkedHashMap keeps. A repeated key
   * overwrites the earlier value. A key missing from the lookup gets a null type and skips date
   * handling.
   */
  private static Map<String, Object> parseRecord(final Type_Kvs kvs,
      final Map<String, Enum_Field_Type> colTypeLookup) {
    final Map<String, Object> keyValues = new LinkedHashMap<>();

    for (Type_Kv kv : (List<Type_Kv>) (List) kvs.getKvs()) {
      Type_Kv_Value parsedValue = kv.getValue();

      Enum_Field_Type colType = colTypeLookup.get(kv.getKey());
      Object value = JsonFieldKeyValuesUtil.parseValue(parsedValue);
      // Only date-typed values that parse to a Long are treated as epoch milliseconds, wrapped in
      // a Date and passed through DateUtil. Date-typed values of any other kind stay unchanged.
      if (colType == Enum_Field_Type.ESRI_FIELD_TYPE_DATE && value instanceof Long) { // adjust date
        value = DateUtil.getInstance().convert(new Date((Long) value));
      }

      keyValues.put(kv.getKey(), value);
    }
    return keyValues;
  }

  /**
   * If two fields share a name, the later field's type wins.
   */
  private static Map<String, Enum_Field_Type> indexFieldTypes(final List<Field> fields) {
    final Map<String, Enum_Field_Type> indexedTypes = new HashMap<>();
    for (Field field : fields) {
      indexedTypes.put(field.getName(), field.getType());
    }
    return indexedTypes;
  }

}

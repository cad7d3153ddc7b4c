/*
 * Static helpers for custom extensions. toResData turns a row iterator into a RES_DATA_Client of
 * typed fields and string rows. The other public helpers read a request body, marshal an object to
 * a DOM element or parse an XML file, and each rethrows UncheckedException as SynCustomException.
 */
package com.tormerel.custom;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.xml.bind.TypedXmlBinder;
import com.tormerel.custom.connectivity.client.Field;
import com.tormerel.custom.connectivity.client.Field_Type_List;
import com.tormerel.custom.connectivity.client.Fields;
import com.tormerel.custom.connectivity.client.RES_DATA_Client;
import com.tormerel.custom.connectivity.client.Row;
import com.tormerel.custom.connectivity.client.Rows;
import com.tormerel.custom.util.SynCustomException;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

public final class SynCustomUtil {

  public static final String EMPTY_STRING = "";

  private SynCustomUtil() {}

  public static RES_DATA_Client toResData(RowIterator pRowIterator){
    RES_DATA_Client client = new RES_DATA_Client();

    Fields fields = new Fields();
    ColumnSet synColumns = pRowIterator.getDataSet();
    for(DataColumn synColumn : synColumns.getColumns()){
      Field field = new Field();
      field.setName(synColumn.getName());

      // Both numeric kinds map to NUMBER and STRING, BINARY, BOOLEAN and DATE map to STRING; any
      // other generic type leaves the field type unset.
      switch(synColumn.getGenericType()){
        case NUMBER_FLOATING :
        case NUMBER_FIXED    : field.setType(Field_Type_List.NUMBER);break;
        case STRING          :
        case BINARY          :
        case BOOLEAN         :
        case DATE            : field.setType(Field_Type_List.STRING);break;
      }

      fields.getFIELDS().add(field);
    }

    Rows rows = new Rows();
    // The do-while reads current() before moving on, so it needs at least one row; an empty
    // iterator gives fields and an empty row list. reset() puts the iterator back at its first
    // row, whatever its position was.
    if(!pRowIterator.isEmpty()){
      pRowIterator.reset();
      do{
        ValueSource valueSource = pRowIterator.current();
        Row row = new Row();
        // Values are added in column order, so each row matches FIELDS by position.
        for(DataColumn synColumn : synColumns.getColumns()) {
          // Null values become the empty string; every other value goes through String.valueOf.
          Object value = valueSource.evaluate(synColumn);
          row.getVALUES().add(value == null ? EMPTY_STRING : String.valueOf(value));
        }
        rows.getROWS().add(row);
      }while(pRowIterator.moveNext());
    }

    client.setFIELDS(fields);
    client.setROWS(rows);
    return client;
  }

  private static SynCustomException toCustomException(UncheckedException e) {
    return new SynCustomException(e);
  }

  public static String getPostBody(HttpServletRequest pRequest) {
    try {
      return HttpRequestUtil.readBody(pRequest);
    } catch (UncheckedException e) {
      throw toCustomException(e);
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> Element toElement(T pObject) {
    try {
        Class<?> clazz = pObject.getClass();
        // The binder is built from the runtime class of the object rather than from T, so a
        // subclass is marshalled as itself.
        TypedXmlBinder<T> binder = (TypedXmlBinder<T>) new TypedXmlBinder(null, (Class)clazz);
        return binder.marshalToElement(pObject);

    } catch (UncheckedException e) {
      throw toCustomException(e);
    }
  }

  public static <T> T loadXML(String pFilePath, Class<T> pJaxbClass) {
    try {
      // Only UncheckedException is converted; any other runtime exception from parsing passes
      // through unchanged.
      return new TypedXmlBinder<T>(null, pJaxbClass).parseFile(pFilePath);
    } catch (UncheckedException e) {
      throw toCustomException(e);
    }
  }
}

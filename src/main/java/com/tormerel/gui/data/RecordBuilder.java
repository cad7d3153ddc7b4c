/*
 * Groups record items into one "record" element per parent symbol name, each holding the items'
 * elements as children. buildElement delegates element construction to RecordElementBuilder.
 * addElement keeps the grouped records in a caller-supplied pool keyed by that name. Each record
 * carries its key in jsxid, empty placeholder columns, and a label in the first column that counts
 * its children.
 */
package com.tormerel.gui.data;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Map;

public class RecordBuilder extends AbstractDataBuilder
{
   private static final String COLUMN_PREFIX = "c";
   /**
    * Resolves to "c0", the column addElement overwrites with the group label.
    */
   private static final String FIRST_COLUMN_NAME = COLUMN_PREFIX + 0;
   protected static final String RECORD = "record";
   protected static final String JSXID = "jsxid";


   protected RecordBuilder(AbstractRecordset<? extends AbstractQueryResult, ?> result)
   {
      super(result);
   }

   public static DataClientProvider create(AbstractRecordset<? extends AbstractQueryResult, ?> result)
   {
      return new RecordBuilder(result);
   }

   @Override
   AnyElement buildElement(AbstractRecordItem<?> item, NamedColumn column, boolean attributeValues,
      NumberFormatter numberFormatter)
   {
      return new RecordElementBuilder(this).buildRecord(item, column, attributeValues, numberFormatter);
   }


   @Override
   void addElement(Map<String, AnyElement> pool, AbstractRecordItem<?> item, AnyElement element)
   {
      String objectClassName = item.getParent().getSymbol().getName();
      int columnCount = element.getAttributes().getLength();
      // The column count is read only when a group is first created, so later items with more
      // attributes add no columns to an existing record.
      AnyElement anyRecord = pool.computeIfAbsent(objectClassName,
         key -> createRecord(columnCount, objectClassName));
      anyRecord.appendChild(element);
      // The label is rewritten after every append, so it always shows the current child count:
      // after the third item of a group it reads "<label> (3)".
      anyRecord.setAttribute(FIRST_COLUMN_NAME, formatLabel(item, anyRecord));
   }

   private static AnyElement createRecord(int columnCount, String key)
   {
      AnyElement anyRecord = new AnyElement(RECORD);
      anyRecord.setAttribute(JSXID, key);
      // Starts at 1 because c0 is filled by addElement; an element with 4 attributes yields empty
      // c1, c2 and c3.
      for (int i = 1; i < columnCount; i++)
      {
         String columnName = COLUMN_PREFIX + i;
         anyRecord.setAttribute(columnName, "");
      }
      return anyRecord;
   }

   private static String formatLabel(AbstractRecordItem<?> item, AnyElement record)
   {
      return item.getParent().getFieldLabel() + " (" + record.getChildNodes().getLength() + ")";
   }
}

/*
 * Builds a Data_Client with one flat "record" element per visible item of the source, instead of
 * the grouped records of the parent class. Records are added in the order getVisibleObjects
 * returns the items. Each record gets identity attributes, text attributes and
 * external-application attributes. The external-application attributes come from a
 * RecordElementBuilder created for that record.
 */
package com.tormerel.gui.data;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.gui.builders2.ClientFactory;
import com.tormerel.gui.result.meta.AttributeBuilder;

import java.util.ArrayList;
import java.util.List;

public class ResultClientBuilder extends RecordBuilder
{
   public ResultClientBuilder(AbstractRecordset<? extends AbstractQueryResult, ?> source)
   {
      super(source);
   }

   @Override
   public Data_Client build()
   {
      // The visible items are computed once, and their list size presizes the element list.
      final List<AbstractRecordItem<?>> teo = getVisibleObjects(source);

      final List<AnyElement> anies = new ArrayList<>(teo.size());
      for (AbstractRecordItem item : teo)
      {
         anies.add(buildRecord(item));
      }

      Data_Client result = ClientFactory.createClient();
      result.getAnies().addAll(anies);

      return result;
   }

   private AnyElement buildRecord(AbstractRecordItem<?> item)
   {
      AnyElement anyRecord = new AnyElement(RECORD);
      // Resolves to the private static method of this class, so the record gets jsxid and oid
      // rather than a c0 count label.
      formatLabel(item, anyRecord);
      setTextAttributes(item, anyRecord);
      // A fresh RecordElementBuilder and AttributeBuilder are created for each record, so nothing
      // carries over between items.
      RecordElementBuilder recordBuilder = new RecordElementBuilder(this);
      AttributeBuilder attributeBuilder = new AttributeBuilder();
      recordBuilder.setExternalApps(attributeBuilder, item, anyRecord);
      return anyRecord;
   }

   /**
    * Hides the inherited static formatLabel; this one sets identifying attributes rather than a
    * count label. A record without geometry (a related table's row) has no envelope: its key is its id.
    */
   private static void formatLabel(AbstractRecordItem<?> item, AnyElement anyRecord)
   {
      // Objects.toString returns the key only when the envelope is null; otherwise the envelope's
      // string form becomes jsxid, while oid always holds the key.
      anyRecord.setAttribute(JSXID, java.util.Objects.toString(item.getEnvelope(), item.getKey()));
      anyRecord.setAttribute("oid", item.getKey());
   }

   private void setTextAttributes(AbstractRecordItem<?> item, AnyElement anyRecord)
   {
      String jsxText = item.getFieldLabel();
      anyRecord.setAttribute("jsxtext", jsxText);
      // syn_objectname repeats the jsxtext value, and only when the recordset definition enables
      // object names.
      if (source.getDefinition().isObjectNameEnabled())
      {
         anyRecord.setAttribute("syn_objectname", jsxText);
      }
   }
}

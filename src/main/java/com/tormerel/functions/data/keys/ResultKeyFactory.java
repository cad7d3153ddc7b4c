/*
 * Supplies keys for query-result records. createSymbol ignores the feature id it is given and
 * returns a WildcardRecordKey built from the recordset's source type, service id (or "NoID" when
 * blank) and result id, so there is one key for the whole recordset.
 */
package com.tormerel.functions.data.keys;

import com.tormerel.core.data.GenIdentifier;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

public class ResultKeyFactory extends AbstractRecordItem<AbstractQueryResult> {
   private static final long serialVersionUID = -5688422234290173342L;

   public ResultKeyFactory(AbstractRecordset<AbstractQueryResult, ?> recordset, GenIdentifier layerId) {
      super(recordset, layerId, "", null);
   }

   @Override
   protected FeatureRecordKey createSymbol(AbstractRecordset<AbstractQueryResult, ?> recordset, GenIdentifier layerId, String featureId) {
      return RecordKeys.createKey(recordset.getSourceType(), recordset.getServiceId(), layerId, recordset.getResultId(), "^(.*)");
   }
}

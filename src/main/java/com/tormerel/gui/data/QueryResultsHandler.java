package com.tormerel.gui.data;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.gui.result.meta.RecordMetadataBuilder;
import com.tormerel.gui.result.meta.ResultFieldFilter;
import com.tormerel.gui5.result.AbstractResultsBuilder;

/**
 * Both fill paths hide empty columns before building, so the data and the metadata see the same
 * columns.
 */
public class QueryResultsHandler extends AbstractResultsBuilder
{
   @Override
   public void fillResults(AbstractSelectionLayer layer, RESULTS_Client result)
   {
      // Must run before both builders so record data and metadata use the same set of columns.
      ResultFieldFilter.hideEmptyColumns(layer);
      result.setData(RecordBuilder.create(layer).build());
      result.setRECORD_METADATA(RecordMetadataBuilder.create(layer).build());
   }

   @Override
   public void fillQueryConfig(QUERYRESULT_Config queryResult, RESULTS_Client result)
   {
   }

   /**
    * This method is called when additional data is added to an existing result record set.
    * <p>
    * The caller has to take care, that the metadata for this data is already given via
    * {@link #fillResults(AbstractSelectionLayer, RESULTS_Client)}.
    */
   @Override
   public void fillExtras(AbstractSelectionLayer source, RESULTS_Client target)
   {
      ResultFieldFilter.hideEmptyColumns(source);
      // Only data records are appended here; no metadata is rebuilt for the extra rows.
      target.getData().getAnies().addAll(RecordBuilder.create(source).build().getAnies());
   }
}

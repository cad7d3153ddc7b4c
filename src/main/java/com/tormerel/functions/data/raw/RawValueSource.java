package com.tormerel.functions.data.raw;

import com.tormerel.core.data.DataColumn;

import java.util.Optional;

/**
 * A row that also holds the raw (typed) values of its columns, as read from the service.
 */
public interface RawValueSource {

   /**
    * @return the raw value of the column with its generic form; empty if the row holds none
    */
   Optional<RawValuePair> lookup(DataColumn column);
}

package com.tormerel.functions.geoserver.agsrest.gpparam;

import java.util.Arrays;
import java.util.List;

/** GP data types. */
public enum DataType {

   /**
    * First argument marks container-like types. The remaining arguments list the directions a
    * parameter of this type may have.
    */
   BOOLEAN(false, ParameterDirection.INPUT),

   NUMBER_FLOATING(false, ParameterDirection.INPUT),

   NUMBER_FIXED(false, ParameterDirection.INPUT),

   STRING(false, ParameterDirection.INPUT),

   LENGTH_UNIT(false, ParameterDirection.INPUT),

   FEATURE_RECORDSET_LAYER(true, ParameterDirection.INPUT, ParameterDirection.OUTPUT),

   RECORDSET_LAYER(true, ParameterDirection.INPUT, ParameterDirection.OUTPUT),

   DATE(false, ParameterDirection.INPUT),

   DATAFILE(false, ParameterDirection.INPUT, ParameterDirection.OUTPUT),

   RASTER_DATA(true, ParameterDirection.INPUT, ParameterDirection.OUTPUT),

   RASTER_DATA_LAYER(true, ParameterDirection.INPUT, ParameterDirection.OUTPUT),

   MULTI_VALUE(true, ParameterDirection.INPUT, ParameterDirection.OUTPUT),

   /**
    * Sentinel used as the value type of non-multi-value parameters. It lists no directions, so
    * supportsDirection is always false for it.
    */
   NONE(false);

   private final List<ParameterDirection> directions;

   private final boolean multiValue;

   /**
    * Private constructor.
    * 
    * @param multiValue   the multi-value flag of this type
    * @param directions   the allowed directions
    */
   DataType(boolean multiValue, ParameterDirection... directions) {
      this.multiValue = multiValue;
      // Arrays.asList gives a fixed-size view of the varargs array. It is never exposed, so the
      // allowed directions stay as declared.
      this.directions = Arrays.asList(directions);
   }

   public boolean isMultiValue() {
      return this.multiValue;
   }

   /**
    * Checks whether a value type supports a specific direction.
    * 
    * @param direction   the direction to check
    * @return true if the direction is supported, false else
    */
   public boolean supportsDirection(ParameterDirection direction) {
      return directions.contains(direction);
   }
}

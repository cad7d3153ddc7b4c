package com.tormerel.functions.geoserver.agsrest.gpparam;

/** Length value container. */
public class LengthValue {

   /**
    * Both fields are mutable and unchecked: the unit may be null and the value any double,
    * including NaN.
    */
   private com.tormerel.unit.ILengthUnit unit;

   private double value;

   /**
    * Constructor with values.
    * @param unit   the unit
    * @param value   the value
    */
   public LengthValue(com.tormerel.unit.ILengthUnit unit, double value) {
      super();
      this.unit = unit;
      this.value = value;
   }

   public void setUnit(com.tormerel.unit.ILengthUnit unit) {
      this.unit = unit;
   }

   public com.tormerel.unit.ILengthUnit getUnit() {
      return unit;
   }

   public void setValue(double value) {
      this.value = value;
   }

   public double getValue() {
      return value;
   }

}

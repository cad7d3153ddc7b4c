/*
 * Static conversions from the raw direction, data type string and default value of an ESRI
 * parameter bean into ParameterDirection, DataType and ShapeType, as used by the GpParameter
 * constructor. Unrecognised directions and type names throw UncheckedException with
 * UNSUPPORTED_ARCGIS_TYPE, while a missing geometry type yields null instead.
 */
package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.tormerel.comm.beans.esri.Enum_Parameter_Direction;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Linearunit;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.a.options.ShapeType;

public class GpTypeMapper {

   private GpTypeMapper() {
      // intentional empty constructor (utility class)
   }

   public static ParameterDirection toParameterDirection(Enum_Parameter_Direction enum_parameter_direction) {
      // A null direction throws NullPointerException from the switch; constants other than input
      // and output reach the default and throw.
      switch (enum_parameter_direction) {
         case ESRI_GP_PARAMETER_DIRECTION_INPUT:
            return ParameterDirection.INPUT;
         case ESRI_GP_PARAMETER_DIRECTION_OUTPUT:
            return ParameterDirection.OUTPUT;
         default:
            throw new UncheckedException("Unsupported ArcGIS parameter direction: ESRI direction = " + enum_parameter_direction,
                  null, LOG_ERROR_CODE.UNSUPPORTED_ARCGIS_TYPE);
      }
   }

   public static DataType parseMultiValueType(String rawGpDataType) {
      final DataType valueType;
      if (rawGpDataType.startsWith("GPMultiValue")) {
         // "GPMultiValue:GPDouble" keeps "GPDouble" after the first colon and gives
         // NUMBER_FLOATING; without a colon indexOf returns -1, so the whole string is mapped and
         // gives MULTI_VALUE.
         String t = rawGpDataType.substring(rawGpDataType.indexOf(":") + 1);
         valueType = toDataType(t);
      } else {
         // Every non-multi-value type has NONE as its element type.
         valueType = DataType.NONE;
      }
      return valueType;
   }

   /** Maps esri rest data Type to GpMethod data types.
    * @param rawGpDataType the data Type
    * @return the method data type */
   public static DataType toDataType(String rawGpDataType) {
      final DataType dataType;
      // Names must match exactly, case included; a null string throws NullPointerException.
      switch (rawGpDataType) {
         case "GPBoolean":
            dataType = DataType.BOOLEAN;
            break;
         case "GPDouble":
            dataType = DataType.NUMBER_FLOATING;
            break;
         case "GPLong":
            dataType = DataType.NUMBER_FIXED;
            break;
         case "GPString":
            dataType = DataType.STRING;
            break;
         case "GPLinearUnit":
            dataType = DataType.LENGTH_UNIT;
            break;
         case "GPFeatureRecordSetLayer":
            dataType = DataType.FEATURE_RECORDSET_LAYER;
            break;
         case "GPRecordSet":
            dataType = DataType.RECORDSET_LAYER;
            break;
         case "GPDate":
            dataType = DataType.DATE;
            break;
         case "GPDataFile":
            dataType = DataType.DATAFILE;
            break;
         case "GPRasterData":
            dataType = DataType.RASTER_DATA;
            break;
         case "GPRasterDataLayer":
            dataType = DataType.RASTER_DATA_LAYER;
            break;
         default:
            // Every GPMultiValue form, with or without an element suffix, maps to MULTI_VALUE;
            // parseMultiValueType resolves the element type.
            if (rawGpDataType.startsWith("GPMultiValue")) {
               dataType = DataType.MULTI_VALUE;
            } else {
               throw new UncheckedException("Unsupported ArcGIS GPDataType (" + rawGpDataType + ")", null,
                     LOG_ERROR_CODE.UNSUPPORTED_ARCGIS_TYPE);
            }
            break;
      }
      return dataType;
   }

   public static ShapeType toGeometryType(Type_Mixed_Value_Complex complex) {
      ShapeType shapeType = null;
      // Null defaults, linear units and any other complex kind give null; only a feature record
      // set default supplies a shape type.
      if (complex != null && complex.getComplex() != null) {
         if (complex.getComplex() instanceof Type_Gp_Value_Linearunit) {
            // linear units carry no geometry type
         } else if (complex.getComplex() instanceof Type_Gp_Value_Featurerecordset) {
            shapeType = ShapeType.fromGeometryType(((Type_Gp_Value_Featurerecordset) complex.getComplex()).getGeometryType());
         }
      }
      return shapeType;
   }
}

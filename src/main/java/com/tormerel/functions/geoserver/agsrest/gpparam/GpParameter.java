/*
 * Wraps one geoprocessing parameter bean and turns user-entered strings into the value beans that
 * parameter expects. The constructor derives the direction, data type, element type, geometry type
 * and required flag once, and later calls only read them. createValue goes through buildValue,
 * which dispatches on the data type to a single value, a list, a data file or a linear unit, each
 * built by GpValueFactory. getParsedValues instead parses geometry strings into a feature record
 * set, using the current session's spatial reference and the request context. Failures while
 * parsing simple values are rethrown with a client error code.
 */
package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.esri.arcgis.server.json.JSONArray;
import com.tormerel.comm.beans.esri.Enum_Parameter_Type;
import com.tormerel.comm.beans.esri.Type_Gp_Parameter;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Datafile;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.handler.IContext;
import com.tormerel.unit.ILengthUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/** Implementation of the {@link GpParameter2} interface. */
public class GpParameter implements GpParameter2 {


   /**
    * The wrapped bean; identifier, text, description, default value and choice list are read from
    * it on each call.
    */
   private final Type_Gp_Parameter parameter;

   private final ParameterDirection direction;

   private final DataType dataType;

   /**
    * Element type derived from the same data type string as dataType; toValueList parses each
    * entry of a multi-value input with it.
    */
   private final DataType multiValueType;

   /**
    * Set only for input parameters and null otherwise; toPointColl and validateGeometry call
    * methods on it, so geometry parsing expects an input parameter.
    */
   private final ShapeType geometryType;

   /** Flag indicating whether the ESRI parameter type is required. */
   private final boolean required;


   /**
    * Constructor with esri parameter bean.
    * 
    * @param gpParameter   the parameter bean
    */
   public GpParameter(Type_Gp_Parameter gpParameter) {
      this.parameter = gpParameter;
      this.direction = GpTypeMapper.toParameterDirection(parameter.getDirection());
      this.dataType = GpTypeMapper.toDataType(parameter.getDataType().value());
      this.multiValueType = GpTypeMapper.parseMultiValueType(parameter.getDataType().value());
      if (direction == ParameterDirection.INPUT) {
         // The geometry type is taken from the default value.
         this.geometryType = GpTypeMapper.toGeometryType(parameter.getDefaultValue());
      } else {
         this.geometryType = null;
      }
      // Any parameter type other than REQUIRED counts as optional.
      this.required = (gpParameter.getParameterType() == Enum_Parameter_Type.ESRI_GP_PARAMETER_TYPE_REQUIRED);
   }

   @Override
   public boolean isRequired() {
      return required;
   }

   @Override
   public boolean hasChoiceList() {
      // Only checks that a choice list is present, so an empty list still returns true.
      return parameter.getChoiceList() != null;
   }

   @Override
   public List<String> getValues() {
      List<String> values = new ArrayList<>();
      if (parameter.getChoiceList() != null) {
         // The choice list is parsed again as a JSON array on every call, and each element is read
         // as a string.
         JSONArray jsonArray = new JSONArray(parameter.getChoiceList());
         for (int i = 0; i < jsonArray.length(); ++i) {
            values.add(jsonArray.optString(i));
         }
      }
      return values;
   }

   @Override
   public String getIdentifier() {
      return parameter.getName();
   }

   @Override
   public Type_Mixed_Value_Complex getDefaultValue() {
      return parameter.getDefaultValue();
   }

   @Override
   public String getText() {
      return parameter.getDisplayName();
   }

   @Override
   public String getDescription() {
      return parameter.getDescription();
   }
   
   /**
    * The text shown with the parameter's field (its tooltip and description), as
    * {@link #getDescription()}; the parameter's {@link DataType} is {@link #getDataType()}.
    */
   @Override
   public String getFieldDescription() {
      return getDescription();
   }

   @Override
   public DataType getValueType() {
      return multiValueType;
   }

   /** The data type of the parameter. */
   @Override
   public DataType getDataType() {
      return dataType;
   }

   /** Whether the parameter's data type takes several values. */
   @Override
   public boolean isMultiValue() {
      return dataType.isMultiValue();
   }

   /** The default value of the parameter, as {@link #getDefaultValue()}. */
   @Override
   public Type_Mixed_Value_Complex getOutputValue() {
      return getDefaultValue();
   }

   @Override
   public ShapeType getGeometryType() {
      return geometryType;
   }

   @Override
   public Type_Mixed_Value_Complex createValue(String... gpParamVal) {
      // A null or zero-length argument yields an empty value here, because buildValue reads index
      // 0 without checking.
      if (gpParamVal == null || gpParamVal.length == 0) {
         return GpValueFactory.emptyValue();
      }
      return buildValue(gpParamVal);
   }

   @Override
   public Optional<Type_Gp_Value_Featurerecordset> getParsedValues(List<String> interactionValues) {
      ISpatialReference spatialRef = MapServiceGroup.fromCurrentSession().getSpatialReference();
      IContext context = RequestContext.getInstance();
      // Empty strings are dropped before parsing, so ["", "g1"] gives one feature. Each remaining
      // string must parse to the expected geometry type or the whole call throws.
      List gpFeatures = interactionValues.stream()
         .filter(v -> !v.isEmpty())
         .map(val -> toPointColl(val, spatialRef, context))
         .map(pointColl -> GpValueFactory.createFeature(pointColl, spatialRef))
         .collect(Collectors.toList());
      // An optional parameter with no features gives an empty Optional, while a required one still
      // gets an empty record set.
      if (!required && gpFeatures.isEmpty()) {
         return Optional.empty();
      }
      return Optional.of(GpValueFactory.createFeatureRecordSet(gpFeatures, geometryType, spatialRef));
   }

   /**
    * Builds a single mixed Value complex parameter for one or more values.
    *
    * @param gpParamVal
    *            the gp param vals
    * @return the mixed value complex
    */
   private Type_Mixed_Value_Complex buildValue(final String... gpParamVal) {
      final Object gpValue;
      // Single-value types use only the first string and ignore the rest, so createValue("3", "4")
      // for NUMBER_FIXED gives 3. Only MULTI_VALUE uses every string.
      switch (dataType) {
         case NUMBER_FIXED:
         case NUMBER_FLOATING:
         case BOOLEAN:
         case DATE:
         case STRING:
            gpValue = toSingleValue(gpParamVal[0]);
            break;
         case MULTI_VALUE:
            gpValue = toMultiValue(gpParamVal);
            break;
         case DATAFILE:
            gpValue = toDatafile(gpParamVal[0]);
            break;
         case LENGTH_UNIT:
            // The unit comes from the current print display's length unit, not from the string,
            // which supplies only the number.
            gpValue = toLengthValue(gpParamVal[0], PrintDisplayHolder.getDisplay().getLengthUnit());
            break;
         default:
            throw ThrowableUtil.wrap("unhandled GP_PARAMETER_TYPE (type: " + dataType + ", name: " + parameter.getName() + ")",
                  (Throwable) null);
      }
      return (Type_Mixed_Value_Complex) gpValue;
   }

   private Type_Mixed_Value_Complex toSingleValue(String gpParamVal) {
      return GpValueFactory.createComplex(parseValue(dataType, gpParamVal));
   }

   private Type_Mixed_Value_Complex toMultiValue(String... gpParamVal) {
      return GpValueFactory.createComplexFromList(toValueList(gpParamVal));
   }

   private static Type_Mixed_Value_Complex toLengthValue(String gpParamVal, ILengthUnit unit) {
      // A non-numeric string raises NumberFormatException directly, without the client error code
      // that parseValue adds.
      return GpValueFactory.createLinearUnit(Double.parseDouble(gpParamVal), unit.getRestUnit());
   }

   private static Type_Gp_Value_Datafile toDatafile(String gpParamVal) {
      final Type_Gp_Value_Datafile datafile;
      // An empty string gives an empty data file. A value starting with "http", which includes
      // https, is treated as a URL, and anything else as an item reference.
      if (gpParamVal.isEmpty()) {
         datafile = GpValueFactory.createEmptyDatafile();
      } else if (gpParamVal.startsWith("http")) {
         datafile = GpValueFactory.createDatafileFromUrl(gpParamVal);
      } else {
         datafile = GpValueFactory.createDatafileFromItem(gpParamVal);
      }
      return datafile;
   }

   private List<Object> toValueList(String[] gpParamVal) {
      List<Object> values = new ArrayList<>(gpParamVal.length);
      for (String val : gpParamVal) {
         // Empty or null entries become null list elements, so positions stay aligned with the
         // input strings.
         Object value = parseValue(getValueType(), val);
         values.add(value);
      }
      return values;
   }

   private static Object parseValue(DataType type, String val) {
      // Empty input maps to null rather than failing to parse.
      if (val == null || val.isEmpty()) {
         return null;
      }
      try {
         return parseSimpleValue(type, val);
      } catch (Exception e) {
         // The wrapped error carries GP_VALUE_NOT_PARSEABLE and the type, so callers can report
         // which value could not be read.
         throw ThrowableUtil.wrapWithCode("simple GP param parsing failed to parse the GP value (value: " + val + ", type: " + type + ")",
               e, CLIENT_ERROR_CODE.GP_VALUE_NOT_PARSEABLE, type);
      }
   }
   
   private static Object parseSimpleValue(DataType type, String val) {
      final Object value;
      switch (type) {
         case NUMBER_FIXED:
            // Integer.parseInt rejects "2.5" and values outside the int range; parseValue wraps
            // these failures.
            value = Integer.parseInt(val);
            break;
         case NUMBER_FLOATING:
            value = Double.parseDouble(val);
            break;
         case BOOLEAN:
            // Boolean.parseBoolean never fails: only "true", in any case, gives true, and "yes"
            // gives false.
            value = Boolean.parseBoolean(val);
            break;
         case DATE:
            // The string is parsed with the user's date formatter, and the getTime() value of the
            // result is stored.
            value = com.tormerel.core.util.date.DateUtil.getUserFormatter().parse(val).getTime();
            break;
         case STRING:
            value = val;
            break;
         default:
            throw ThrowableUtil.wrap("unhandled GP_PARAMETER_TYPE for simple GP param parsing (type: " + type + ")",
                  (Throwable) null);
      }
      return value;
   }

   private IPointColl toPointColl(String geom, ISpatialReference spatialRef, IContext ctx) {
      // The raw string is wrapped in a GEOMETRY bean tagged with the parameter's expected comm
      // geometry type before parsing.
      GEOMETRY input = createGeometry(geom, geometryType.getCommType());
      final IPointColl pointColl;
      pointColl = PointColl.parseCommGeometry(input, spatialRef, ctx);
      validateGeometry(pointColl);
      return pointColl;
   }

   private void validateGeometry(IPointColl tmp) {
      if (tmp == null) {
         throw ThrowableUtil.wrap("invalid geometry received for GP_PARAMETER (param name: \"" + parameter.getName()
               + "\", expected geometry of type: " + geometryType.getCommType() + "\")", (Throwable) null);
      }
      // fromPointCollType may return null for an unmapped type, and a null type is rejected just
      // like a mismatch.
      ShapeType valueType = ShapeType.fromPointCollType(tmp.getPointCollType());
      if (valueType != null && geometryType == valueType) {
         return;
      }
      throw ThrowableUtil.wrap("invalid geometry received for GP_PARAMETER (type: " + tmp.getPointCollType()
            + ", expected: " + geometryType.getCommType() + ", param name: " + parameter.getName() + ")",
            (Throwable) null);
   }

   private static GEOMETRY createGeometry(String geom, Geometry_Type_List geometryType) {
      GEOMETRY geometry = new GEOMETRY();
      geometry.setGeometry(geom);
      geometry.setType(geometryType);
      return geometry;
   }

   /**
    * The direction of the parameter (input or output).
    */
   public ParameterDirection getDirection() {
      return direction;
   }

   /**
    * The value parsed from the given strings, as {@link #createValue(String...)}.
    */
   @Override
   public Type_Mixed_Value_Complex setValues(String... paramValues) {
      return createValue(paramValues);
   }

   /**
    * The geometry type of the parameter, as {@link #getGeometryType()}.
    */
   @Override
   public ShapeType getDataTypeEnum() {
      return getGeometryType();
   }
}

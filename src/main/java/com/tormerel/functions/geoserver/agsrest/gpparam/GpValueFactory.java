/*
 * Static builders for the value objects passed as GP parameters: plain complex values, linear
 * units, feature record sets, data files and JSON arrays. Each typed value (linear unit, record
 * set and data file) is registered as its own complex part through setComplex before it is
 * returned. Plain values are wrapped in a new, otherwise empty Type_Mixed_Value_Complex instance.
 */
package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.esri.arcgis.server.json.JSONArray;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Enum_Length_Unit;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Datafile;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Linearunit;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

/**
 * Helper class for creation of {@link Type_Mixed_Value_Complex} objects.
 */
public class GpValueFactory
{

	private GpValueFactory()
	{
		// private constructor for static helper class
	}

	public static Type_Mixed_Value_Complex emptyValue()
	{
		return createEmptyComplex();
	}

	public static Type_Gp_Value_Linearunit createLinearUnit(final double value, final Enum_Length_Unit unit)
	{
		final Type_Gp_Value_Linearunit linearUnit = new Type_Gp_Value_Linearunit();

		linearUnit.setDistance(value);
		linearUnit.setUnits(unit);
		// The unit value is linked to itself as its complex part, the same way record sets and
		// data files are.
		linearUnit.setComplex(linearUnit);

		return linearUnit;
	}

	public static Type_Mixed_Value_Complex createComplexFromList(final List<Object> list)
	{
		// The list is first turned into a JSONArray, which becomes the simple value of a new
		// complex.
		return createComplex(toJsonArray(list));
	}

	public static Type_Mixed_Value_Complex createComplex(final Object value)
	{
		final Type_Mixed_Value_Complex complex = createEmptyComplex();
		complex.setSimple(value);

		return complex;
	}

	public static Feature createFeature(final IPointColl geom, final ISpatialReference spatialRef)
	{
		// Only the geometry is set, converted with the given spatial reference; the feature gets
		// no attributes.
		final Type_Geometry geometry = GeometryRestUtil.toGeometry(spatialRef, geom);

		final Feature feature = new Feature();
		feature.setGeometry(geometry);

		return feature;
	}

	public static Type_Gp_Value_Featurerecordset createFeatureRecordSet(final List<Feature> features,
			final ShapeType inputType,
			final ISpatialReference spatialRef)
	{
		final Type_Gp_Value_Featurerecordset recordSet = new Type_Gp_Value_Featurerecordset();

		// The geometry type comes from the shape type, and the spatial reference is built from the
		// EPSG code used as a WKID.
		recordSet.setGeometryType(inputType.getGeometryType().value());
		recordSet.setSpatialReference(GeometryRestUtil.spatialReferenceFromWkid(spatialRef.getEPSGCode()));
		// The features are added to a new Array_Of_Feature, so later changes to the passed list do
		// not affect the record set.
		recordSet.setFeatures(toFeatureArray(features));
		recordSet.setComplex(recordSet);

		return recordSet;
	}

	public static Type_Gp_Value_Datafile createDatafileFromUrl(final String url)
	{
		// Exactly one of URL and item id is set; the empty data file built below has both null.
		return createDatafile(url, null);
	}

	public static Type_Gp_Value_Datafile createDatafileFromItem(final String itemId)
	{
		return createDatafile(null, itemId);
	}

	public static Type_Gp_Value_Datafile createEmptyDatafile()
	{
		return createDatafile((String) null, null);
	}

	private static Type_Mixed_Value_Complex createEmptyComplex()
	{
		// A new anonymous subclass instance is created on every call, so callers never share one
		// value.
		return new Type_Mixed_Value_Complex()
		{
		};
	}

	private static Type_Gp_Value_Datafile createDatafile(final String url, final String itemId)
	{
		final Type_Gp_Value_Datafile df = new Type_Gp_Value_Datafile();
		df.setUrl(url);
		df.setItemID(itemId);
		df.setComplex(df);

		return df;
	}


	public static JSONArray toJsonArray(final List<Object> list)
	{
		final JSONArray array = new JSONArray();

		// Entries are added in list order, and an empty list gives an empty array.
		for (final Object entry : list)
		{
			array.put(entry);
		}

		return array;
	}

	private static Array_Of_Feature toFeatureArray(final List<Feature> features)
	{
		final Array_Of_Feature array = new Array_Of_Feature();
		array.getFeatures()
				.addAll(features);

		return array;
	}
}

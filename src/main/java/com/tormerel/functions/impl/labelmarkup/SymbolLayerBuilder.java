/*
 * Builder step that turns the non-text markup elements of a MarkupContext's fragment into feature
 * layers, at most one layer per element, appended to the target list. Elements with a text symbol,
 * and elements that carry both a label symbol and a free label, are skipped. Every geometry of a
 * remaining element becomes a feature sharing the element's symbol. The layer's geometry type is
 * taken from the first geometry, and its transparency comes from the fragment.
 */
package com.tormerel.functions.impl.labelmarkup;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Multipoint;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Polygon;
import com.tormerel.comm.beans.esri.Type_Polyline;
import com.tormerel.comm.beans.esri.Type_Symbol_Ts;
import com.tormerel.comm.beans.esri_agol.Type_Layer;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.comm.beans.ssc.Type_Markup_Labels;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.webmap.step.builder.LayerFactory;

import java.util.List;

public class SymbolLayerBuilder implements Builder<MarkupContext, List<Type_Layer>> {

	@Override
	public boolean process(
			MarkupContext source,
			List<Type_Layer> target,
			BuilderContext context) {

		// The context must come from fromInput, because the fragment read below is null on an
		// empty context.
		if (source == null || target == null) {
			ThrowableUtil.logError(
					Logs.GEOSERVER,
					"Failed to build Symbol Markups. Source and target must be set (not null).",
					null);
			return false;
		}

		boolean ret = true;
		for (Type_Markup_Elements elem : source.getMarkupFragment().getMarkup_Elements()) {
			// Text symbols do not get a symbol layer
			if (elem.getSymbol() instanceof Type_Symbol_Ts) {
				continue;
			}

			// Symbols which are displayed as labels are skipped
			Type_Markup_Labels labels = elem.getLabels();
			// A layer is skipped only when both the label symbol and the free label are set;
			// either one alone still produces a symbol layer.
			if (labels != null && labels.getLabel_Symbol() != null && labels.getFree_Label() != null) {
				continue;
			}
			
			// addSymbolLayer always returns true, so process returns true whenever both inputs are
			// non-null.
			ret &= addSymbolLayer(elem, source, target);
		}
		return ret;
	}

	// --------------------------------------------------------------------------------------------

	private static boolean addSymbolLayer(
			Type_Markup_Elements elem,
			MarkupContext source,
			List<Type_Layer> target) {

		// Reads the first geometry, so each element needs at least one geometry.
		Enum_Geometry_Type layerGeomType = geometryType(elem);
		Type_Layer symbolLayer = LayerFactory.createLayer(
				Transparency.ofBigInteger(source.getMarkupFragment().getTransparency()),
				layerGeomType);

		for (Type_Geometry touchedGeometry : elem.getGeometries()) {
			Feature feature = MarkupContext.createFeature(touchedGeometry, elem.getSymbol());
			symbolLayer.getFeatureSet().getFeatures().getFeatures().add(feature);
		}

		// A layer is added to the target only when it has received features.
		if (!symbolLayer.getFeatureSet().getFeatures().getFeatures().isEmpty()) {
			target.add(symbolLayer);
		}

		return true;
	}
	// --------------------------------------------------------------------------------------------

	private static Enum_Geometry_Type geometryType(Type_Markup_Elements elem) {
		// Envelope is the fallback when the first geometry matches none of the checked types; in
		// mixed elements, later geometries do not affect the layer type.
		Enum_Geometry_Type layerGeomType = Enum_Geometry_Type.ESRI_GEOMETRY_ENVELOPE;
		if (elem.getGeometries().get(0) instanceof Type_Polygon) {
			layerGeomType = Enum_Geometry_Type.ESRI_GEOMETRY_POLYGON;
		}
		else if (elem.getGeometries().get(0) instanceof Type_Polyline) {
			layerGeomType = Enum_Geometry_Type.ESRI_GEOMETRY_POLYLINE;
		}
		else if (elem.getGeometries().get(0) instanceof Type_Multipoint) {
			layerGeomType = Enum_Geometry_Type.ESRI_GEOMETRY_MULTIPOINT;
		} 
		else if (elem.getGeometries().get(0) instanceof Type_Point) {
			layerGeomType = Enum_Geometry_Type.ESRI_GEOMETRY_POINT;
		}
		return layerGeomType;
	}
}

/*
 * Builds the request bean for the index-info geoprocessing call in two variants. One starts from a
 * client envelope request: a point string plus one scale, and optionally an output projection. The
 * other starts from a list of center points, each with its own scale and rotation. Both set page
 * count, zero overlap and the input spatial reference, and both share setMapFrame for the page
 * frame size and units. Only the envelope variant adds geometry and an output spatial reference,
 * which it looks up among the projections of the current session's map service group.
 */
package com.tormerel.functions.controller.print.indexinfo;

import com.tormerel.comm.beans.esri.Array_Of_Coords;
import com.tormerel.comm.beans.esri.Array_Of_Double;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_PROJECTIONGEOM_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Print_Index_Envelopes;
import com.tormerel.comm.beans.wox.Type_Centerpoint_Scale;
import com.tormerel.comm.beans.wox.Type_Get_Index_Info_Request;
import com.tormerel.comm.beans.wox.Type_Spatial_Reference;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.geom.ISpatialReference;

import java.util.Optional;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.util.ObjectUtils;

public final class IndexRequestBuilder {

	private IndexRequestBuilder() {
	}

	public static Type_Get_Index_Info_Request buildFromEnvelopes(final Get_Print_Index_Envelopes parameters,
			final EsriPrintTemplate template, final ISpatialReference spatialReference) {
		// A null template gives a null request, so callers must check for it or make sure a
		// template was found.
		if (template == null) {
			return null;
		}
		final Type_Get_Index_Info_Request indexRequest = new Type_Get_Index_Info_Request();
		// The request-level scale is read from the index geometry, so that geometry has to be
		// present in the request.
		indexRequest.setScale(parameters.getINDEX_GEOMETRY().getScale());
		indexRequest.setOverlapping(0);
		indexRequest.setMaxPages(template.getCount());
		setMapFrame(indexRequest, template);
		setGeometry(indexRequest, parameters);
		final Type_Spatial_Reference spatialReferenceBean = new Type_Spatial_Reference();
		spatialReferenceBean.setWkid(spatialReference.getEPSGCode());
		indexRequest.setSpatialReference(spatialReferenceBean);
		setOutputReference(indexRequest, parameters);
		return indexRequest;
	}

	public static Type_Get_Index_Info_Request buildFromProjection(final GET_ESRI_PRINT_PROJECTIONGEOM_Client parameters,
			final EsriPrintTemplate template, final ISpatialReference spatialReference) {
		if (template == null) {
			return null;
		}
		final Type_Get_Index_Info_Request indexRequest = new Type_Get_Index_Info_Request();
		// No request-level scale is set in this variant, because every center point added below
		// carries its own scale.
		indexRequest.setOverlapping(0);
		indexRequest.setMaxPages(template.getCount());
		setMapFrame(indexRequest, template);
		addCenterPointScales(indexRequest, parameters);
		final Type_Spatial_Reference spatialReferenceBean = new Type_Spatial_Reference();
		spatialReferenceBean.setWkid(spatialReference.getEPSGCode());
		indexRequest.setSpatialReference(spatialReferenceBean);
		return indexRequest;
	}

	private static void setMapFrame(final Type_Get_Index_Info_Request indexRequest,
			final EsriPrintTemplate template) {
		// Only the first two margin values are used, as the two map frame sizes. The list is
		// cleared first so that a bean passed in again ends with exactly two entries instead of
		// accumulating them.
		final double[] margins = template.getMargins();
		indexRequest.getMapFrameSizes().clear();
		indexRequest.getMapFrameSizes().add(Double.valueOf(margins[0]));
		indexRequest.getMapFrameSizes().add(Double.valueOf(margins[1]));
		indexRequest.setPageUnits(template.getPageUnits());
	}

	private static void addCenterPointScales(final Type_Get_Index_Info_Request indexRequest,
			final GET_ESRI_PRINT_PROJECTIONGEOM_Client parameters) {
		for (final CENTERPOINT_SCALE_Client csc : parameters.getCENTERPOINT_SCALES()) {
			final Type_Centerpoint_Scale scale = new Type_Centerpoint_Scale();
			scale.setCenterX(csc.getX());
			scale.setCenterY(csc.getY());
			scale.setScale(csc.getScale());
			// Rotation is stored relative to the plot rotation: a point rotated 30 on a plot
			// rotated 10 is sent with rotation 20.
			scale.setRotation(csc.getRotation() - parameters.getPlot_Rotation());
			indexRequest.getCenterPointScales().add(scale);
		}
	}

	private static void setOutputReference(final Type_Get_Index_Info_Request indexRequest,
			final Get_Print_Index_Envelopes parameters) {
		final MapServiceGroup<?> group = MapServiceGroup.fromCurrentSession();
		// The output reference is set only when a projection id is given and a projection with
		// that id exists in the session's resolver; in every other case the output fields stay
		// unset.
		if (!ObjectUtils.isEmpty(parameters.getProjection_Id())) {
			final Optional<Projection> projection = group.getResolver().getProjections().stream()
					.filter(p -> p.getConfig().getId_Projection().equals(parameters.getProjection_Id())).findAny();
			if (projection.isPresent()) {
				final Projection proj = projection.get();
				final Type_Spatial_Reference spatialReference = new Type_Spatial_Reference();
				// The projection string is read as a numeric wkid, so a non-numeric value throws
				// NumberFormatException.
				spatialReference.setWkid(Integer.parseInt(proj.getConfig().getProjection_String()));
				indexRequest.setSpatialReferenceOut(spatialReference);
				// A datum string made only of digits, such as "1234", becomes the transformation
				// name. Anything else, including an empty value, goes into the transformation
				// string.
				if (NumberUtils.isDigits(proj.getConfig().getDatum_String())) {
					indexRequest.setTransformationName(proj.getConfig().getDatum_String());
				} else {
					indexRequest.setTransformationString(proj.getConfig().getDatum_String());
				}
			}
		}
	}

	private static void setGeometry(final Type_Get_Index_Info_Request indexRequest,
			final Get_Print_Index_Envelopes parameters) {
		// Geometry is added only when the index geometry exists and its point string is non-empty.
		// Parsing matches IndexJsonBuilder.toJsonArray: points are "x y" pairs separated by ";",
		// and parsing stops at the first empty segment.
		if (parameters.getINDEX_GEOMETRY() != null
				&& !ObjectUtils.isEmpty(parameters.getINDEX_GEOMETRY().getGEOMETRY().getGeometry())) {
			final Array_Of_Coords coords = new Array_Of_Coords();
			for (final String commPoint : parameters.getINDEX_GEOMETRY().getGEOMETRY().getGeometry().split(";")) {
				if (ObjectUtils.isEmpty(commPoint)) {
					break;
				}
				final String[] xy = commPoint.split(" ");
				final Array_Of_Double point = new Array_Of_Double();
				point.getDoubles().add(Double.valueOf(xy[0]));
				point.getDoubles().add(Double.valueOf(xy[1]));
				coords.getPoints().add(point);
			}
			indexRequest.setGeometry(coords);
		}
	}
}

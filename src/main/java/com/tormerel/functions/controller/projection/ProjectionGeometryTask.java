/*
 * Answers a projection-geometry request with the print page outlines reprojected into a configured
 * projection. It looks up the print template and the projection by the ids in the request, and
 * throws if either is not found. It then builds an index-info request in the session's spatial
 * reference, sets its output spatial reference and datum transformation from the projection, and
 * runs it as an IndexInfoTask. Each page geometry in the "Output_JSON" result becomes a polygon in
 * the response as a coordinate string.
 */
package com.tormerel.functions.controller.projection;

import com.tormerel.comm.beans.esri.Array_Of_Coords;
import com.tormerel.comm.beans.wocomm_cs.ESRI_PRINT_PROJECTIONGEOM_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_PROJECTIONGEOM_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wox.Type_Get_Index_Info_Request;
import com.tormerel.comm.beans.wox.Type_Gp_Result_Get_Index_Info;
import com.tormerel.comm.beans.wox.Type_Page;
import com.tormerel.comm.beans.wox.Type_Spatial_Reference;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.print.indexinfo.IndexRequestBuilder;
import com.tormerel.functions.controller.printextent.indexinfo.IndexInfoTask;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.ResultField;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.geom.pointcoll.ECoordStringParams;

import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.math.NumberUtils;

public class ProjectionGeometryTask extends AbstractRequestHandler {

	public void projectGeometry(GET_ESRI_PRINT_PROJECTIONGEOM_Client reqData, RES_Client respData) {
		GroupProject project = GroupProjectSession.requireGroupProject();
		MapServiceGroup<?> service = MapServiceGroup.fromCurrentSession();
		EsriPrintTemplate printPage = project.getAccessControl().getToolConfigs().getPrintTemplates()
				.findById(reqData.getPrintpage_Id());
		if (printPage != null) {
			// If several projections share the requested id, findAny may return any one of them.
			Optional<Projection> findAnyProjection = service.getResolver().getProjections().stream()
					.filter(p -> p.getConfig().getId_Projection().equals(reqData.getId_Projection())).findAny();
			if (findAnyProjection.isPresent()) {
				Projection projection = findAnyProjection.get();
				Type_Get_Index_Info_Request indexRequest = IndexRequestBuilder.buildFromProjection(reqData,
						printPage, service.getSpatialReference());
				Type_Spatial_Reference type_Spatial_Reference = new Type_Spatial_Reference();
				// The projection string must be a plain integer, because a string such as "1234"
				// becomes wkid 1234 and anything else throws NumberFormatException.
				type_Spatial_Reference.setWkid(Integer.parseInt(projection.getConfig().getProjection_String()));
				indexRequest.setSpatialReferenceOut(type_Spatial_Reference);

				// isDigits is true only for a non-empty string of digits, so "1234" is sent as a
				// transformation name, while text with any other character, or an empty or null
				// value, goes to setTransformationString.
				if (NumberUtils.isDigits(projection.getConfig().getDatum_String())) {
					indexRequest.setTransformationName(projection.getConfig().getDatum_String());
				} else {
					indexRequest.setTransformationString(projection.getConfig().getDatum_String());
				}

				// The print tool config comes from the session's group project, the same one that
				// supplied the print template above.
				IndexInfoTask indexTask = IndexInfoTask.create(
						GroupProjectSession.requireGroupProject().getProject().getToolConfig(TOOL_ESRI_PRINT_Config.class),
						indexRequest);
				GpResult execute = indexTask.execute();
				respData.setESRI_PRINT_PROJECTIONGEOM(toProjectionGeometry(execute));
			} else {
				throw ThrowableUtil.create("failed to get projection (configuration id: " + reqData.getId_Projection()
						+ ") from esri print configuration");
			}
		} else {
			throw ThrowableUtil.create("failed to get print template (configuration id: " + reqData.getPrintpage_Id()
					+ ") from esri print configuration");
		}

	}

	private ESRI_PRINT_PROJECTIONGEOM_Client toProjectionGeometry(GpResult execute) {
		for (ResultField field : execute.getValues()) {
			if ("Output_JSON".equals(field.getName())) {
				// The "Output_JSON" value is assumed to be index info, and any other type fails
				// this cast with ClassCastException.
				Type_Gp_Result_Get_Index_Info indexInfo = (Type_Gp_Result_Get_Index_Info) (Object) field.getValue();
				ESRI_PRINT_PROJECTIONGEOM_Client projectionGeometry = new ESRI_PRINT_PROJECTIONGEOM_Client();
				for (Type_Page page : indexInfo.getPages()) {
					// Pages without geometry are skipped, so the response can hold fewer polygons
					// than there are pages.
					if (page.getGeometry() != null) {
						GEOMETRY geom = new GEOMETRY();
						geom.setType(Geometry_Type_List.POLYGON);
						geom.setGeometry(coordsToString(page.getGeometry()));
						projectionGeometry.getPROJECTIONGEOMS().add(geom);
					}
				}
				return projectionGeometry;
			}
		}
		// A result with no "Output_JSON" field yields an empty response instead of an error.
		return new ESRI_PRINT_PROJECTIONGEOM_Client();
	}

	private static String coordsToString(Array_Of_Coords coords) {
		// Each point's values are joined by the default value separator, and the points by the
		// coordinate separator, so (1.0, 2.0), (3.0, 4.0) with separators v and c gives
		// "1.0v2.0c3.0v4.0".
		return coords.getPoints().stream()
				.map(p -> p.getDoubles().stream().map(d -> String.valueOf(d)).collect(Collectors.joining(ECoordStringParams.DEFAULT.getValueSeparator())))
				.collect(Collectors.joining(ECoordStringParams.DEFAULT.getCoordinateSeparator()));
	}

	@Override
	public void process(Request request, RES_Client respData) {
		// The request must be a GET_ESRI_PRINT_PROJECTIONGEOM_Client, or the cast throws
		// ClassCastException.
		projectGeometry((GET_ESRI_PRINT_PROJECTIONGEOM_Client) request, respData);
	}
}

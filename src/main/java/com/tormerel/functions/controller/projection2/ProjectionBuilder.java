/*
 * Turns a pair of point collections (source and reprojected result) into the PROJECTION_Client
 * message sent to the client. Entry points pick the flags: fromClient allows geographic display
 * formats, and fromMain marks the main coordinate system, which uses decimal output, project
 * precision and the fixed id "trtooprj". buildProjectionPair resolves precision and display format
 * for each side, formats X/Y strings for single points, and encodes full geometries. It then hands
 * everything to createProjectionClient. The invalid-point marker on either side suppresses those
 * strings and geometries but still yields a message with both reference system names.
 */
package com.tormerel.functions.controller.projection2;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY_FOR_PROJECTION;
import com.tormerel.comm.beans.wocomm_cs.PROJECTION_Client;
import com.tormerel.core.config.project.Coords_Display_List;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.ICoordFormat;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;

import java.util.function.Function;
import java.util.function.IntSupplier;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public class ProjectionBuilder {

	private ProjectionBuilder() {
	}

	/**
	 * Plain variant with no elevation and fromMain false, so targetConfig must be non-null here,
	 * since precision, format and name come from it.
	 */
	public static PROJECTION_Client buildProjection(StatusTracker<?> session, Projection targetConfig,
			IPointColl inputGeom, IPointColl outputGeom, boolean fromClient) {
		return buildProjectionWithElevation(session, targetConfig, inputGeom, outputGeom, fromClient, null, false);
	}

	public static PROJECTION_Client buildProjectionWithElevation(StatusTracker<?> currentTracker,
			Projection targetConfig, IPointColl inputGeom, IPointColl outputGeom, boolean fromClient,
			String elevation, boolean fromMain) {
		// A missing output is not always an error. If the tracker exists and has no code yet, it
		// throws. If the tracker is null or already carries a code, the method returns null, and
		// callers add that null as is.
		if (outputGeom != null) {
			return buildProjectionPair(targetConfig, inputGeom, outputGeom, fromClient, elevation, fromMain,
					PrecisionHelper.precisionSupplier());
		}
		if (currentTracker != null && currentTracker.getCode() == null) {
			throw ThrowableUtil.wrap("null geometry received from projection request", null);
		}
		return null;
	}

	/**
	 * Describes a point in the main system: the point is both source and target, targetConfig is
	 * null, and fromMain is true, so no code path below reads the config.
	 */
	static PROJECTION_Client buildProjectionForPoint(StatusTracker<?> trackerInstanceFromSession,
			IPointColl outputGeom, String elevation) {
		return buildProjectionWithElevation(trackerInstanceFromSession, null, outputGeom, outputGeom, true, elevation,
				true);
	}

	/**
	 * For example, with fromMain false, fromClient true, a geographic output system and a target
	 * format of DEGREE, the output side is formatted as degrees with resultprecision fraction
	 * digits. The input side uses its own system to pick a format.
	 */
	static PROJECTION_Client buildProjectionPair(Projection targetConfig, IPointColl input, IPointColl output,
			boolean fromClient, String elevation, boolean fromMain, IntSupplier configredResultPrecission) {
		ISpatialReference targetRefSys = input.getSpatialReference();
		// In main mode the output is the input itself, so both sides share the input's reference
		// system.
		ISpatialReference outputRefSys = fromMain ? targetRefSys : output.getSpatialReference();
		// Both values come from the same resolution, so the input and output sides are formatted
		// with equal precision.
		int resultPrecision = PrecisionHelper.resolvePrecision(fromMain, targetConfig, configredResultPrecission);
		int configPrecision = PrecisionHelper.resolvePrecision(fromMain, targetConfig, configredResultPrecission);

		Coords_Display_List displayFormatInput = chooseDisplayFormat(fromClient, fromMain, targetConfig, targetRefSys);
		Coords_Display_List displayFormatOutput = chooseDisplayFormat(fromClient, fromMain, targetConfig, outputRefSys);

		NumberFormatter numberFormatter = NumberFormatter.create();
		Pair<String, String> easy_input_string = null;
		Pair<String, String> easy_output_string = null;
		// The short X/Y strings are produced only when both sides are real single points.
		// Multi-point geometries carry just the encoded geometry below.
		if (!(input instanceof PointCollInvalidPoint) && input instanceof IPointCollSinglepoint) {
			if (!(output instanceof PointCollInvalidPoint) && output instanceof IPointCollSinglepoint) {
				easy_input_string = formatSinglePoint((IPointCollSinglepoint) input, numberFormatter, resultPrecision,
						displayFormatInput);
				easy_output_string = formatSinglePoint((IPointCollSinglepoint) output, numberFormatter, configPrecision,
						displayFormatOutput);
			}
		}
		GEOMETRY_FOR_PROJECTION source_geom = null;
		GEOMETRY_FOR_PROJECTION target_geom = null;

		// When either side is the invalid marker, both geometries stay null, so the client gets
		// reference system names but no coordinates.
		if (!(input instanceof PointCollInvalidPoint) && !(output instanceof PointCollInvalidPoint)) {
			source_geom = toProjectionGeometry(input, numberFormatter, resultPrecision, displayFormatInput);
			target_geom = toProjectionGeometry(output, numberFormatter, configPrecision, displayFormatOutput);
		}

		return createProjectionClient(targetConfig, elevation, fromMain, easy_input_string, easy_output_string,
				target_geom, source_geom, targetRefSys, outputRefSys);
	}

	private static Coords_Display_List chooseDisplayFormat(boolean fromClient, boolean fromMain,
			Projection targetConfig, ISpatialReference refSys) {
		// Main-system output is always decimal, and this check returns before targetConfig is
		// dereferenced.
		if (fromMain)
			return Coords_Display_List.DECIMAL;
		// A geographic format is used only for client-facing requests in a geographic system. A
		// missing configured format falls back to decimal.
		if (isGeographic(fromClient, refSys)) {
			Coords_Display_List fmt = targetConfig.getConfig().getFormat();
			return (fmt != null) ? fmt : Coords_Display_List.DECIMAL;
		}
		return Coords_Display_List.DECIMAL;
	}

	private static boolean isGeographic(boolean fromClient, ISpatialReference refSys) {
		return fromClient && refSys != null && refSys.isGeographicSystem();
	}

	private static Pair<String, String> formatSinglePoint(IPointCollSinglepoint pointCollSinglepoint,
			NumberFormatter numberFormatter, int resultPrecision, Coords_Display_List displayFormatInput) {
		Function<Double, String> formatting = null;
		switch (displayFormatInput) {
		case DEGREE:
			formatting = (Function<Double, String>) CoordFormat
					.degree(numberFormatter.withFractionDigits(resultPrecision, resultPrecision))::getValueString;
			break;
		case DEGREE___DECIMAL___MINUTES:
			formatting = (Function<Double, String>) CoordFormat
					.degreeMinutes(numberFormatter.withFractionDigits(resultPrecision, resultPrecision))::getValueString;
			break;
		case DECIMAL:
			// Decimal uses plain number formatting with exactly resultPrecision digits, while the
			// degree formats fix both the minimum and the maximum fraction digits to that
			// precision.
			formatting = (Function<Double, String>) o -> numberFormatter.formatDouble(o, resultPrecision);
			break;
		// Any display format other than the three handled here ends the request with an unchecked
		// exception.
		default:
			throw UncheckedException.ni("Unsupported coordinate display format: " + displayFormatInput);
		}

		return Pair.of(formatting.apply(pointCollSinglepoint.getCoordinate().getX()),
				formatting.apply(pointCollSinglepoint.getCoordinate().getY()));
	}

	private static GEOMETRY_FOR_PROJECTION toProjectionGeometry(IPointColl geom, NumberFormatter numberFormatter,
			int precision, Coords_Display_List displayFormat) {
		ICoordFormat formatterInput = null;
		switch (displayFormat) {
		case DEGREE:
			formatterInput = CoordFormat.degree(numberFormatter.withFractionDigits(precision, precision));
			break;
		case DEGREE___DECIMAL___MINUTES:
			formatterInput = CoordFormat.degreeMinutes(numberFormatter.withFractionDigits(precision, precision));
			break;
		// Decimal geometry strings use the full coordinate format, so precision is not applied to
		// the string itself and is only reported through setPrecision.
		case DECIMAL:
			formatterInput = CoordFormat.full();
			break;
		default:
			throw UncheckedException.ni("Unsupported coordinate display format: " + displayFormat);
		}
		GEOMETRY_FOR_PROJECTION geometry_for_projection = new GEOMETRY_FOR_PROJECTION();
		geometry_for_projection
				.setGeometry(geom.toCoordString(ECoordStringParams.DEFAULT, formatterInput));
		geometry_for_projection.setType(ShapeType.commTypeOf(geom.getPointCollType()));
		geometry_for_projection.setPrecision(precision);
		return geometry_for_projection;
	}

	private static PROJECTION_Client createProjectionClient(Projection targetConfig, String elevation, boolean fromMain,
			Pair<String, String> easy_input_string, Pair<String, String> easy_output_string,
			GEOMETRY_FOR_PROJECTION target_geom, GEOMETRY_FOR_PROJECTION source_geom,
			ISpatialReference targetRefSys, ISpatialReference outputRefSys) {
		PROJECTION_Client dto = new PROJECTION_Client();
		dto.setFrom_Projection(targetRefSys.toString());
		dto.setTo_Projection(outputRefSys.toString());

		// X and Y are copied only when both are non-blank, so a half-formatted point never reaches
		// the client.
		if (easy_input_string != null && StringUtils.isNotBlank(easy_input_string.getLeft())
				&& StringUtils.isNotBlank(easy_input_string.getRight())) {
			dto.setFrom_X(easy_input_string.getLeft());
			dto.setFrom_Y(easy_input_string.getRight());
		}
		if (easy_output_string != null && StringUtils.isNotBlank(easy_output_string.getLeft())
				&& StringUtils.isNotBlank(easy_output_string.getRight())) {
			dto.setTo_X(easy_output_string.getLeft());
			dto.setTo_Y(easy_output_string.getRight());
		}

		dto.setGEOMETRY(target_geom);
		dto.setFROM_GEOMETRY(source_geom);
		// The geographic flag describes the output system, which the client uses to interpret the
		// To_ fields.
		dto.setProj_Is_Geographic(outputRefSys.isGeographicSystem());

		// The fixed id marks the main system; SubactionProjectionHandler checks for it on incoming
		// requests. Other projections report their configured name and id.
		if (fromMain) {
			dto.setProj_Name("");
			dto.setProj_Id_Projection("trtooprj");
		} else {
			dto.setProj_Name(targetConfig.getConfig().getDisplayName());
			dto.setProj_Id_Projection(String.valueOf(targetConfig.getConfig().getId_Projection()));
		}
		dto.setElevation(elevation);
		return dto;
	}
}

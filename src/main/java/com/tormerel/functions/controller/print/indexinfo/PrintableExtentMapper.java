/*
 * Converts an index-info geoprocessing result into a client printable-extent bean.
 * toPrintableExtent creates the bean and fills its extent from the map-frame sizes. It then adds
 * one center/scale entry per page and a polygon for each page that carries geometry, and finally
 * copies the maximum page count. Each helper writes different fields of the bean passed to it, and
 * a null input yields an empty bean.
 */
package com.tormerel.functions.controller.print.indexinfo;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.PRINTABLE_EXTENT_Client;
import com.tormerel.comm.beans.wox.Type_Gp_Result_Get_Index_Info;
import com.tormerel.comm.beans.wox.Type_Page;
import com.tormerel.geom.pointcoll.ECoordStringParams;

import java.util.List;
import java.util.stream.Collectors;

final class PrintableExtentMapper {

	private PrintableExtentMapper() {

	}

	static PRINTABLE_EXTENT_Client toPrintableExtent(Type_Gp_Result_Get_Index_Info type_Gp_Result_Get_Index_Info) {
		if (type_Gp_Result_Get_Index_Info == null) {
			return new PRINTABLE_EXTENT_Client();
		}
		PRINTABLE_EXTENT_Client printableExtentClient = new PRINTABLE_EXTENT_Client();

		setExtent(type_Gp_Result_Get_Index_Info, printableExtentClient);

		addPages(type_Gp_Result_Get_Index_Info, printableExtentClient);

		setMaxPages(type_Gp_Result_Get_Index_Info, printableExtentClient);

		return printableExtentClient;
	}

	private static void setMaxPages(Type_Gp_Result_Get_Index_Info type_Gp_Result_Get_Index_Info,
			PRINTABLE_EXTENT_Client printableExtentClient) {
		printableExtentClient.setMax_Pages(type_Gp_Result_Get_Index_Info.getMaxPages());
	}

	private static void addPages(Type_Gp_Result_Get_Index_Info type_Gp_Result_Get_Index_Info,
			PRINTABLE_EXTENT_Client printableExtentClient) {
		// getPages() is iterated directly, so an empty page list leaves both lists empty.
		// Center-point entries are added for every page, but geometries only for pages with
		// geometry, so the two lists can differ in length and their indexes need not line up.
		for (Type_Page type_Page : type_Gp_Result_Get_Index_Info.getPages()) {
			printableExtentClient.getCENTERPOINT_SCALES().add(toCenterPointScale(type_Page));
			if (type_Page.getGeometry() != null) {
				printableExtentClient.getGEOMETRIES().add(toGeometry(type_Page));
			}
		}
	}

	private static void setExtent(Type_Gp_Result_Get_Index_Info type_Gp_Result_Get_Index_Info,
			PRINTABLE_EXTENT_Client printableExtentClient) {
		printableExtentClient.setEXTENT(toExtent(type_Gp_Result_Get_Index_Info.getMapFrameSizes()));
	}

	private static GEOMETRY toGeometry(Type_Page type_Page) {
		GEOMETRY geometry = new GEOMETRY();
		geometry.setType(Geometry_Type_List.POLYGON);
		// Each point's doubles are joined with the default value separator, and the points with
		// the default coordinate separator. For points (1.0, 2.0) and (3.0, 4.0) that gives 1.0,
		// value separator, 2.0, coordinate separator, 3.0, value separator, 4.0.
		String coordinates = type_Page.getGeometry().getPoints().stream().map(
				p -> p.getDoubles().stream().map(d -> String.valueOf(d)).collect(Collectors.joining(ECoordStringParams.DEFAULT.getValueSeparator())))
				.collect(Collectors.joining(ECoordStringParams.DEFAULT.getCoordinateSeparator()));
		geometry.setGeometry(coordinates);
		return geometry;
	}

	private static CENTERPOINT_SCALE_Client toCenterPointScale(Type_Page type_Page) {
		CENTERPOINT_SCALE_Client centerPointScale = new CENTERPOINT_SCALE_Client();
		centerPointScale.setX(type_Page.getCenterX());
		centerPointScale.setY(type_Page.getCenterY());
		centerPointScale.setScale(type_Page.getScale());
		centerPointScale.setRotation(type_Page.getRotation());
		return centerPointScale;
	}

	/**
	 * Reads only indices 0 and 1 of mapFrameSizes, the first into both x bounds and the second
	 * into both y bounds; a list with fewer than two entries throws IndexOutOfBoundsException.
	 */
	private static Extent toExtent(List<Double> mapFrameSizes) {
		Extent extent = new Extent();
		extent.setXmin(mapFrameSizes.get(0));
		extent.setXmax(mapFrameSizes.get(0));
		extent.setYmin(mapFrameSizes.get(1));
		extent.setYmax(mapFrameSizes.get(1));
		return extent;
	}


}

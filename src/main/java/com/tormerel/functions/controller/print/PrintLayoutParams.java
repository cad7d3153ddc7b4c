package com.tormerel.functions.controller.print;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_MULTI_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.INDEX_GEOMETRY_Client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Defines the parameters for printing and providing additional output information.
 *
 */
public interface PrintLayoutParams {
	/**
	 * Get the print marker.
	 *
	 * @return the print marker
	 */
	public CENTERPOINT_SCALE_Client getCenterPointScale();

	/**
	 * Get the print rotation.
	 *
	 * @return the print rotation
	 */
	public double getRotation();

	/**
	 * Get center point marker for multiple prints.
	 *
	 * @return the multi center
	 */
	public CENTERPOINT_SCALE_MULTI_Client getCenterPointScaleMulti();

	/**
	 * Get center point markers for linked prints.
	 *
	 * @return the center point scale
	 */
	public List<CENTERPOINT_SCALE_Client> getCenterpointScales();

	/**
	 * Get the geometries of additional pages.
	 *
	 * @return the pages
	 */
	public List<GEOMETRY> getPageGeometries();

	/**
	 * Get the geometry for the index map.
	 *
	 * @return the index geometry
	 */
	public INDEX_GEOMETRY_Client getIndexGeometry();

	/**
	 * Get the print scale if supported.
	 *
	 * @return the scale or {@code 0.0} if not defined
	 */
	public double getScale();

	/**
	 * Adapt {@link GET_ESRI_PRINT_Client} to new interface.
	 *
	 * @param request the print request
	 * @return adapted interface
	 */
	public static PrintLayoutParams ofEsriPrint(GET_ESRI_PRINT_Client request) {
		// Each getter reads through to the request when it is called, so later changes to the
		// request remain visible.
		return new PrintLayoutParams() {
			@Override
			public double getRotation() {
				return request.getRotation();
			}

			@Override
			public CENTERPOINT_SCALE_MULTI_Client getCenterPointScaleMulti() {
				return request.getCENTERPOINT_SCALE_MULTI();
			}

			@Override
			public List<CENTERPOINT_SCALE_Client> getCenterpointScales() {
				return request.getCenterpoint_Scales();
			}

			@Override
			public List<GEOMETRY> getPageGeometries() {
				// A new list is built on every call, so adding the index page never modifies the
				// request's own page list. With an index geometry, two request pages give three.
				List<GEOMETRY> pages = new ArrayList<>(request.getPAGE_GEOMETRIES());
				// The index geometry is read twice; both reads go to the request.
				if (getIndexGeometry() != null)
					pages.add(getIndexGeometry().getGEOMETRY());
				return pages;
			}

			@Override
			public CENTERPOINT_SCALE_Client getCenterPointScale() {
				return request.getCENTERPOINT_SCALE();
			}

			@Override
			public INDEX_GEOMETRY_Client getIndexGeometry() {
				return request.getINDEX_GEOMETRY();
			}

			@Override
			public double getScale() {
				return request.getScale();
			}
		};
	}

	/**
	 * Adapt {@link GET_PRINT_Client} to new interface.
	 *
	 * @param request the print request
	 * @return adapted interface
	 */
	public static PrintLayoutParams ofPrint(GET_PRINT_Client request) {
		return new PrintLayoutParams() {
			@Override
			public double getRotation() {
				return request.getPlot_Rotation();
			}

			@Override
			public CENTERPOINT_SCALE_MULTI_Client getCenterPointScaleMulti() {
				return request.getCENTERPOINT_SCALE_MULTI();
			}

			@Override
			public List<CENTERPOINT_SCALE_Client> getCenterpointScales() {
				return request.getCenterpoint_Scales();
			}

			@Override
			public List<GEOMETRY> getPageGeometries() {
				// Plain print requests never carry extra pages.
				return Collections.emptyList();
			}

			@Override
			public CENTERPOINT_SCALE_Client getCenterPointScale() {
				return request.getCENTERPOINT_SCALE();
			}

			@Override
			public INDEX_GEOMETRY_Client getIndexGeometry() {
				return request.getINDEX_GEOMETRY();
			}

			@Override
			public double getScale() {
				// Plain print requests have no scale; 0 is the documented "not defined" value.
				return 0;
			}
		};
	}
}

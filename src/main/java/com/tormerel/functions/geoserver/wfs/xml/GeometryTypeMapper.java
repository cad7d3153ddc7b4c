package com.tormerel.functions.geoserver.wfs.xml;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.gml.GmlGeometryType;

/**
 * Maps GML geometry types to {@link ShapeType}s
 */
public class GeometryTypeMapper {

	/**
	 * Only static mapping methods; not meant to be instantiated.
	 */
	private GeometryTypeMapper() {
		super();
	}

	/**
	 * Maps a GML geometry type e.g. 'Point' or 'LineString' to a {@link ShapeType}.
	 * Unsupported types fall back to {@link ShapeType#POLYGON}.
	 *
	 * @param gmlType The GML type
	 * @return The matching {@link ShapeType}
	 */
	public static ShapeType mapGmlType(GmlGeometryType gmlType) {
		// Null is rejected as unsupported, while unknown non-null types fall back to polygon.
		if (gmlType == null) {
			throw new UncheckedException("Geometry type not supported", null, CLIENT_ERROR_CODE.GEOMETRY_TYPE_UNSUPPORTED); //$NON-NLS-1$
		}

		ShapeType esriType = null;

		switch (gmlType) {
		case GML_POINT:
			esriType = ShapeType.POINT;
			break;
		case GML_MULTIPOINT:
			esriType = ShapeType.MULTIPOINT;
			break;
		case GML_LINE:
		case GML_MULTICURVE:
		case GML_MULTILINESTRING:
		case GML_LINESTRINGPROPERTY:
			esriType = ShapeType.POLYLINE;
			break;
		case GML_POLYGON:
		// A generic geometry is treated as a polygon.
		case GML_GEOMETRY:
		case GML_MULTIPOLYGON:
		case GML_MULTISURFACE:
		case GML_SURFACE:
		case GML_SURFACEPROPERTY:
			esriType = ShapeType.POLYGON;
			break;
		// Unlisted types log a warning and map to polygon instead of failing.
		default:
			Logs.XML.warn("Geometry type not supported: " + gmlType + ", Polygon will be used as a fallback instead."); //$NON-NLS-1$ //$NON-NLS-2$
			esriType = ShapeType.POLYGON;
		}

		return esriType;
	}

}

package com.tormerel.weboffice.commons.epsg;

public class EpsgUtil {

	/* used: return AxisOrderUtil.toCoordRefSystem( EpsgUtil.getAxisOrder( epsgCode ) ); */

	public static EEpsgAxisOrder getAxisOrder(int number) {
		throw new UnsupportedOperationException("getAxisOrder");
	}

	/* used: if (!EpsgUtil.isUnknown(epsgCode)) { */

	public static boolean isUnknown(int number) {
		throw new UnsupportedOperationException("isUnknown");
	}

	/* used: srName = EpsgUtil.toEpsgName(sr.getEPSGCode()); */

	public static String toEpsgName(int number) {
		throw new UnsupportedOperationException("toEpsgName");
	}

	/* used: return new EpsgSpatialReference(EpsgUtil.toEpsgString(spatialReference.getEPSGCode())); */

	public static String toEpsgString(int number) {
		throw new UnsupportedOperationException("toEpsgString");
	}
}
// gen2

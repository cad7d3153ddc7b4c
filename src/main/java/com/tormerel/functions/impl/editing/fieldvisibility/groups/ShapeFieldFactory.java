/*
 * Builds the edit field descriptor for a feature geometry. It rejects a null point collection,
 * then fills the field with the full coordinate string as its default value, a fixed identifier
 * and the lower-case geometry type name.
 */
package com.tormerel.functions.impl.editing.fieldvisibility.groups;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Field;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Locale;

public class ShapeFieldFactory {
	private static final String shapeFieldName = "SHAPE";
	
	
	private ShapeFieldFactory() {

	}

	public static Type_Gui5_Edit_Field createGeometryField(IPointColl pc) {
		if (pc == null) {
			throw new IllegalArgumentException("Geometry cannot be null!");
		}
		final var field = new Type_Gui5_Edit_Field();
		field.setDefault_Value(pc.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
		field.setId_Field(shapeFieldName);
		// Lower-casing with Locale.ENGLISH keeps the type name the same whatever the default
		// locale is, such as Turkish, where "I" would otherwise become a dotless i.
		field.setType_Value(EConcreteType.GEOMETRY.name().toLowerCase(Locale.ENGLISH));
		return field;
	}
}

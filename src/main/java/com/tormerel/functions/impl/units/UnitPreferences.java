package com.tormerel.functions.impl.units;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.settings.UnitSettings;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;

/**
 * The units the user works with in the current project.
 */
public final class UnitPreferences {

	private final UnitSettings settings;

	private UnitPreferences(final UnitSettings settings) {
		this.settings = settings;
	}

	/**
	 * @return the unit preferences of the project of the current session
	 */
	public static UnitPreferences getInstance() {
		return new UnitPreferences(GroupProjectSession.requireGroupProject().getProject().getUnitSettings());
	}

	/**
	 * @return the default length unit of the project, else its first length unit, else meters
	 */
	public ILengthUnit getLengthUnit() {
		if (settings == null) {
			return LengthUnits.METER;
		}
		return settings.getDefaultLengthUnit()
				.orElseGet(() -> settings.getLengthUnits().isEmpty() ? LengthUnits.METER : settings.getLengthUnits().get(0));
	}
}

/*
 * Resolves the project's configured length, area and angle units into lists of available units,
 * plus an optional default for each, once in the constructor. Each configured enum value is mapped
 * by a switch, and unmapped values are skipped with a warning. An empty list gets fallback units:
 * meter and kilometer, square meter and square kilometer, or degree. The default is checked only
 * after that, and a default missing from the final list is dropped with a warning. A
 * LengthFormatter reads the measure precision from the project each time it formats.
 */
package com.tormerel.core.project.instance.settings;

import com.tormerel.core.config.project.ANGLE_UNITS_Config;
import com.tormerel.core.config.project.ANGLE_UNIT_Config;
import com.tormerel.core.config.project.AREA_UNITS_Config;
import com.tormerel.core.config.project.AREA_UNIT_Config;
import com.tormerel.core.config.project.Angle_Unit_List;
import com.tormerel.core.config.project.Area_Unit_List;
import com.tormerel.core.config.project.LENGTH_UNITS_Config;
import com.tormerel.core.config.project.LENGTH_UNIT_Config;
import com.tormerel.core.config.project.Length_Unit_List;
import com.tormerel.core.config.project.PROJECTCONFIG_Config;
import com.tormerel.core.config.project.UNITS_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.measure.AreaUnit;
import com.tormerel.unit.EAngleUnit;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class UnitSettings {

  /**
   * The getters return these lists themselves, so a change made by one caller is seen by every
   * other caller.
   */
  private final List<ILengthUnit> lengthUnits;
  private final List<AreaUnit> areaUnits;
  private final List<EAngleUnit> angleUnits;
  private final Optional<ILengthUnit> defaultLengthUnit;
  private final Optional<AreaUnit> defaultAreaUnit;
  private final Optional<EAngleUnit> defaultAngleUnit;
  private final LengthFormatter lengthFormatter;

  public UnitSettings(final Project project, final TimedAction logAction) {
    this.lengthFormatter = new LengthFormatter(project);
    // The lists start empty, are filled from configuration first, and get fallbacks only
    // afterwards.
    this.lengthUnits = new ArrayList<>();
    this.areaUnits = new ArrayList<>();
    this.angleUnits = new ArrayList<>();

    ILengthUnit defaultLengthUnit = null;
    AreaUnit defaultAreaUnit = null;
    EAngleUnit defaultAngleUnit = null;

    final PROJECTCONFIG_Config projectConfig = project.getConfig(PROJECTCONFIG_Config.class);
    // Without the project configuration or its UNITS section every list stays empty and every
    // default stays null, so all three take their fallbacks below.
    if (projectConfig != null) {
      final UNITS_Config configured = projectConfig.getUNITS();
      if (configured != null) {
        final List<ILengthUnit> lengthUnits = parseLengthUnits(configured.getLENGTH_UNITS());
        this.lengthUnits.addAll(lengthUnits);
        // The default is converted only when it is set; at this point it is not yet checked
        // against the list.
        if (configured.getDefault_Length_Unit() != null) {
          defaultLengthUnit = toLengthUnit(configured.getDefault_Length_Unit());
        }
        final List<AreaUnit> areaUnits = parseAreaUnits(configured.getAREA_UNITS());
        this.areaUnits.addAll(areaUnits);
        if (configured.getDefault_Area_Unit() != null) {
          defaultAreaUnit = toAreaUnit(configured.getDefault_Area_Unit());
        }
        final List<EAngleUnit> angleUnits = parseAngleUnits(configured.getANGLE_UNITS());
        this.angleUnits.addAll(angleUnits);
        if (configured.getDefault_Angle_Unit() != null) {
          defaultAngleUnit = toAngleUnit(configured.getDefault_Angle_Unit());
        }
      }
    }
    // Example: with no length units configured and KILOMETERS as default, the list becomes meter
    // and kilometer and the kilometer default is kept, because this fallback runs before the
    // containment check.
    if (this.lengthUnits.isEmpty()) {
      this.lengthUnits.add(LengthUnits.METER);
      this.lengthUnits.add(LengthUnits.KILOMETER);
    }
    // Example: with only FEET listed and METERS as default, the list holds foot alone, meter is
    // not in it, so a warning is logged and the default becomes empty.
    if (defaultLengthUnit != null && !this.lengthUnits.contains(defaultLengthUnit)) {
      ThrowableUtil.logWarn(Logs.CONFIG, "ignoring default length unit (" + defaultLengthUnit + "), because it is not contained in the list of available lenght units", null);
      defaultLengthUnit = null;
    }
    logAction.addMessage("Length units");

    if (this.areaUnits.isEmpty()) {
      this.areaUnits.add(AreaUnit.SQUARE_METER);
      this.areaUnits.add(AreaUnit.SQUARE_KILOMETER);
    }
    if (defaultAreaUnit != null && !this.areaUnits.contains(defaultAreaUnit)) {
      ThrowableUtil.logWarn(Logs.CONFIG, "ignoring default area unit (" + defaultAreaUnit + "), because it is not contained in the list of available area units", null);
      defaultAreaUnit = null;
    }
    logAction.addMessage("Area units");

    if (this.angleUnits.isEmpty()) {
      this.angleUnits.add(EAngleUnit.DEG);
    }
    if (defaultAngleUnit != null && !this.angleUnits.contains(defaultAngleUnit)) {
      ThrowableUtil.logWarn(Logs.CONFIG, "ignoring default area unit (" + defaultAngleUnit + "), because it is not contained in the list of available angle units", null);
      defaultAngleUnit = null;
    }
    logAction.addMessage("Area units");

    // Optional.empty results when no default was configured, when it could not be mapped, or when
    // it was dropped above.
    this.defaultLengthUnit = Optional.ofNullable(defaultLengthUnit);
    this.defaultAreaUnit = Optional.ofNullable(defaultAreaUnit);
    this.defaultAngleUnit = Optional.ofNullable(defaultAngleUnit);
  }

  /**
   * A missing section yields an immutable empty list, which the constructor only copies from.
   */
  private static List<ILengthUnit> parseLengthUnits(final LENGTH_UNITS_Config config) {
    if (config == null) {
      return Collections.emptyList();
    }
    final List<ILengthUnit> result = new ArrayList<>();
    for (final LENGTH_UNIT_Config configured : config.getLENGTH_UNITS()) {
      // Entries whose value has no case in toLengthUnit are left out; the others keep their
      // configured order, and duplicates are kept.
      final ILengthUnit lengthUnit = toLengthUnit(configured.getLength_Unit());
      if (lengthUnit != null) {
        result.add(lengthUnit);
      } else {
        ThrowableUtil.logWarn(Logs.CONFIG, "failed to resolve configured length unit (" + configured.getLength_Unit() + "), ignoring value", null);
      }
    }
    return result;
  }

  /**
   * Area entries are resolved the same way as length entries: unmapped values are logged and
   * skipped, and configured order is kept.
   */
  private static List<AreaUnit> parseAreaUnits(final AREA_UNITS_Config config) {
    if (config == null) {
      return Collections.emptyList();
    }
    final List<AreaUnit> result = new ArrayList<>();
    for (final AREA_UNIT_Config configured : config.getAREA_UNITS()) {
      final AreaUnit areaUnit = toAreaUnit(configured.getArea_Unit());
      if (areaUnit != null) {
        result.add(areaUnit);
      } else {
        ThrowableUtil.logWarn(Logs.CONFIG, "failed to resolve configured area unit (" + configured.getArea_Unit() + "), ignoring value", null);
      }
    }
    return result;
  }

  /**
   * Angle entries follow the same scheme; a value without a case in toAngleUnit is skipped with a
   * warning.
   */
  private static List<EAngleUnit> parseAngleUnits(final ANGLE_UNITS_Config config) {
    if (config == null) {
      return Collections.emptyList();
    }
    final List<EAngleUnit> result = new ArrayList<>();
    for (final ANGLE_UNIT_Config configured : config.getANGLE_UNITS()) {
      final EAngleUnit angleUnit = toAngleUnit(configured.getAngle_Unit());
      if (angleUnit != null) {
        result.add(angleUnit);
      } else {
        ThrowableUtil.logWarn(Logs.CONFIG, "failed to resolve configured area unit (" + configured.getAngle_Unit() + "), ignoring value", null);
      }
    }
    return result;
  }

  public List<ILengthUnit> getLengthUnits() {
    return this.lengthUnits;
  }

  public List<AreaUnit> getAreaUnits() {
    return this.areaUnits;
  }

  public Optional<ILengthUnit> getDefaultLengthUnit() {
    return this.defaultLengthUnit;
  }

  public Optional<AreaUnit> getDefaultAreaUnit() {
    return this.defaultAreaUnit;
  }

  public List<EAngleUnit> getAngleUnits() {
    return this.angleUnits;
  }

  public Optional<EAngleUnit> getDefaultAngleUnit() {
    return this.defaultAngleUnit;
  }

  /**
   * Returns null for any constant without a case, which parseAreaUnits turns into a logged skip.
   */
  private static AreaUnit toAreaUnit(final Area_Unit_List item) {
    switch (item) {
      case SQUARE___METERS____M___2__:
        return AreaUnit.SQUARE_METER;
      case SQUARE___KILOMETERS____KM___2__:
        return AreaUnit.SQUARE_KILOMETER;
      case SQUARE___FEET____SQ___FT___:
        return AreaUnit.SQUARE_FOOT_I18;
      case SQUARE___FEET____U___S____SURVEY_____SQ___FT___:
        return AreaUnit.SQUARE_FOOT_US_SURVEY;
      case SQUARE___MILES____SQ___MI___:
        return AreaUnit.SQUARE_MILE_I18;
      case ACRES____AC___:
        return AreaUnit.SQUARE_ACRE;
      case AR____A__:
        return AreaUnit.SQUARE_AR;
      case HECTARES____HA__:
        return AreaUnit.SQUARE_HECTARE;
      default:
        return null;
    }
  }

  /**
   * Six constants map to length units; a constant without a case returns null.
   */
  private static ILengthUnit toLengthUnit(final Length_Unit_List item) {
    switch (item) {
      case METERS____M__:
        return LengthUnits.METER;
      case KILOMETERS____KM__:
        return LengthUnits.KILOMETER;
      case INCH____IN__:
        return LengthUnits.INCH_I18;
      case FEET____FT__:
        return LengthUnits.FOOT_I18;
      case FEET____U___S____SURVEY_____FT__:
        return LengthUnits.FOOT_US_SURVEY;
      case MILES____MI__:
        return LengthUnits.MILE_I18;

      default:
        return null;
    }
  }

  /**
   * DEGREE maps to DEG and GON to GON; a constant without a case returns null.
   */
  private static EAngleUnit toAngleUnit(final Angle_Unit_List angleUnitList) {
    switch (angleUnitList) {
      case DEGREE____0____TO___360___:
        return EAngleUnit.DEG;
      case GON____0___TO___400__:
        return EAngleUnit.GON;
      default:
        return null;
    }
  }

  /** Formats lengths (in the user's length unit) as the project shows them. */
  public LengthFormatter getLengthFormatter() {
    return lengthFormatter;
  }

  /**
   * Formats a length with the measure precision of the project (its PRECISION settings, read when
   * a length is formatted, since they are set up after the units).
   */
  public static final class LengthFormatter {

    private final Project project;

    /**
     * Package-private, so only code in this package, such as the UnitSettings constructor, creates
     * formatters.
     */
    LengthFormatter(final Project project) {
      this.project = project;
    }

    /** The length as text, with the project's number of decimal digits for measurements. */
    public String formatLength(final double length) {
      return project.getMapElementsConfig().getMeasurePrecision().formatNumber(length);
    }
  }
}

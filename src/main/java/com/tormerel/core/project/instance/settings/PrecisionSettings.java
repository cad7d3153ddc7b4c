package com.tormerel.core.project.instance.settings;

import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.precision.DecimalPrecision;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Holds the decimal precisions read from DEFAULTS_COMMON_Config; the config and all three
 * precision values must be present, or construction fails.
 */
public class PrecisionSettings {

  private final DecimalPrecision resultPrecision;
  private final DecimalPrecision measurePrecision;
  private final DecimalPrecision coordinatePrecision;
  private final DecimalPrecision editingPrecision;

  public PrecisionSettings(final Project project, final TimedAction logAction) {
    final DEFAULTS_COMMON_Config config = project.getConfig(DEFAULTS_COMMON_Config.class);
    this.resultPrecision = new DecimalPrecision(config.getResultprecision().intValue(), config.isUse_Esri_Precision());
    this.measurePrecision = new DecimalPrecision(config.getResultprecision_Measure().intValue(), config.isUse_Esri_Precision());
    this.coordinatePrecision = new DecimalPrecision(config.getResultprecision_Mainproj().intValue(), config.isUse_Esri_Precision());
    // The editing precision uses the same value as the result precision but is a separate
    // instance.
    this.editingPrecision = new DecimalPrecision(config.getResultprecision().intValue(), config.isUse_Esri_Precision());
    logAction.addMessage("Precisions");
  }

  public DecimalPrecision getResultPrecision() {
    return this.resultPrecision;
  }

  public DecimalPrecision getMeasurePrecision() {
    return this.measurePrecision;
  }

  public DecimalPrecision getCoordinatePrecision() {
    return this.coordinatePrecision;
  }

  public DecimalPrecision getEditingPrecision() {
    return this.editingPrecision;
  }

  @Override
  public String toString() {
    final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    tsb.append("resultPrecision", resultPrecision);
    tsb.append("measurePrecision", measurePrecision);
    tsb.append("coordinatePrecision", coordinatePrecision);
    tsb.append("editingPrecision", editingPrecision);
    return tsb.toString();
  }


  /** Same as {@link #getResultPrecision()}. */
  public DecimalPrecision getDecimalPrecision() {
    return getResultPrecision();
  }

  /** Same as {@link #getResultPrecision()}. */
  public DecimalPrecision getPrecision() {
    return getResultPrecision();
  }

  /** Same as {@link #getResultPrecision()}. */
  public DecimalPrecision getResultprecision() {
    return getResultPrecision();
  }

  /** Same as {@link #getMeasurePrecision()}. */
  public DecimalPrecision getMeasure() {
    return getMeasurePrecision();
  }

  /** Same as {@link #getCoordinatePrecision()}: the precision in the main projection. */
  public DecimalPrecision getMainproj() {
    return getCoordinatePrecision();
  }

  /** Same as {@link #getMeasurePrecision()}: the precision of the scale bar's distances. */
  public DecimalPrecision getScaleSettings() {
    return getMeasurePrecision();
  }

  /** Same as {@link #getCoordinatePrecision()}: the precision coordinates are shown with. */
  public DecimalPrecision getDisplaySettings() {
    return getCoordinatePrecision();
  }

  /** Same as {@link #getCoordinatePrecision()}: the precision of coordinates. */
  public DecimalPrecision getCoordinateFormat() {
    return getCoordinatePrecision();
  }

  /** The result precision as the precision exported numbers are formatted with. */
  public com.tormerel.functions.support.format.NumberPrecision getNumberPrecision() {
    return new com.tormerel.functions.support.format.NumberPrecision(resultPrecision.getNumberOfDecimalDigits(),
        resultPrecision.isUsingEsriPrecision());
  }

  /** The precision of decimal values: the result precision ({@link #getResultPrecision()}). */
  public DecimalPrecision getDecimals() {
    return getResultPrecision();
  }
}

/*
 * Builds an ESRI print job from a print client request and a print template, on top of the generic
 * output job. The subaction decides the output format, taken from the request or from the
 * project's feature-print settings. PDF is then forced for a series of several map views, a
 * requested legend or enabled static content. Scale and series center come from the map views of
 * the ESRIPRINT content. Legend, composite-legend and static-content switches use the request's
 * checkbox when the template lets it change, otherwise the template default.
 */
package com.tormerel.functions.impl.print.series.request;

import static com.tormerel.core.util.logging.Logs.CLIENT;
import static com.tormerel.functions.impl.output.PrintFrameType.ESRIPRINT;
import static com.tormerel.functions.impl.output.PrintFrameType.OVERVIEW;

import com.tormerel.comm.beans.esri.Enum_Page_Units;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Esriprint_Output_Filetype_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.impl.export.steps.StaticContentStep;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.TargetSelector;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.log4j.Level;

public class PrintRequest
    extends OutputJob<GET_ESRI_PRINT_Client, PrintField, EsriPrintTemplate, Esriprint_Output_Filetype_List>
    implements TargetSelector {

  public PrintRequest(
      GET_ESRI_PRINT_Client client,
      EsriPrintTemplate template,
      Set<OutputContents> contents,
      IResolution resolution,
      ILengthUnit lengthUnit) {
    super(client, template, contents, resolution, lengthUnit);
  }

  @Override
  public Optional<StaticContentStep> findSelected() {
    return getTemplate().getStaticContent();
  }

  /**
   * The base job asks for the format through this hook, and the choice itself lives in
   * determineOutputFormat.
   */
  @Override
  protected Esriprint_Output_Filetype_List determineFileFormat(
      final GET_ESRI_PRINT_Client client, final EsriPrintTemplate template) {
    return determineOutputFormat(client, template);
  }

  protected Esriprint_Output_Filetype_List determineOutputFormat(
      final GET_ESRI_PRINT_Client client, final EsriPrintTemplate template) {
    Esriprint_Output_Filetype_List format = null;

    // User and external prints use the format the client sent, and feature prints, including those
    // started from a map tip, use the project's feature-print format; any other subaction throws a
    // wrapped exception.
    switch (client.getSubaction()) {
      case GET___PRINT___USER:
      case GET___PRINT___EXTERNAL:
        format = Esriprint_Output_Filetype_List.fromValue(client.getPrintoutput());
        break;
      case GET___PRINT___FEATURE:
      case GET___PRINT___FEATURE___FROM___MAPTIP:
        format =
            GroupProjectSession.requireGroupProject()
                .getProject()
                .getConfig()
                .getPrintSettings()
                .getFeaturePrint()
                .getPrintoutput();
        break;
      default:
        throw ThrowableUtil.wrap(
            "unhandled subaction in print request: " + client.getSubaction(), null);
    }

    // A series means more than one map view in the ESRIPRINT content; for example, three views
    // with PNG requested become PDF, with a warning logged when WARN is enabled.
    final OutputContents contents = getPrimaryContent();
    if (contents != null
        && contents.getMapViews().size() > 1
        && format != Esriprint_Output_Filetype_List.PDF) {
      if (CLIENT.isEnabledFor(Level.WARN))
        ThrowableUtil.logWarn(
            CLIENT,
            "output format PDF expected for serial printing (found : "
                + format
                + "), altering format to PDF...",
            null);
      format = Esriprint_Output_Filetype_List.PDF;
    }

    // These checks override any earlier choice, so a single-view PNG request still yields PDF if
    // the legend or static content is on.
    if (isLegendRequested(template)) return Esriprint_Output_Filetype_List.PDF;
    if (isAnyElementEnabled()) return Esriprint_Output_Filetype_List.PDF;
    return format;
  }

  /**
   * True only when the template allows changing the legend and the request's legend box is true; a
   * missing box or a fixed template gives false, unlike isLegendOrDefault. The template argument
   * is not read.
   */
  private boolean isLegendRequested(final EsriPrintTemplate template) {
    return getLegendOption()
        .map(BooleanUtils::isNotFalse)
        .orElseGet(() -> Boolean.valueOf(false))
        .booleanValue();
  }

  @Override
  public OutputContents getPrimaryContent() {
    return findContent(ESRIPRINT);
  }

  public OutputContents getOverviewElement() {
    return findContent(OVERVIEW);
  }

  /**
   * Center of the first map view, or null when there is no ESRIPRINT content or it has no views.
   */
  public Center getSeriesCenter() {
    final Shape2 first = getFirstSeriesElement();
    if (first != null) return first.getCenter();
    return null;
  }

  /**
   * Prefers the first closed view's center, then the first view's center. For example, views [open
   * A, closed B] give B's scale, [open A] gives A's scale, and no views give 0.0.
   */
  public double getScale() {
    Center center = findActiveCenter();
    if (center == null) center = getSeriesCenter();
    if (center != null) return center.getScale();
    return 0.0;
  }

  private Shape2 getFirstSeriesElement() {
    final OutputContents contents = getPrimaryContent();
    if (contents != null && CollectionUtils.isNotEmpty(contents.getMapViews()))
      return contents.getMapViews().get(0);
    return null;
  }

  /**
   * Returns null when no primary content is present, like getFirstSeriesElement.
   */
  private Center findActiveCenter() {
    final OutputContents contents = getPrimaryContent();
    if (contents == null) return null;
    // Returns on the first closed view in list order, so later closed views are ignored.
    for (final Shape2 shape : contents.getMapViews())
      if (shape.isClosed()) return shape.getCenter();
    return null;
  }

  /**
   * False when the template has no static content step, and otherwise the same decision as
   * accepts.
   */
  public boolean isAnyElementEnabled() {
    return getTemplate()
        .getStaticContent()
        .map(this::accepts)
        .orElseGet(() -> Boolean.valueOf(false))
        .booleanValue();
  }

  @Override
  public boolean accepts(final StaticContentStep step) {
    // When modification is allowed, the request's checkbox wins and a null checkbox falls back to
    // the step's default state; otherwise only the default state counts.
    return step.isAllowModification()
        ? BooleanUtils.toBooleanDefaultIfNull(
            getRequest().isStatic_Content_Option_Checked(), step.isDefaultStateActive())
        : step.isDefaultStateActive();
  }

  /**
   * Empty both when the template's legend is fixed and when the request has no legend value, so
   * callers cannot tell these cases apart.
   */
  public Optional<Boolean> getLegendOption() {
    return getTemplate().isLegendModifiable()
        ? Optional.ofNullable(getRequest().isLegend_Option_Checked())
        : Optional.empty();
  }

  public boolean isLegendOrDefault() {
    return getLegendOption().orElse(Boolean.valueOf(getTemplate().isLegendOn())).booleanValue();
  }

  public Enum_Page_Units getPageUnits() {
    return getTemplate().getPageUnits();
  }

  /**
   * Same pattern as getLegendOption, gated by whether the template allows a composite legend.
   */
  public Optional<Boolean> getLayerCompositeLegendOption() {
    return getTemplate().isCompositeLegendAllowed()
        ? Optional.ofNullable(getRequest().isLayer_Composite_Legend_Option_Checked())
        : Optional.empty();
  }

  public boolean isLayerCompositeLegend() {
    return getLayerCompositeLegendOption()
        .orElse(Boolean.valueOf(getTemplate().isCompositeLegendOn()))
        .booleanValue();
  }

  /**
   * The configuration the request is printed with: the template configuration of the request and
   * the project of the current session.
   */
  public PrintRequestProject getProject() {
    // A new object is built on each call from the group project of the session current at call
    // time.
    return new PrintRequestProject(GroupProjectSession.requireGroupProject().getProject(), getTemplate().getTemplateConfig());
  }

  /**
   * Same as {@link #getContents()}.
   */
  public Set<OutputContents> getOutputContents() {
    return getContents();
  }

  /**
   * Same as {@link #getTemplate()}.
   */
  public EsriPrintTemplate getPrintTemplate() {
    return getTemplate();
  }
}

/*
 * Builds the overview-frame contents for a print or export from the project's overview map and the
 * template's transparency flag. An overview is produced only when both are present; if exactly one
 * is missing a message is logged to the shared TimedAction and null is returned. The extent comes
 * either from the printed frames or from the overview's fixed display extent. The view shape is
 * sized from the map frame that the handler's context resolves for the handler's current request.
 */
package com.tormerel.functions.controller.print;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.overview.OverviewFactory;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.overview.OverviewMap;
import com.tormerel.functions.a.options.ClosedShape;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.angle.Angles;

import java.util.List;

/**
 * Creates top level contents for a print overview.
 *
 */
public class OverviewMapFactory {
	private final AbstractPrintHandler<?, ?, ?> handler;
	private OutputFormat outputType;
	private final TimedAction messageLog;

	public OverviewMapFactory(AbstractPrintHandler<?, ?, ?> handler, OutputFormat outputType, TimedAction messageLog) {
		this.handler = handler;
		this.outputType = outputType;
		this.messageLog = messageLog;
	}

	/**
	 * Create the overview map.
	 *
	 * @param template the output template
	 * @param frames   the map frames to include in the overview
	 * @param coordSys the coordinate system of the main output
	 * @return the overview contents, or {@code null} if no overview is printed
	 */
	public OutputContents createOverviewMap(OutputTemplate<?, ?> template, List<Shape2> frames,
	                                        ISpatialReference coordSys) {
		OverviewMap overviewMap = GroupProjectSession.requireGroupProject().getOverviewMap();
		boolean haveMap = overviewMap != null && overviewMap.hasMapDescription(),
				haveTransparency = template.isTransparent();
		// When neither the overview map nor the transparency flag is present, null is returned
		// without logging. The two branches below log only the case where exactly one of them is
		// missing.
		if (!haveMap && !haveTransparency)
			return null;
		else if (!haveMap) {
			messageLog.addMessage(String.format(
					"No Overview configured in Project, the Print Template's (%s) :: Overview Map will not be used.",
					template.getSubtitle()));
			return null;
		} else if (!haveTransparency) {
			messageLog.addMessage(String.format(
					"The Print Template (%s) does not have an Overview Map :: Overview Printing will be skipped.",
					template.getSubtitle()));
			return null;
		} else {
			EnvelopeSyn extent;
			// A dynamic overview wraps the printed frames, widened by the factor minus one. For
			// example, a factor of 1.5 passes a margin of 0.5, and 1.0 passes 0. A factor below
			// 1.0, or a non-dynamic overview, uses the fixed display extent instead.
			if (overviewMap.isDynamicOverview() && overviewMap.getExtentFactor() >= 1.0) {
				extent = MapViewUtils.envelopeOfViews(frames, null);
				extent.expandByMargin(overviewMap.getExtentFactor() - 1.0);
			} else {
				extent = overviewMap.getDisplayExtent();
			}
			return new OutputContents(outputType, PrintFrameType.OVERVIEW, overviewMap.loadMapDescription(),
					createOverviewView(extent), extent, coordSys, messageLog);
		}
	}

	private ClosedShape createOverviewView(EnvelopeSyn extent) {
		// When OverviewFactory.create() yields null, the view shape is null, and the contents are
		// then built without one.
		if (OverviewFactory.create() == null)
			return null;
		MapFrame view = handler.getContext().resolve(handler.getRequest());
		int width = view.getDisplayWidth(), height = view.getDisplayHeight();
		// The view's width, height, resolution and length unit place the extent's center, which is
		// then rounded by roundScale.
		Center center = MapViewUtils.roundScale(MapViewUtils.centerFromEnvelope(extent, Angles.zero(),
				view.getResolution(), view.getLengthUnit(), width, height));
		return new ClosedShape(center, width, height, view.getResolution(), view.getLengthUnit());
	}
}

/*
 * Builds the elevation profile chart for a measured polyline. The constructor reads the
 * measure-line tool config from the session's group project and immediately creates an
 * ElevationGraph from the terrain profile. The PNG image is rendered only on the first getChart
 * call and is then reused. Diagram size and scale divisions come from that config, decimal places
 * from the project precision, and the length unit from the print display.
 */
package com.tormerel.functions.controller.measure.polyline;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_MEASURE_LINE_Config;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.measure3d.terrain.TerrainProfile;
import com.tormerel.functions.impl.profile.graph.ElevationGraph;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;

class ElevationChartBuilder
{
    private final TimedAction logger;
    /**
     * Must be assigned before initGraph runs, because the size and scale getters that feed the
     * graph read it.
     */
    private final TOOL_MEASURE_LINE_Config config;
    private ElevationGraph graph;
    /**
     * Null until getChart is first called. After that it holds the rendered image, so repeated
     * calls do not render again.
     */
    private ImageResource chart;

    ElevationChartBuilder(TerrainDescription terrainLayers, TerrainProfile result, TimedAction logger)
    {
        this.logger = logger;
        this.config = GroupProjectSession.requireGroupProject().markStarted()
                                         .getConfig(TOOL_MEASURE_LINE_Config.class);
        initGraph(terrainLayers, result);
    }

    private void initGraph(TerrainDescription terrainLayers, TerrainProfile result)
    {
        logger.addMessage("initializing graph...");
        var numLayers = terrainLayers.getLayerCount();
        this.graph = new ElevationGraph(
                result,
                getDiagramWidth(),
                getDiagramHeight(),
                getXScaleDivisions(),
                getYScaleDivisions(),
                getDecimalPlaces(),
                PrintDisplayHolder.getDisplay()
                                  .getLengthUnit(),
                numLayers);
        logger.addMessage("rendering the image...");
    }

    private ImageResource renderChart()
    {
        // Renders the graph into a PNG24 image and registers it with the output manager as a
        // resource named chart that expires after one hour.
        return OutputManager.createImage(
                graph.render(),
                EImageFormat.PNG24,
                1F,
                ExpiryPeriod.ONE_HOUR,
                "chart");
    }

    int getDiagramWidth()
    {
        return config.getMeasure_Diagram_Width();
    }

    int getDiagramHeight()
    {
        return config.getMeasure_Diagram_Height();
    }

    ImageResource getChart()
    {
        if(chart == null)
            chart = renderChart();
        return chart;
    }

    /**
     * Defines how many divisions to be placed in the xAxis
     *
     * @return number
     */
    private int getXScaleDivisions()
    {
        return config.getX_Scaledivisions();
    }

    /**
     * Defines how many divisions to be placed in the yAxis
     *
     * @return number
     */
    private int getYScaleDivisions()
    {
        return config.getY_Scaledivisions();
    }

    public double getElevationRange()
    {
        // Returns the resolution computed by the graph, which always exists here because the
        // constructor builds it.
        return graph.getResolution();
    }

    private static int getDecimalPlaces()
    {
        // Decimal places come from the map elements precision setting. It is read from the
        // session's group project on each call, not from the stored tool config.
        return GroupProjectSession.requireGroupProject().markStarted().getMapElementsConfig().getPrecision().getDecimalPlaces();
    }
}

/*
 * Converts an uploaded coordinate CSV into a geometry string for the client and, when a projection
 * id is given, a reprojected copy. handle runs a fixed pipeline: read and validate the file, group
 * rows into parts, join them into one string, reproject, write the response. The steps share the
 * table, parts map, strings and precisions through instance fields, so each step relies on the
 * previous one having run in the same call. Any failure leaves wrapped with the invalid-geometry
 * client error code.
 */
package com.tormerel.functions.controller.edit2;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_UPLOADED_GEOMETRY_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY_FOR_PROJECTION;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.UPLOADED_GEOMETRY_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.csv.CsvFactory;
import com.tormerel.core.util.csv.CsvFile;
import com.tormerel.core.util.csv.CsvRow;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.editing.validation.values.CoordinateFileValidator;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.functions.impl.projection.ProjectionLookup;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public class EditUploadGeometryHandler extends AbstractRequestHandler
{
    /**
     * Created per handle call and closed in its finally block.
     */
    private TimedAction logger;
    private CsvFile table;

    /**
     * The part column is optional; X is read from COORD_X or else LON, and Y from COORD_Y or else
     * LAT.
     */
    private static final String PART_COLUMN = "PART";
    private static final String X_COLUMN = "COORD_X";
    private static final String LON_COLUMN = "LON";
    private static final String Y_COLUMN = "COORD_Y";
    private static final String LAT_COLUMN = "LAT";

    /**
     * A LinkedHashMap keeps parts in the order their id first appears in the file.
     */
    private Map<String, List<String>> partCoords;
    private String geometryString;
    private String reprojectedGeometry;
    /**
     * Keeps its previous value (0 on a new instance) when the configuration lookup throws.
     */
    private int precision;
    /**
     * Copied from precision only when a projection was found and reprojection was attempted.
     */
    private int toPrecision;

    public void handle(EDIT_GET_UPLOADED_GEOMETRY_Client req, RES_Client resp)
    {
        // Checked before the timer starts and outside the try, so a missing request gets no error
        // code.
        if (req == null) throw ThrowableUtil.wrap(new IllegalArgumentException("Request argument is missing"));

        logger = new TimedAction("Handler_EditUploadGeometry", Logs.FUNCTIONS_EDITING);

        try
        {
            table = readUploadedFile(req);
            CoordinateFileValidator.validateCoordinateColumns(table, logger);
            parseGeometry();
            buildGeometryString();
            reprojectGeometry(req);
            writeGeometry(resp);
        }
        catch (Exception e)
        {
            // Every failure, including a missing or empty file, is reported with the
            // invalid-geometry code.
            throw ThrowableUtil.wrapWithCode("failed to process the edit operation (get uploaded geometry)", e, CLIENT_ERROR_CODE.INVALID_GEOMETRY);
        }
        finally
        {
            logger.close();
        }
    }

    private CsvFile readUploadedFile(EDIT_GET_UPLOADED_GEOMETRY_Client req)
    {
        String filename = req.getFile_Name();

        logger.addMessage("Reading content of the uploaded file " + filename + "...");

        // The name is logged before the check, so a blank name still appears in the log.
        if (StringUtils.isBlank(filename))
        {
            throw ThrowableUtil.wrap("There is no upload file in the request", (Throwable) null);
        }

        byte[] content = req.getFile_Content();

        if (content == null || content.length == 0)
        {
            throw ThrowableUtil.wrap("The uploaded file in the request has no content", (Throwable) null);
        }

        final CsvFile data = CsvFactory.fromBytes(content);

        // An empty table is rejected here, so parseGeometry always has at least one row.
        if (data.isEmpty())
        {
            throw ThrowableUtil.wrap("The uploaded file contains no spatial data", (Throwable) null);
        }

        logger.addMessage("File contains " + data.getRowCount() + " rows");
        logger.addMessage("Reading content of the uploaded file, done!");

        return data;
    }

    private void parseGeometry()
    {
        logger.addMessage("Parsing geometry from the file...");

        partCoords = new LinkedHashMap<>();

        DataColumn partColumn = table.getColumn(PART_COLUMN);
        DataColumn xColumn = table.getColumn(X_COLUMN);
        xColumn = xColumn == null ? table.getColumn(LON_COLUMN) : xColumn;
        DataColumn yColumn = table.getColumn(Y_COLUMN);
        yColumn = yColumn == null ? table.getColumn(LAT_COLUMN) : yColumn;
        // The do-while reads the current row before calling next, relying on reset to position on
        // the first row.
        table.reset();

        do
        {
            CsvRow row = table.getCurrentRow();

            // Without a PART column every row lands in one part keyed by the empty string.
            String partId = "";

            if (partColumn != null)
            {
                partId = (String) row.evaluate(partColumn);
            }
            // Rows sharing a part id go to the same list even when not adjacent. Example: parts A,
            // B, A put rows 1 and 3 into A.
            if (!partCoords.containsKey(partId))
            {
                partCoords.put(partId, new ArrayList<>());
            }

            partCoords.get(partId).add(formatCoordinate(row, xColumn, yColumn));
        }
        while (table.next());

        logger.addMessage("Parsing geometry from the file, done!");
    }

    /**
     * Joins x and y with a space and turns decimal commas into dots. Example: "7,5" and "46,1"
     * become "7.5 46.1".
     */
    private static String formatCoordinate(CsvRow row, DataColumn xColumn, DataColumn yColumn)
    {
        StringBuilder sb = new StringBuilder();
        sb.append((String) row.evaluate(xColumn));
        sb.append(" ");
        sb.append((String) row.evaluate(yColumn));

        return sb.toString().replace(",", ".");
    }

    /**
     * Coordinates within a part are joined by ";" and parts by "G". Example: A = [1 2, 3 4], B =
     * [5 6] gives "1 2;3 4G5 6".
     */
    private void buildGeometryString()
    {
        logger.addMessage("Preparing the geometry string for the client...");

        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, List<String>> entry : partCoords.entrySet())
        {
            StringBuilder psb = new StringBuilder();

            for (String coord : entry.getValue())
            {
                psb.append(coord);
                psb.append(";");
            }

            sb.append(StringUtils.removeEnd(psb.toString(), ";"));
            sb.append("G");
        }

        geometryString = StringUtils.removeEnd(sb.toString(), "G");

        try
        {
            // Requires an active group project; only UncheckedException is caught, so other
            // failures abort the upload.
            precision = GroupProjectSession.requireGroupProject().getProjectConfig().getPrecisionConfig().getCoordinateFormat().getPrecision();
        }
        catch (UncheckedException x)
        {
            logger.addMessage("Failed to get the precision. Reason: " + x);
        }

        logger.addMessage("Preparing the geometry string for the client, done!");
    }

    private void reprojectGeometry(EDIT_GET_UPLOADED_GEOMETRY_Client req)
    {
        // Reset on every call so a reprojection from an earlier call is never written again.
        reprojectedGeometry = null;

        if (StringUtils.isNotBlank(req.getId_Projection()))
        {
            Optional<Projection> projectionOptional = ProjectionLookup.findProjection(req.getId_Projection());

            if (!projectionOptional.isPresent())
            {
                logger.addMessage("No configured projection could be found for the id: " + req.getId_Projection() + ", please check the project configuration.");
                // With an unknown projection the response carries only the original geometry.
                return;
            }

            GEOMETRY sourceGeom = new GEOMETRY();
            sourceGeom.setGeometry(geometryString);
            // The string is parsed in the chosen projection's spatial reference and reprojected
            // into the current map service group's reference; the right side of the pair is used
            // as the result.
            IPointColl source = PointColl.parseCommGeometry(sourceGeom, projectionOptional.get().getSpatialReference(), RequestContext.getInstance());
            Pair<IPointColl, IPointColl> pair = MapServiceGroup.fromCurrentSession().getLayerQueries().reproject(source, MapServiceGroup.fromCurrentSession().getSpatialReference());
            //check if geometry was reprojected
            toPrecision = precision;

            // A null pair, a null result or any invalid coordinate leads to the warning below;
            // otherwise the result must also contain at least one point.
            if (!(((pair == null) || (pair.getRight() == null) || pair.getRight().containsInvalidCoordinate())))
            {
                if (pair.getRight().getPointCount() > 0)
                {
                    // Written with the full coordinate format.
                    reprojectedGeometry = pair.getRight().toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full());
                }
                else
                {
                    logger.addMessage("WARNING: The geometry could not be reprojected, Projection ID: " + req.getId_Projection() + ", please check the project configuration and the geometry that was being uploaded.");
                }
            }
            else
            {
                logger.addMessage("WARNING: The geometry could not be reprojected, Projection ID: " + req.getId_Projection() + ", please check the project configuration and the geometry that was being uploaded.");
            }
        }
    }

    private void writeGeometry(RES_Client res)
    {
        logger.addMessage("Setting geometry to the response...");

        UPLOADED_GEOMETRY_Client geom = new UPLOADED_GEOMETRY_Client();

        GEOMETRY_FOR_PROJECTION g = new GEOMETRY_FOR_PROJECTION();
        g.setGeometry(geometryString);
        geom.setGEOMETRY(g);

        // The precision is set on the original geometry only when a reprojected geometry is also
        // sent.
        if (StringUtils.isNotBlank(reprojectedGeometry))
        {
            g.setPrecision(precision);

            GEOMETRY_FOR_PROJECTION reprojectedGeom = new GEOMETRY_FOR_PROJECTION();
            reprojectedGeom.setGeometry(reprojectedGeometry);
            reprojectedGeom.setPrecision(toPrecision);
            geom.setTO_GEOMETRY(reprojectedGeom);
        }

        res.setUPLOADED_GEOMETRY(geom);

        logger.addMessage("Setting geometry to the response, done!");
    }

    @Override
    public void process(Request request, RES_Client response)
    {
        // The cast throws for any other request type, before handle runs.
        handle((EDIT_GET_UPLOADED_GEOMETRY_Client) request, response);
    }
}

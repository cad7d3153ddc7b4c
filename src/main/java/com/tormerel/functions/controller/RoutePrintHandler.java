package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_ROUTE_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;

import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

/**
 * Tool handler for route print requests; builds the PDF name and the markup view.
 */
public interface RoutePrintHandler extends ToolHandler<GET_ROUTE_PRINT_Client> {

    int MAX_ATTEMPTS = 3;

    /**
     * @return never <code>null</code> or empty
     */
    default String routePdfName() {
        // Empty by default, so the user part is left out of the file name when a read connection
        // is present.
        String user = "";

        // The session user's identifier is added only when there is a read connection, keeping
        // names apart per user.
        if (UserManager.hasReadConnection()) {
            user = SessionUsers.getCurrent().getIdentifier() + "_";
        }
        final String projectId = GroupProjectSession.requireGroupProject().getProject().getIdentifier();
        // Compact date-time first, so names sort by time; for example
        // "<time>_route_<user>_<project>".
        final String fileName = DateUtil.getCompactDateTimeNow()
                + "_route_" + user + projectId;

        // Sanitized before the extension is appended, so ".pdf" is always kept intact.
        return FileUtil2.sanitizeFileName(fileName) + ".pdf";
    }

    /**
     * @param srs source-reference-system valid for the context client setting.
     * @param res resolution valid for the context client setting
     * @param unit length unit valid for the context client setting.
     * @param markupClient client markup
     * @return map frame around the first markup element; empty if there are no markup elements
     */
    default Optional<MapFrame> createMarkupView(ISpatialReference srs, IResolution res,
            ILengthUnit unit, MARKUP_Client markupClient) {

        // Covers both a null and an empty element list.
        if (CollectionUtils.isEmpty(markupClient.getMARKUP_ELEMENTS())) {
            return Optional.empty();
        }
        // Only the first markup element sets the view; all other elements are ignored.
        final EnvelopeSyn envelope = PointColl
                .parseCommGeometry(markupClient.getMARKUP_ELEMENTS().get(0).getGEOMETRY(), srs,
                        RequestContext.getInstance())
                .getEnvelope();
        // scale about 6%
        final double scale = 1.06d;
        // Each side grows by 6%, e.g. a 1000 x 500 envelope becomes 1060 x 530 around the same
        // center.
        final double w = envelope.getWidth() * scale;
        final double h = envelope.getHeight() * scale;
        final EnvelopeSyn paddedEnvelope = EnvelopeSyn.getPaddedEnvelope(envelope.getCenter(),
                envelope.getSpatialReference(),
                w, h, Angles.zero());
        // Fixed output size of 1500 x 927 pixels, roughly 1.62:1, whatever the markup's aspect
        // ratio.
        final int width = 1500;
        final int height = 927;
        // The center and scale are fitted so the padded envelope fits the fixed pixel size at the
        // given resolution and unit.
        final Center center = MapViewUtils.centerFromEnvelope(paddedEnvelope,
                Angles.zero(),
                res, unit, width, height);

        return Optional.of(new MapFrame(center, width, height, res, unit));
    }
}

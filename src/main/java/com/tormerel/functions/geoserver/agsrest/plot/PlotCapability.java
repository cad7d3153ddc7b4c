/*
 * Loads the print layouts of a map service and keeps them as PrintLayouts. getCapabilities calls
 * the inherited ensureLoaded while nothing is cached. loadVersion runs a PlotVersionLayoutsOp,
 * builds a PrintLayout for each layout in its answer, skipping and logging the ones that fail, and
 * requires at least one to succeed. It then parses the version, stores the layouts together with
 * that version and returns the version.
 */
package com.tormerel.functions.geoserver.agsrest.plot;

import com.tormerel.comm.beans.plot.LAYOUT;
import com.tormerel.comm.beans.plot.LAYOUTS;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.print.layout.PrintLayout;
import com.tormerel.functions.geoserver.agsrest.map.print.layout.PrintLayouts;
import com.tormerel.functions.geoserver.agsrest.map.plot.PlotVersionLayoutsOp;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;

public class PlotCapability extends RestCapabilityLoader<MapServiceRest> {

    private PrintLayouts capabilities;

    public PlotCapability(final MapServiceRest host) {
        super(host, CapabilityType.SYN_WEBOFFICE_PLOT);
    }

    public PrintLayouts getCapabilities() {
        // Still null after ensureLoaded if loading failed or was not run, so callers can receive
        // null.
        if (this.capabilities == null) {
            this.ensureLoaded();
        }
        return this.capabilities;
    }

    @Override
    protected VersionNumberMisc loadVersion() {
        try {
            final PlotVersionLayoutsOp op = new PlotVersionLayoutsOp(this.getService());
            op.execute();
            // Layouts that fail to parse are skipped, so the list may be shorter than the answer.
            final List<PrintLayout> templates = this.buildTemplates(op);
            // An answer whose layouts all failed is treated as an error, not as an empty
            // capability.
            if (templates.isEmpty()) {
                throw ThrowableUtil.wrap("no print template was initializable (service: " + this.getEndpointUrl() + "), please check the previously logged failure descriptions. if there are repeated errors like \"no pixel size available for layout\", this may point to an invalid state of the plot component service. in this case please check the component service's identity setting.", (Throwable) null);
            }
            final VersionNumberMisc version = parseVersion(op);
            // Set only on success; any exception above leaves the field unchanged.
            this.capabilities = new PrintLayouts(this.getService(), version, templates);
            return version;
        } catch (Exception e) {
            // Wraps every failure, including the no-template error above, with the endpoint URL.
            throw ThrowableUtil.wrap("FAILED :: loading plot capability (" + this.getEndpointUrl() + ")", e);
        }
    }

    private List<PrintLayout> buildTemplates(PlotVersionLayoutsOp op) {
        LAYOUTS layouts = op.getLayouts();
        List<PrintLayout> allTemplates = new ArrayList<>();
        for (LAYOUT layout : layouts.getLAYOUTS()) {
            try {
                allTemplates.add(new PrintLayout(layout));
            } catch (UncheckedException e) {
                if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
                    ThrowableUtil.logWarn(Logs.GEOSERVER,
                            "FAILED :: parsing plot templates (service: " + this.getEndpointUrl() + ", layout: "
                                    + layout.getPrintpage() + ")", e);
                }
            }
        }
        return allTemplates;
    }

    private static VersionNumberMisc parseVersion(PlotVersionLayoutsOp op) {
        return VersionNumberMisc.parse(op.getVersionInfo().getVersion());
    }
}

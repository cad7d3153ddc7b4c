/*
 * Offers static helpers that look up a legend bundle for a map server service in the current
 * user's language and report whether it has a resource path, return that path, or return a
 * localized text by key. The request handler itself only writes a debug log entry and adds nothing
 * to the response.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_MULTILANG_LEGEND_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.impl.propsbundle.MultilangLegend;

import java.nio.file.Path;

public class MultilangLegendController extends AbstractRequestHandler {

    public void fillMultilangLegend(final GET_MULTILANG_LEGEND_Client clientRequest, final RES_Client clientResponse) {
        Logs.CONFIG.debug("process");
    }

    public static boolean isAvailable(MapServerService mapService) {
        // A service counts as available only when its bundle for the user's language has a
        // resource path.
        return getPropsBundle(mapService).hasResourcePath();
    }

    public static Path getLegendPath(MapServerService mapService) {
        return getPropsBundle(mapService).getResourcePath();
    }

    public static String getLocalizedText(MapServerService mapService, String key) {
        return getPropsBundle(mapService).getText(key);
    }

    private static MultilangLegend getPropsBundle(MapServerService mapService) {
        // The user's language is resolved anew on each helper call, so results follow the language
        // of the calling session.
        final LanguageResolver languageResolver = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
        final MultilangLegend multilangLegend = MultilangLegend.getInstance(mapService,
                languageResolver.getUserLanguage());
        return multilangLegend;
    }

    @Override
    public void process(Request request, RES_Client response) {
        this.fillMultilangLegend((GET_MULTILANG_LEGEND_Client) request, response);
    }
}

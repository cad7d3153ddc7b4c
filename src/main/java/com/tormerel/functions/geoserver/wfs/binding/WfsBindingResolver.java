/*
 * Maps a package name to a new XmlBinder by prefix. WFS 1.1.0 packages get WfsJaxbContext, 2.0.0
 * packages get Wfs20JaxbContext, and any other name throws UncheckedException.ns.
 */
package com.tormerel.functions.geoserver.wfs.binding;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.xml.bind.XmlBinder;
import com.tormerel.functions.geoserver.wfs.context.WfsJaxbContext;
import com.tormerel.functions.geoserver.wfs.context2.Wfs20JaxbContext;

public class WfsBindingResolver {

    private WfsBindingResolver() {
    }

    public static XmlBinder getBinding(final String pkg) {
        // startsWith also matches subpackages, for example "net.opengis.wfs.v_2_0_0.filter" yields
        // Wfs20JaxbContext. Each call creates a new context.
        if (pkg.startsWith("net.opengis.wfs.v_1_1_0"))
            return new WfsJaxbContext();
        else if (pkg.startsWith("net.opengis.wfs.v_2_0_0"))
            return new Wfs20JaxbContext();
        else
            throw UncheckedException.ns(("Not supported WFS package: " + pkg));
    }
}

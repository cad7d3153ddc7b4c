/*
 * Builds the meta info list sent to the client: one entry holding the build version under
 * "version", then one holding the license value under "mw_lic". The license comes from the
 * LicenseHolder supplied by the application injector, so the injector must be set up before create
 * is called.
 */
package com.tormerel.functions.controller.metainfo;

import com.tormerel.comm.beans.wocomm_cs.METAINFOS_Client;
import com.tormerel.comm.beans.wocomm_cs.METAINFO_Client;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.license.LicenseHolder;

public class MetaInfos {

    private static final String VERSION_KEY = "version";
    private static final String LICENSE_KEY = "mw_lic";

    private MetaInfos() {
    }

    public static METAINFOS_Client create() {
        METAINFOS_Client metainfos = new METAINFOS_Client();
        metainfos.getMETAINFOS().add(newEntry(VERSION_KEY, BuildInfo.BUILD_VERSION.toString()));

        LicenseHolder holder = InjectorHolder.getInjector().getInstance(LicenseHolder.class);
        metainfos.getMETAINFOS().add(newEntry(LICENSE_KEY, String.valueOf(holder.getLicense().getValue())));

        return metainfos;
    }

    private static METAINFO_Client newEntry(String key, String value) {
        METAINFO_Client meta = new METAINFO_Client();
        meta.setKey(key);
        meta.setValue(value);
        return meta;
    }
}

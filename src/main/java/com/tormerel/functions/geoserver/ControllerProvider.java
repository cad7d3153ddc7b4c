/*
 * Default methods that let an implementing class fetch a MapInfoFactory, a TocServiceFactory or a
 * TocBuilder from the injector held by InjectorHolder. Each call asks the injector again, and the
 * interface keeps no state of its own.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.controller.clientservice.MapInfoFactory;
import com.tormerel.functions.controller.clientservice.TocBuilder;
import com.tormerel.functions.controller.clientservice.TocServiceFactory;

public interface ControllerProvider {

    default MapInfoFactory getEditController() {
        return InjectorHolder.getInjector().getInstance(MapInfoFactory.class);
    }

    default TocServiceFactory getQueryController() {
        return InjectorHolder.getInjector().getInstance(TocServiceFactory.class);
    }

    default TocBuilder getDrawController() {
        return InjectorHolder.getInjector().getInstance(TocBuilder.class);
    }

}

package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.data.GenIdentifier;
import com.tormerel.functions.impl.editing.editability.EditabilityProvider;

/**
 * A layer or table of an ArcGIS REST service whose editability is read from its service (see
 * {@link RestTableLayer}).
 */
public interface ServiceLayer {

    String getName();

    AgsRestDataStore<?> getQueryableService();

    GenIdentifier getNewGenIdentifier();

    void setEditabilityInfo(EditabilityProvider editability);
}

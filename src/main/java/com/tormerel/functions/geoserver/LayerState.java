/*
 * Contract that exposes a Type_Dynamic_Layer_Syn bean and a DynamicLayer through separate getters.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;

/**
 * LayerState.
 */
public interface LayerState<T> {

    Type_Dynamic_Layer_Syn getDynamicLayer();
    DynamicLayer<?> getLayer();
}

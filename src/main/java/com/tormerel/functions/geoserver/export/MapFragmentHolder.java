/*
 * Exposes a map fragment of a given subtype together with its scale and labelling engine.
 */
package com.tormerel.functions.geoserver.export;

import com.tormerel.comm.beans.ssc.Type_Labelling_Engine;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment;

public interface MapFragmentHolder<F extends Type_Map_Fragment> {

    public F getFragment();

    public Double getScale();

    public Type_Labelling_Engine getLabellingEngine();
}

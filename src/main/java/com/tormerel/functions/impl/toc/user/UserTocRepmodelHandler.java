/*
 * Reads and applies the representation model and basemap state of a user TOC context, and holds a
 * State_Repmodel parameter through ParameterHolder. applyRepmodel reports its outcome as a
 * boolean, while applyBasemap returns nothing.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.State_Basemap_Model;
import com.tormerel.comm.beans.wocomm_cs.State_Repmodel;
import com.tormerel.functions.impl.ParameterHolder;

public interface UserTocRepmodelHandler extends ParameterHolder<State_Repmodel> {

    State_Repmodel getRepmodelState(UserTocContext context);

    State_Basemap_Model getBasemapState(UserTocContext context);

    boolean applyRepmodel(UserTocContext context, String name, State_Repmodel state);

    void applyBasemap(UserTocContext context, State_Basemap_Model state);

}

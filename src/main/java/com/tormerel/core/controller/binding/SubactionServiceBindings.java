/*
 * Declares two @Named variants, common and synservice. Each one builds a QueryDescription from an
 * AuthorizableUserLayer and a Subaction_List, the way a factory with call-time arguments does.
 */
package com.tormerel.core.controller.binding;

import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

import javax.inject.Named;

public interface SubactionServiceBindings {
  
  @Named("common")
  QueryDescription common(AuthorizableUserLayer userLayer, Subaction_List arcgisServices);
  
  @Named("synservice")
  QueryDescription synservice(AuthorizableUserLayer userLayer, Subaction_List arcgisServices);

}

/*
 * Marker interface binding a resource agent to user layers, with a self-referencing type parameter
 * for the agent type.
 */
package com.tormerel.core.layers.auth;

import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.functions.data.layer.user.UserLayer;

public interface LayerAuthorizerSource<L extends UserLayer, A extends LayerAuthorizerSource<L, A>> extends ResourceAgent<L, A> {}

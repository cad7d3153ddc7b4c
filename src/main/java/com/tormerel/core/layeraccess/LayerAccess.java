package com.tormerel.core.layeraccess;

import com.tormerel.core.resource.ResourceFilter;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.layers.auth.LayerAuthorizerSource;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.List;
import java.util.Optional;

/**
 * accessor for the group layers of a project.
 * 
 * <p>
 * some methods give access to layers filtered by an authorizable action: 
 * <ul>
 * <li>{@link #getLayers(EAuthorizableAction)}</li>
 * </ul>
 * or by an authorizable action and a map service:
 * <ul>
 * <li>{@link #getLayersFor(EAuthorizableAction, MapService)}</li>
 * <li>{@link #findLayer(EAuthorizableAction, MapService, String)}</li>
 * </ul>
 * or give access to all layers and resolve a single one:
 * <ul>
 * <li>{@link #getResources()}
 * <li>{@link #resolveLayer(AuthorizableUserLayer)}
 * </ul>
 * </p>
 */
public interface LayerAccess extends LayerAuthorizerSource<AuthorizableUserLayer, LayerAccess> {
    
	@Override
    default Class<LayerAccess> getClassType() {
        return LayerAccess.class;
    }
    
    /**
     * Lists every layer; ANY is the action passed to getLayers, so access to resources goes
     * through the same filtering path as an explicit action.
     */
    @Override
    default List<AuthorizableUserLayer> getResources(){
		return getLayers(EAuthorizableAction.ANY);
    }
    
    /**
     * Returns the layers accepted by the given action.
     */
    public List<AuthorizableUserLayer> getLayers(EAuthorizableAction filter);
    
    /**
     * Returns the layers whose data source equals the given service and that the action accepts.
     */
    public List<AuthorizableUserLayer> getLayersFor(EAuthorizableAction filter, MapService<? extends ServiceMarker> rez);
    
    /**
     * Finds the first layer of the given service whose native identifier equals the given one and
     * that the action accepts; empty if none matches.
     */
    public Optional<AuthorizableUserLayer> findLayer(EAuthorizableAction action, MapService<?> project, String layer);

    /**
     * resolves the authorized layer belonging to the given {@link AuthorizableUserLayer},
     * or delivers the given layer itself if there is none
     * 
     */
	AuthorizableUserLayer resolveLayer(AuthorizableUserLayer layerInfo);

	/** The layer of this access that stands for the given layer; same as {@link #resolveLayer(AuthorizableUserLayer)}. */
	default AuthorizableUserLayer findLayer(AuthorizableUserLayer layer) {
		return resolveLayer(layer);
	}


	/** Same as {@link #getLayers(EAuthorizableAction)}. */
	default List<AuthorizableUserLayer> accessFor(EAuthorizableAction action) {
		return getLayers(action);
	}

	/** Same as {@link #getLayers(EAuthorizableAction)}. */
	default List<AuthorizableUserLayer> forAction(EAuthorizableAction action) {
		return getLayers(action);
	}

	/** Same as {@link #getLayers(EAuthorizableAction)}. */
	default List<AuthorizableUserLayer> forProject(EAuthorizableAction action) {
		return getLayers(action);
	}

	/** Same as {@link #getLayers(EAuthorizableAction)}. */
	default List<AuthorizableUserLayer> getAuthorizedLayers(EAuthorizableAction action) {
		return getLayers(action);
	}

	/** Same as {@link #getLayers(EAuthorizableAction)}. */
	default List<AuthorizableUserLayer> getAuthorizedFor(EAuthorizableAction action) {
		return getLayers(action);
	}

	/** Same as {@link #getLayers(EAuthorizableAction)}. */
	default List<AuthorizableUserLayer> getLayersByAction(EAuthorizableAction action) {
		return getLayers(action);
	}

	/** Same as {@link #getLayers(EAuthorizableAction)}. */
	default List<AuthorizableUserLayer> layersFor(EAuthorizableAction action) {
		return getLayers(action);
	}

	/** Same as {@link #getLayers(EAuthorizableAction)}. */
	default List<AuthorizableUserLayer> listLayers(EAuthorizableAction action) {
		return getLayers(action);
	}

	/** Same as {@link #getLayersFor(EAuthorizableAction, MapService)}. */
	default List<AuthorizableUserLayer> listLayersOf(EAuthorizableAction action, MapService<? extends ServiceMarker> service) {
		return getLayersFor(action, service);
	}

	/** Same as {@link #findLayer(EAuthorizableAction, MapService, String)}. */
	default Optional<AuthorizableUserLayer> findAccess(EAuthorizableAction action, MapService<?> service, String layer) {
		return findLayer(action, service, layer);
	}

	/** Same as {@link #findLayer(EAuthorizableAction, MapService, String)}. */
	default Optional<AuthorizableUserLayer> findUserLayer(EAuthorizableAction action, MapService<?> service, String layer) {
		return findLayer(action, service, layer);
	}

	/** Same as {@link #getLayers(EAuthorizableAction)}. */
	default List<AuthorizableUserLayer> listByAction(EAuthorizableAction action) {
		return getLayers(action);
	}

	/** Same as {@link #getLayers(EAuthorizableAction)}. */
	default List<AuthorizableUserLayer> getAuthorized(EAuthorizableAction action) {
		return getLayers(action);
	}

    /** Same as {@link #getResources()}: every layer. */
    default List<AuthorizableUserLayer> getLayers() {
        return getResources();
    }

    /** Same as {@link #getLayers(EAuthorizableAction)}: the layers an edit layer is created from. */
    default List<AuthorizableUserLayer> createLayer(EAuthorizableAction action) {
        return getLayers(action);
    }
}

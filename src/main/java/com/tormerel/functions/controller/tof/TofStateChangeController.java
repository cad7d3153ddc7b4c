package com.tormerel.functions.controller.tof;

import com.tormerel.comm.beans.wocomm_cs.GET_CLUSTER_DATA_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_TOF_STATECHANGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Tof_Param;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.ClusterDataHandler;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.executor.OptionalUtil;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.layer.FilterLayerReference;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.filtering.user.filter.lookup.ParameterizedFilter;
import com.tormerel.functions.impl.filtering.user.filter.lookup.FilterParameter;
import com.tormerel.functions.impl.filtering.user.filter.lookup.DelimitedLookupFilter;
import com.tormerel.functions.impl.filtering.user.filter.domain.DomainFilter;

import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Handles requests like SET_TOF_STATECHANGE. It is responsible for changing the filter settings of the current {@link UserFilterSet}
 * of the user session, based on the current request.
 * More precise, the following actions are performed:
 * <ul>
 * 		<li>If a {@link ParameterizedFilter} instance that matches the reference is found and the request holds parameters,
 * 			its active state and parameters are set.</li>
 * 		<li>If no domainvalue is present within the request, the active state of the referenced filter is set.</li>
 * 		<li>If a valid domainvalue is present within the request and the filter instance matching the reference is an
 * 			instance of {@link DomainFilter}, the domainvalue is applied to the concerning {@link DomainFilter}.</li>
 * </ul>
 */
public class TofStateChangeController extends AbstractRequestHandler {

	/**
	 * Sets the filter state to the given filters and all domainvalue and parameter
	 * settings that are held within the given request.
	 * This implies that if a {@link ParameterizedFilter} instance matching the referenced filter
	 * is found, all currently held parameters will be removed and only the given parameters held
	 * within the given request are applied. The referenced {@link ParameterizedFilter} instance
	 * is set to active or inactive depending on the active flag of the request.
	 * @param client the incoming request
	 * @param response the response, may be null
	 */
	public void handleStateChange(SET_TOF_STATECHANGE_Client client, RES_Client response) {
		// A missing id is rejected before the session is read, so the later lookup by id never
		// runs with null.
		if(client.getId_Filter() == null) {
			throw ThrowableUtil.wrap("no filter id specified in client request", null);
		}
		applyStateChange(client, response);
	}

	/**
	 * Exactly one of the updater or the not-found error runs; both end in an exception or a
	 * completed update, never a silent no-op.
	 */
	private static void applyStateChange(SET_TOF_STATECHANGE_Client client, RES_Client response) {
		Optional<UserFilterSet> userTofOptional = SessionUserFilters.current();
		if(!userTofOptional.isPresent()) {
			throw ThrowableUtil.wrap("no UserTof in session, however Handler_TOF expects UserTof to be in session", null);
		}
		OptionalUtil.ifPresentOrElse(userTofOptional.get().findFilter(client.getId_Filter()), createFilterUpdater(client, response), filterNotFoundError(client));
	}

	/**
	 * Branch order matters: a parameterized filter with parameters takes precedence even when the
	 * request also carries a domain value, which is then ignored.
	 */
	private static Consumer<AbstractFilterCollection<?, ?>> createFilterUpdater(SET_TOF_STATECHANGE_Client client, RES_Client response) {
		return (filter) -> {
			if(matchesParamFilter(filter, client)) {
				applyParams(client, (ParameterizedFilter)filter);
			} else if(!hasDomainValue(client)) {
				setFilterActive(client, (AbstractFilterCollection<?, ?>)filter);
			} else {
				applyDomainValue(client, filter);
			}
			// Runs after every branch that did not throw, so a failed domain value update never
			// triggers a cluster refresh.
			refreshClusterData(filter, response);
		};
	}

	/**
	 * Raised from inside the lambda, so the unknown id surfaces to the caller of
	 * handleStateChange.
	 */
	private static Runnable filterNotFoundError(SET_TOF_STATECHANGE_Client client) {
		return () -> {
			throw ThrowableUtil.wrap("failed to get filter with the specified filter id ("+client.getId_Filter()+")", null);
		};
	}

	/**
	 * An empty parameter list falls through to the plain active or domain value handling, so
	 * existing parameters are kept in that case.
	 */
	private static boolean matchesParamFilter(AbstractFilterCollection<?, ?> filter, SET_TOF_STATECHANGE_Client client) {
		return filter instanceof ParameterizedFilter
		        && !client.getParams().isEmpty();
	}

	private static void applyParams(SET_TOF_STATECHANGE_Client client, ParameterizedFilter paramterizedFilter) {
		// A null active flag counts as inactive rather than failing.
		paramterizedFilter.setActive(Boolean.TRUE.equals(client.isActive()));
		// Clearing first makes the request replace, not merge, the applied parameters; parameters
		// absent from the request are dropped.
		paramterizedFilter.getAppliedParameters().clear();
		for(Tof_Param param : client.getParams()) {
			applyParam(paramterizedFilter, param);
		}
	}

	private static void applyParam(ParameterizedFilter paramterizedFilter, Tof_Param param) {
		FilterParameter filterParameter = paramterizedFilter.getParameter(param.getId());
		// Parameter ids unknown to the filter are skipped silently, so one bad id does not reject
		// the whole request.
		if(filterParameter != null) {
			paramterizedFilter.setParameterValue(filterParameter, formatParamValue(filterParameter, param));
		}
	}

	/**
	 * Lookup parameters are resolved through the delimited lookup; all others pass the raw values
	 * string through unchanged.
	 */
	private static String formatParamValue(FilterParameter filterParameter, Tof_Param param) {
		if(filterParameter.isLookup()) {
			return new DelimitedLookupFilter(filterParameter).resolveValues(param.getValues());
		} else {
			return param.getValues();
		}
	}

	private static boolean hasDomainValue(SET_TOF_STATECHANGE_Client client) {
		return client.getId_Domainvalue() != null;
	}

	private static void setFilterActive(SET_TOF_STATECHANGE_Client client, AbstractFilterCollection<?, ?> filter) {
		filter.setActive(Boolean.TRUE.equals(client.isActive()));
	}

	private static void applyDomainValue(SET_TOF_STATECHANGE_Client client, AbstractFilterCollection<?, ?> filter) {
		if(filter instanceof DomainFilter) {
			((DomainFilter)filter).setDomainValueActive(client.getId_Domainvalue(), Boolean.TRUE.equals(client.isActive()));
			// Activating a domain value also activates the filter, but deactivating one leaves the
			// filter active even if no domain value remains.
			if(Boolean.TRUE.equals(client.isActive())) {
				filter.setActive(true);
			}
		} else {
			throw ThrowableUtil.wrap("invalid filter class for setting a domain value setting ("
				+client.getId_Filter()+","
				+filter.getClass()+")", null);
		}
	}

	/**
	 * Refreshes the cluster data, depending on the availability of any IN - clause which includes the affected comp group identifier.
	 * @param filter the changed filter
	 * @param response the response, may be null
	 */
	private static void refreshClusterData(AbstractFilterCollection<?, ?> filter, RES_Client response){

		// Do not refresh if the client did not set a response.
		if(response == null) return;
		// One layer with a comp group id is enough; the loop stops at the first match so the
		// cluster data is requested at most once.
		boolean containsAnyInClauseWithCompgroupId = false;
		for(FilterLayerReference layerProvider : filter.getLayerReferences()){
			UserLayer layer = layerProvider.getLayer();
			if(layer instanceof AuthorizableUserLayer && ((AuthorizableUserLayer)layer).getCompGroupId().isPresent()){
				containsAnyInClauseWithCompgroupId = true;
				break;
			}
		}
		if(containsAnyInClauseWithCompgroupId){
			RequestProcessorFactory.getHandler(ClusterDataHandler.class).handleClusterData(new GET_CLUSTER_DATA_Client(), response);
		}

	}

	/**
	 * Re-applies the parameter values of all active filters of the session.
	 */
	public static void syncSessionFilters() {
		// Without a filter set in the session this does nothing.
		SessionUserFilters.current().ifPresent(sessionFilters -> {
			for(AbstractFilterCollection<?, ?> filter : sessionFilters.getFilters()) {
				syncFilter(filter);
			}
		});
	}

	/**
	 * Syncs a single {@link AbstractFilterCollection}
	 * @param filter the filter to sync
	 */
	private static void syncFilter(AbstractFilterCollection<?, ?> filter) {
		// Inactive filters are skipped, so their parameters are not re-applied.
		if(filter.isActive()) {
			SET_TOF_STATECHANGE_Client client = new SET_TOF_STATECHANGE_Client();
			client.setActive(true);
			client.setId_Filter(filter.getIdentifier());
			Map<String, String> params = filter.getParameterValues();
			for(Map.Entry<String, String> entry : params.entrySet()) {
				// Entries with null values are left out so they do not reach the request as
				// parameters.
				if(params.get(entry.getKey()) != null) {
					addParam(entry, client);
				}
			}
			// A filter with no non-null parameter would otherwise fall into the plain active
			// branch, so it is not resent. A null response skips the cluster refresh for each
			// synced filter.
			if(!client.getParams().isEmpty()) {
				RequestProcessorFactory.getHandler(TofStateChangeController.class).handleStateChange(client, null);
			}
		}
	}

	/**
	 * Adds a single map entry as parameter to the request.
	 * @param entry the parameter id and values
	 * @param client the request receiving the parameter
	 */
	private static void addParam(Map.Entry<String, String> entry, SET_TOF_STATECHANGE_Client client) {
		Tof_Param param = new Tof_Param();
		param.setId(entry.getKey());
		param.setValues(entry.getValue());
		// Relies on getParams returning the live list of the request.
		client.getParams().add(param);
	}

	@Override
	public void process(Request request, RES_Client response) {
		// The cast fails for any other request type, so this handler must only be registered for
		// SET_TOF_STATECHANGE.
		handleStateChange((SET_TOF_STATECHANGE_Client)request, response);
	}

}

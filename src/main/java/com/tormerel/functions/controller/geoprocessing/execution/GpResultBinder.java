package com.tormerel.functions.controller.geoprocessing.execution;

import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.comm.beans.geop.Type_Feature_Service_Url;
import com.tormerel.comm.beans.geop.Type_Gp_Feature_Service_Url;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisJsonBinder;
import com.tormerel.functions.geoserver.agsrest.gpparam.DataType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.impl.geoprocessing.GpParameter;
import com.tormerel.functions.impl.geoprocessing.GpParameterMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * transforms client input into server input
 */
class GpResultBinder {

	private GpResultBinder() {
	}

	/**
	 * transforms client request values for this proxy into server-compatible values
	 * 
	 * @param serviceParameters list of all available parameters provided by this
	 *                          service
	 * @param requestParameters list of geoprocessing parameter list with filtering
	 *                          required
	 * @return object with all parameters and their values
	 */
	static GpParameterMap bind(List<GpParameter2> serviceParameters, List<PARAMETER_Client> requestParameters) {
		// Only service parameters that appear in serviceParameters are bound; client values whose
		// name matches no service parameter are dropped. A service parameter with no matching
		// client value is left out of the map, except for multi-value and feature record set
		// parameters.
		GpParameterMap result = new GpParameterMap();
		for (GpParameter2 serviceParam : serviceParameters) {
			// The stream is single-use, so each branch below consumes it exactly once.
			Stream<String> allClientValues = filterClientParams(requestParameters, serviceParam);
			if (serviceParam.getDataType() == DataType.MULTI_VALUE) {
				Type_Mixed_Value_Complex newValue;
				// For a required multi-value parameter the client sends one "1"/other flag per
				// option in option order, not the option texts themselves.
				if (serviceParam.isRequired()) {
					newValue = toMultiValue(allClientValues.collect(Collectors.toList()), serviceParam);
				} else {
					// An optional multi-value parameter takes the client values as given; zero
					// matching values still produces an entry.
					newValue = serviceParam.setValues(
							allClientValues.toArray(String[]::new));
				}
				result.put(new GpParameter(serviceParam.getIdentifier(), newValue));

			} else if (serviceParam.getValueType() == DataType.FEATURE_RECORDSET_LAYER) {
				// mixed client types such as AGS url or drawn polygon supported for parameter of
				// type 'Feature Record Set Layer'
				List<String> clientValues = allClientValues.collect(Collectors.toList());

				// a service URL is only considered for a single client value
				if (clientValues.size() == 1) {
					// first try AGS request URL...
					String clientValue = clientValues.iterator().next();
					Optional<Type_Gp_Feature_Service_Url> serverParameter = SpatialAnalysisJsonBinder
							.parseUrl(clientValue).map(GpResultBinder::toGpServiceUrl);
					if (serverParameter.isPresent()) {
						result.put(new GpParameter(serviceParam.getIdentifier(), serverParameter.get()));
						// Skips the drawn-feature fallback so the parameter is not put twice.
						continue;
					}
				}
				// ... failing that, try drawn features (bound as Featurerecordset) as input
				serviceParam.getParsedValues(clientValues)
						.ifPresent(recordSet -> result.put(new GpParameter(serviceParam.getIdentifier(), recordSet)));

			} else {
				// Single-value types keep only the first matching client value; later duplicates
				// are ignored.
				allClientValues.findFirst().ifPresent(value -> {
					Type_Mixed_Value_Complex newValue = serviceParam.setValues(value);
					result.put(new GpParameter(serviceParam.getIdentifier(), newValue));
				});
			}
		}
		return result;
	}

	private static Type_Gp_Feature_Service_Url toGpServiceUrl(Type_Feature_Service_Url newContent) {
		Type_Gp_Feature_Service_Url newServiceInput = new Type_Gp_Feature_Service_Url();
		newServiceInput.setUrl(newContent.getUrl());
		newServiceInput.setFilter(newContent.getFilter());
		newServiceInput.setServiceToken(newContent.getServiceToken());
		// The bean is registered as its own complex value, so callers reading the complex part get
		// the URL bean back.
		newServiceInput.setComplex(newServiceInput);
		return newServiceInput;
	}

	private static Stream<String> filterClientParams(List<PARAMETER_Client> clientParams, GpParameter2 serviceParam) {
		// Name matching is exact and case-sensitive; a client parameter with a null name throws
		// here.
		return clientParams.stream().filter(client -> client.getName().equals(serviceParam.getIdentifier()))
				.map(PARAMETER_Client::getValue);
	}

	private static Type_Mixed_Value_Complex toMultiValue(List<String> selectedValuesBoolean,
			GpParameter2 serviceParam) {
		List<String> selected = selectByFlags(selectedValuesBoolean, serviceParam);
		return serviceParam.setValues(selected.toArray(new String[selected.size()]));
	}

	/**
	 * from a list of Boolean inputs and all available options, determine the
	 * selected options
	 * 
	 * @param selectedValuesBoolean boolean list; each entry specifies whether the
	 *                              n-th option was selected
	 * @param serviceParam          the parameter to bind
	 * @return the list of selected options
	 */
	protected static List<String> selectByFlags(List<String> selectedValuesBoolean, GpParameter2 serviceParam) {
		List<String> selected = new ArrayList<>();
		int i = 0;
		for (String uncheckedString : selectedValuesBoolean) {
			if ("1".equals(uncheckedString)) {
				selected.add(serviceParam.getValues().get(i));
			}
			i++;
		}
		return selected;
	}
}

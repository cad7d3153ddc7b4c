package com.tormerel.core.connectivity.image;

import com.tormerel.comm.beans.wocomm_cs.GET_MAGNIFY_IMAGE_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class MagnifyImageRequest {

	private static final BiConsumer<NvParameter, GET_MAGNIFY_IMAGE_Client> NO_OP = (p, mi) -> {
	};

	private MagnifyImageRequest() {
	}

	/**
	 * The image base is filled first; the target values below are then set on top of it. Names
	 * without a setter in the map are ignored through NO_OP.
	 */
	public static GET_MAGNIFY_IMAGE_Client buildMagnify(ParameterList parameterSet) {
		GET_MAGNIFY_IMAGE_Client magnifyImage = new GET_MAGNIFY_IMAGE_Client();
		ImageBaseBuilder.copyAll(ImageBaseBuilder.buildImageBase(parameterSet), magnifyImage);

		final Map<String, BiConsumer<NvParameter, GET_MAGNIFY_IMAGE_Client>> settersMap = new HashMap<>();
		// Each target value is parsed with Double.valueOf, so a null value throws
		// NullPointerException and a non-numeric one throws NumberFormatException, which stops the
		// whole build. A repeated name sets the value again, so the last one stays.
		settersMap.put("target_scale", doubleSetter(GET_MAGNIFY_IMAGE_Client::setTarget_Scale));
		settersMap.put("target_x", doubleSetter(GET_MAGNIFY_IMAGE_Client::setTarget_X));
		settersMap.put("target_y", doubleSetter(GET_MAGNIFY_IMAGE_Client::setTarget_Y));

		parameterSet.forEach(parameter ->
		settersMap.getOrDefault(parameter.getName(), NO_OP).accept(parameter, magnifyImage));
		return magnifyImage;
	}

	/**
	 * Create a function, which converts the double param into attribute for the
	 * GET_MAGNIFY_IMAGE_Client.
	 * 
	 * @param setterTemplate
	 *            A method reference for the setter for target double attribute.
	 * @return "Consumed" function, which expects two parameters:
	 *         <ol>
	 *         <li>NvParameter - the parameter, which holds the value</li>
	 *         <li>GET_MAGNIFY_IMAGE_Client - the data structure, where setter
	 *         will be fired</li>
	 *         </ol>
	 */
	private static BiConsumer<NvParameter, GET_MAGNIFY_IMAGE_Client> doubleSetter(
			BiConsumer<GET_MAGNIFY_IMAGE_Client, Double> setterTemplate) {
		return bindSetter(doubleReader(), setterTemplate);
	}

	/**
	 * Create a function, which converts the input parameter to the desired
	 * attribute. The caller define the setter template in the arguments.
	 * 
	 * @param reader
	 *            The function allowing parameter reading. Returns the T value.
	 * @param setterTemplate
	 *            A method reference for the setter. A method, which expects T
	 *            as the attribute value.
	 * @return "Consumed" function, which expects two parameters:
	 *         <ol>
	 *         <li>NvParameter - the parameter, which holds the value</li>
	 *         <li>GET_MAGNIFY_IMAGE_Client - the data structure, where setter
	 *         will be fired</li>
	 *         </ol>
	 */
	private static <T> BiConsumer<NvParameter, GET_MAGNIFY_IMAGE_Client> bindSetter(Function<NvParameter, T> reader,
			BiConsumer<GET_MAGNIFY_IMAGE_Client, T> setterTemplate) {
		return (param, toRenew) -> setterTemplate.accept(toRenew, reader.apply(param));
	}

	/**
	 * Reads the raw string value and then parses it as a double, with no fallback for null or
	 * blank input.
	 */
	private static Function<NvParameter, Double> doubleReader() {
		return stringReader().andThen(Double::valueOf);
	}

	private static Function<NvParameter, String> stringReader() {
		return NvParameter::getValue;
	}
}

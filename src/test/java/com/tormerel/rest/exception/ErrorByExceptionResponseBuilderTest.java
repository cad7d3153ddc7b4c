package com.tormerel.rest.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBindingTwo;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.ResponseDto;

import javax.ws.rs.core.Response;

import org.junit.jupiter.api.Test;

/**
 * A webauthor check's error (the OSM check's unavailable service) answers the error body with the
 * message of rest_api/language_restapi_XX.xml in the asked language, English for another one.
 */
class ErrorByExceptionResponseBuilderTest {

	@Test
	void errorAnswersTheLocalizedMessage() {
		TestConfigurationFolder.get(); // the web root src/main/webapp, which holds rest_api/
		final ResponseFactory responses = InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBindingTwo.class));
		final UncheckedException unavailable = new UncheckedException("", null, CLIENT_ERROR_CODE.UNAVAILABLE_MAP_SERVICE, "http://127.0.0.1:9/osm");

		final ErrorDto german = ((ResponseDto) responses.error(unavailable, "de").getEntity()).getErrorDto();
		assertEquals(Response.Status.NOT_FOUND.getStatusCode(), german.getErrorCode());
		assertEquals("Der Dienst wurde nicht gefunden oder ist nicht verfügbar.", german.getErrorDescription());
		assertEquals("The service was not found or is not available.",
				((ResponseDto) responses.error(unavailable, "xx").getEntity()).getErrorDto().getErrorDescription());
	}
}

package com.tormerel.functions.controller.k5label;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.project.TestUserSession;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * K5 labels on the shipped project for a named user (TestUserSession: behind the user management's licence
 * check), whose K5 account (his associated login and password) and group's client id the K5 service stand-in
 * (the map server stand-in's K5 person search) checks: the persons registered at a place, drawn as the label.
 */
class K5LabelJobsTest {

	private static final String K5 = "serveraction=GET_K5_LABEL_FEATURES|scale=5000|type=point|queryresult_id=";

	private static int height(String answer) {
		Matcher image = Pattern.compile("<LABEL_IMAGE height=\"(\\d+)\" url=\"[^\"]*/output/k5_[^\"]*\\.png\" width=\"\\d+\"/>").matcher(answer);
		assertTrue(image.find(), answer);
		return Integer.parseInt(image.group(1));
	}

	@Test
	void k5LabelsShowThePersonsOfThePlaceForTheUsersClient() {
		// the associated password is kept encrypted with the installation's key
		System.setProperty("weboffice.crypto.key", "k5-label-test-key");
		TestProjectSession.open().close();
		String password = InjectorHolder.getInjector().getInstance(EnvironmentCipher.class).encrypt("k5-pw-anna", ApplicationEnvironmentType.WEBOFFICE_UMDB);
		TestUserSession.start("{\"version\": \"10.9.1\", \"users\": [{\"login\": \"anna\", \"password\": \"pw-anna\", \"groups\": [\"clerks\"],"
				+ " \"properties\": {\"USER_ASSOCIATED_LOGIN\": \"k5anna\", \"USER_ASSOCIATED_PASSWORD\": \"" + password + "\"}}],"
				+ " \"groups\": [{\"name\": \"clerks\", \"projects\": [\"demo\"], \"clientId\": \"demo-town\", \"services\": [" + TestUserSession.MAP_SERVICE + "]}]}",
				TestUserSession.AUTHENTICATION);
		TestUserSession anna = TestUserSession.signIn("anna", "pw-anna");

		// the Town Hall (address 1): two persons of her client, three addresses; the Central Station: one person, one address
		String townHall = anna.request("request_id=1|" + K5 + "5|geometry=1822500 6143000;");
		String station = anna.request("request_id=2|" + K5 + "5|geometry=1826000 6141500;");
		String log = TestProjectSession.logOf(() -> anna.request("request_id=3|" + K5 + "77|geometry=1822500 6143000;"));

		assertTrue(townHall.contains("<GEOMETRY featureid=\"1\" geometry=\"1822500 6143000;\" type=\"point\"/>")
				&& townHall.contains("<LABEL_POINT geometry=\"1822500 6143000\"/>"), townHall);
		assertTrue(station.contains("<GEOMETRY featureid=\"2\" geometry=\"1826000 6141500;\" type=\"point\"/>"), station);
		assertTrue(height(townHall) > height(station) + 50, townHall + station);
		assertTrue(log.contains("no K5-specific layer found for result ID: 77"), log);
	}
}

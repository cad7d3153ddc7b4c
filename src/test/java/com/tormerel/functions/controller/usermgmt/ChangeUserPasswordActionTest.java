package com.tormerel.functions.controller.usermgmt;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.project.TestUserSession;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * CHANGE_PASSWORD of a user signed in through /synserver (ChangeUserPasswordAction, UserManager.changePassword), behind
 * the user management's licence check (see TestUserSession).
 */
class ChangeUserPasswordActionTest {

	@Test
	void aUsersNewPasswordIsStoredAndTakesEffectAndAWrongOldPasswordIsRefused() throws Exception {
		Path users = TestConfigurationFolder.get().toPath().resolve("usermanagement.json");
		TestUserSession anna = TestUserSession.signIn("anna", "pw-anna");

		String refused = anna.request("request_id=2|serveraction=CHANGE_PASSWORD|old=pw-bert|new=anna-2");
		assertTrue(refused.contains("<description code=\"SERVER.ERROR.UM_PASSWORD_CAN_NOT_BE_CHANGED\"/>"), refused);
		assertTrue(Files.readString(users).contains("\"login\": \"anna\", \"password\": \"pw-anna\""));

		String changed = anna.request("request_id=3|serveraction=CHANGE_PASSWORD|old=pw-anna|new=anna-2");
		assertFalse(changed.contains("<STATUS"), changed);
		// the user file keeps it hashed
		String file = Files.readString(users);
		assertTrue(file.contains("\"password\": \"pbkdf2$") && !file.contains("anna-2"), file);
		TestUserSession.signIn("anna", "anna-2");
		assertThrows(IllegalStateException.class, () -> TestUserSession.signIn("anna", "pw-anna"));
	}
}

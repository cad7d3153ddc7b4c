package com.tormerel.core.authorization.usermgmt;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.config.appli.Dbconnect;
import com.tormerel.core.config.appli.USERMANAGEMENT_Config;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The user management the start opens (UserManager with the USERMANAGEMENT configuration, its
 * read connection through the injector's DataAccess) runs only with a licence for it: without
 * one it refuses with UM_NO_LICENSE, the code the start and its callers expect, even when the
 * user store itself is readable. No licence ships, so no login gets past this point.
 */
class UserManagerConnectionTest {

	@Test
	void withoutAUserManagementLicenceItRefusesToOpen() throws Exception {
		Path users = TestConfigurationFolder.get().toPath().resolve("usermanagement.json");
		Files.write(users, ("{\"version\": \"99.0.0\", \"groups\": [], \"users\": [{\"login\": \"anna\", \"password\": \"pw\"}]}")
				.getBytes(StandardCharsets.UTF_8));
		Dbconnect read = new Dbconnect();
		// a database of the program's kinds that runs in the test itself (an MS Access file)
		read.setUrl("jdbc:ucanaccess://" + new File(TestConfigurationFolder.get(), "um.accdb").getPath() + ";newdatabaseversion=V2010");
		USERMANAGEMENT_Config config = new USERMANAGEMENT_Config();
		config.setUse(true);
		config.setDBCONNECT_READ(read);
		try {
			UncheckedException refused = assertThrows(UncheckedException.class, () -> new UserManager(config, null));
			assertTrue(refused.isCode(CLIENT_ERROR_CODE.UM_NO_LICENSE));
		} finally {
			Files.delete(users);
		}
	}
}

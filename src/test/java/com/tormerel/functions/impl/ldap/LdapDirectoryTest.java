package com.tormerel.functions.impl.ldap;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.config.appli.JNDI_LDAP_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;
import java.net.InetAddress;
import org.junit.jupiter.api.Test;

class LdapDirectoryTest {

	@Test
	void noUserBaseAndNoNamingContextsGivesTheCodedError() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=org");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		// a root entry that names no naming contexts
		config.setRootDSEEntry(new Entry("", new Attribute("objectClass", "top")));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.startListening();
		try {
			JNDI_LDAP_Config ldap = new JNDI_LDAP_Config();
			ldap.setLdap_Connection_Url("ldap://127.0.0.1:" + server.getListenPort());
			UncheckedException e = assertThrows(UncheckedException.class, () -> new LdapDirectory(ldap));
			assertTrue(e.isCode(LOG_ERROR_CODE.LDAP_BASE_DN_CANNOT_BE_RESOLVED), String.valueOf(e.getCode()));
		} finally {
			server.shutDown(true);
		}
	}
}

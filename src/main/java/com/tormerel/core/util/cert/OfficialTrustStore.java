package com.tormerel.core.util.cert;

public class OfficialTrustStore {

	/* used: return OfficialTrustStore.handleIoError().getPath(); */

	public static Object handleIoError() {
		throw new UnsupportedOperationException("handleIoError");
	}

	/* used: return OfficialTrustStore.loadKeyStore(); */

	public static CertificateStore loadKeyStore() {
		throw new UnsupportedOperationException("loadKeyStore");
	}

	/* used: certificatestore = TruststoreHelper.getTruststore(CacertsSource.CACERTS_OFFICIAL); */

	public void storeKeyStore() {
		throw new UnsupportedOperationException("storeKeyStore");
	}
}
// gen2

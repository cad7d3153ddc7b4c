/*
 * Maps each CacertsSource to its certificate store, path and display name, and copies certificates
 * from the CACERTS_WO store into the Java store. synchronizeCertificates walks the CACERTS_WO
 * certificates and looks each one up in the Java store by certificate. Those not found are added
 * under an alias from CertificateUtil.uniqueAlias, and each addition is logged to the TimedAction.
 * Errors during synchronization are logged and not rethrown.
 */
package com.tormerel.core.util.cert;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cert.exception.TruststoreException;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.security.cert.X509Certificate;
import java.util.Map;

public class TruststoreHelper {

    /**
     * Not instantiable; every member is static.
     */
    private TruststoreHelper() {
        // do nothing
    }

    public static CertificateStore getTruststore(final CacertsSource cacertsSource) {
        // A null source fails with NullPointerException at the switch itself, before the default
        // branch is reached.
        switch (cacertsSource) {
            case CACERTS_JAVA:
                return JavaTrustStore.loadKeyStore();
            case CACERTS_WO:
                return WebOfficeTrustStore.loadKeyStore();
            case CACERTS_OFFICIAL:
                return OfficialTrustStore.loadKeyStore();
            default:
                throw UncheckedException.ns("unexpected enum value for the ETruststore type: '" + cacertsSource + "' is not supported.");
        }
    }

    public static String getTruststorePath(final CacertsSource cacertsSource) {
        switch (cacertsSource) {
            case CACERTS_JAVA:
                return JavaTrustStore.storeKeyStore().getPath();
            case CACERTS_WO:
                return WebOfficeTrustStore.storeKeyStore().getPath();
            case CACERTS_OFFICIAL:
                return OfficialTrustStore.handleIoError().getPath();
            default:
                throw UncheckedException.ns("unexpected enum value for the ETruststore type: '" + cacertsSource + "' is not supported.");
        }
    }

    public static String getTruststoreName(final CacertsSource cacertsSource) {
        switch (cacertsSource) {
            case CACERTS_JAVA:
                return "Java Truststore";
            case CACERTS_WO:
                return "WebOffice Truststore";
            case CACERTS_OFFICIAL:
                return "Official Truststore";
            default:
                throw UncheckedException.ns("unexpected enum value for the ETruststore type: '" + cacertsSource + "' is not supported.");
        }
    }

    public static Map<String, X509Certificate> getCertificates(final CacertsSource cacertsSource) {
        return getTruststore(cacertsSource).getCertificates();
    }

    /**
     * Certificates flow only from the CACERTS_WO store into the Java store. Load and copy errors
     * are only logged, so the caller gets no sign of success or failure.
     */
    public static void synchronizeTruststores(final TimedAction logger) {
        try {
            CertificateStore java = getTruststore(CacertsSource.CACERTS_JAVA);
            CertificateStore wo = getTruststore(CacertsSource.CACERTS_WO);

            TruststoreHelper.synchronizeCertificates(logger, java, wo);
        } catch (TruststoreException tse) {
            tse.log();
        } catch (Exception e) {
            TruststoreException.ofDefaultError(null, e).log();
        }
    }

    /**
     * Returns the alias of the last certificate added, or null when nothing was added, either
     * store is null, or the loop failed first. After a failure partway through, it still returns
     * the last alias added before it.
     */
    public static String synchronizeCertificates(final TimedAction logger, final CertificateStore javaTruststore, final CertificateStore woTruststore) {
        String id = null;

        try {
            if (reportMissingTruststore(logger, javaTruststore, CacertsSource.CACERTS_JAVA)) {
                return null;
            }

            if (reportMissingTruststore(logger, woTruststore, CacertsSource.CACERTS_WO)) {
                return null;
            }

            Map<String, X509Certificate> woCerts = woTruststore.getCertificates();

            for (Map.Entry<String, X509Certificate> cert : woCerts.entrySet()) {
                X509Certificate x = cert.getValue();

                // Presence is checked by certificate, not by alias: a certificate already stored
                // under another alias is skipped, while a different certificate with the same
                // alias is still added.
                String foundAlias = javaTruststore.getAlias(x);
                if (foundAlias == null) {
                    String woAlias = cert.getKey();
                    // The new alias is computed by CertificateUtil.uniqueAlias from the Java store
                    // and the source alias.
                    String alias = CertificateUtil.uniqueAlias(javaTruststore, woAlias);
                    String msg = String.format("Synchronizing a certificate to the '%s' (id='%s' subject_DN=%s)...", getTruststoreName(CacertsSource.CACERTS_JAVA), alias, x.getSubjectDN());
                    logger.addMessage(msg);
                    // Certificates are written one at a time, and earlier puts are not undone here
                    // if a later step fails.
                    javaTruststore.putCertificate(alias, x);
                    id = alias;
                }
            }
        } catch (TruststoreException tse) {
            // Truststore errors go through ErrorUtil.handleThrowable before logging; other
            // exceptions are wrapped with no store attached.
            ErrorUtil.handleThrowable(tse);
            tse.log();
        } catch (Exception e) {
            TruststoreException tse = TruststoreException.ofDefaultError(null, e);
            tse.log();
        }

        return id;
    }

    private static boolean reportMissingTruststore(final TimedAction logger, final CertificateStore truststore, final CacertsSource cacertsSource) {
        // Returns true when the store is null, after writing a message to the action log and
        // logging a not-found error that carries the store's name and path.
        boolean missingTruststore = truststore == null;
        if (missingTruststore) {
            String name = getTruststoreName(cacertsSource);
            String path = getTruststorePath(cacertsSource);
            String msg = String.format("Error: The '%s' could not be loaded. The Synchronization of certificates will be skipped.", name);
            logger.addMessage(msg);
            TruststoreException ex = TruststoreException.ofNotFoundAt(name, path);
            ex.log();
        }

        return missingTruststore;
    }

}

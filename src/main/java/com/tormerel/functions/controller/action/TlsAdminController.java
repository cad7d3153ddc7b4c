package com.tormerel.functions.controller.action;

import com.tormerel.functions.controller.AbstractRequestHandler;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_TLS_ADMIN_Client;
import com.tormerel.comm.beans.wocomm_cs.ObjectFactory;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wocomm_cs.TLS_ADMIN_Client;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.cert.CacertsSource;
import com.tormerel.core.util.cert.CertChainFetcher;
import com.tormerel.core.util.cert.CertificateEntryComparator;
import com.tormerel.core.util.cert.CertificateInfo;
import com.tormerel.core.util.cert.CertificateStore;
import com.tormerel.core.util.cert.CertificateUtil;
import com.tormerel.core.util.cert.OfficialTrustStore;
import com.tormerel.core.util.cert.TrustedCertificate;
import com.tormerel.core.util.cert.TruststoreHelper;
import com.tormerel.core.util.cert.exception.TlsCheckException;
import com.tormerel.core.util.cert.exception.TruststoreException;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.gui.builders2.ClientFactory;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Class handling the TLS admin function on the server side
 */
public class TlsAdminController extends AbstractRequestHandler {
	
	/**
	 * Execute the TLS admin function
	 *
	 * @param aRequest
	 *            the request object from the client
	 * @param aResponse
	 *            the response object to fill with the data for the client
	 */
	public void executeTlsAdmin(GET_TLS_ADMIN_Client aRequest, RES_Client aResponse) {
		// The response bean is attached before any store is loaded, so load errors written into it
		// still reach the client even when the action is later cancelled by an exception.
		final TLS_ADMIN_Client tlsAuth = new ObjectFactory().createTLS_ADMIN_Client();
		aResponse.setTLS_ADMIN(tlsAuth);
		
		// All three stores are loaded on every request; each loader records its own error on the
		// bean and returns null instead of throwing.
		final CertificateStore javaCacerts = loadJavaCacerts(tlsAuth);
		final CertificateStore woCacerts = loadWoCacerts(tlsAuth);
		final CertificateStore officialCacerts = loadOfficialCacerts(tlsAuth);
		
		final Subaction_List subaction = aRequest.getSubaction();
		
		// Only the Java and WO stores are required; a missing official store just means no
		// certificate is marked as officially listed.
		if ((null != javaCacerts) && (null != woCacerts)) {
			if (Subaction_List.TLS___CHECK___CERT.equals(subaction)) {
				checkCertificates(aRequest, tlsAuth, javaCacerts, woCacerts, officialCacerts);
			} else if (Subaction_List.TLS___COPY___TO___WO.equals(subaction)) {
				copyCertificateToWo(aRequest, tlsAuth, javaCacerts, woCacerts);
				fillCertificateList(tlsAuth, javaCacerts, woCacerts, officialCacerts);
			} else if (Subaction_List.TLS___IMPORT___CERT.equals(subaction)) {
				importCertificate(aRequest, tlsAuth, javaCacerts, woCacerts);
				fillCertificateList(tlsAuth, javaCacerts, woCacerts, officialCacerts);
			} else if (Subaction_List.TLS___REMOVE___FROM___BOTH.equals(subaction)) {
				removeFromJavaAndWo(aRequest, tlsAuth, javaCacerts, woCacerts);
				fillCertificateList(tlsAuth, javaCacerts, woCacerts, officialCacerts);
			} else if (Subaction_List.TLS___REMOVE___FROM___WO.equals(subaction)) {
				removeFromWo(aRequest, tlsAuth, javaCacerts, woCacerts);
				fillCertificateList(tlsAuth, javaCacerts, woCacerts, officialCacerts);
			} else {
				fillCertificateList(tlsAuth, javaCacerts, woCacerts, officialCacerts);
			}
			
			// This condition tests a constant rather than the subaction, so the sizes are
			// refreshed after every subaction, picking up changes made by copy, import or removal.
			if (null != Subaction_List.TLS___CHECK___CERT) {
				tlsAuth.setCacerts_Java_Size(javaCacerts.size());
				tlsAuth.setCacerts_Wo_Size(woCacerts.size());
			}
			
			/* Clear truststore loading errors from the session status */
			final StatusTracker instance = StatusTracker.getInstanceFromSession();
			final IErrorCode code = instance.getCode();
			// Only the two truststore loading errors are cleared; having reached this branch, both
			// stores loaded, so those messages no longer apply.
			if ((code == CLIENT_ERROR_CODE.TLS_TRUSTSTORE_NOT_FOUND) || (code == CLIENT_ERROR_CODE.TLS_TRUSTSTORE_INCORRECT_PASSWORD)) {
				instance.clearUserMessage();
			}
		} else {
			/* Action shall be cancelled
			 * - If one of the cacerts could not be loaded
			 * */
			final String errorMsg = translate("SERVER.ERROR.TLS_TRUSTSTORES_CANNOT_BE_LOADED");
			tlsAuth.setError_Message(errorMsg);
			
			/* Cancel the action */
			throw ThrowableUtil.merge(errorMsg, null, CLIENT_ERROR_CODE.DEFAULT);
		}
	}
	
	/**
	 * Load the Java cacerts file
	 *
	 * @param tlsAuth
	 *            the {@link TLS_ADMIN_Client} bean to fill with path, size or error of the file
	 * @return the loaded store or null if it could not be loaded
	 */
	private static CertificateStore loadJavaCacerts(final TLS_ADMIN_Client tlsAuth) {
		CertificateStore javaCacerts = null;
		try {
			javaCacerts = TruststoreHelper.getTruststore(CacertsSource.CACERTS_JAVA);
			tlsAuth.setCacerts_Java_Path(javaCacerts.getPath());
			tlsAuth.setCacerts_Java_Size(javaCacerts.size());
		} catch (final TruststoreException e) {
			ErrorUtil.handleThrowable((Throwable) e);
			tlsAuth.setCacerts_Java_Error_Message(e.getFullDetailMessage());
			tlsAuth.setCacerts_Java_Path(TruststoreHelper.getTruststorePath(CacertsSource.CACERTS_JAVA));
		}
		return javaCacerts;
	}
	
	/**
	 * Load the WO cacerts file
	 *
	 * @param tlsAuth
	 *            the {@link TLS_ADMIN_Client} bean to fill with path, size or error of the file
	 * @return the loaded store or null if it could not be loaded
	 */
	private static CertificateStore loadWoCacerts(final TLS_ADMIN_Client tlsAuth) {
		CertificateStore woCacerts = null;
		try {
			woCacerts = TruststoreHelper.getTruststore(CacertsSource.CACERTS_WO);
			tlsAuth.setCacerts_Wo_Path(woCacerts.getPath());
			tlsAuth.setCacerts_Wo_Size(woCacerts.size());
		} catch (final TruststoreException e) {
			ErrorUtil.handleThrowable((Throwable) e);
			tlsAuth.setCacerts_Wo_Error_Message(e.getFullDetailMessage());
			tlsAuth.setCacerts_Wo_Path(TruststoreHelper.getTruststorePath(CacertsSource.CACERTS_WO));
		}
		return woCacerts;
	}
	
	/**
	 * Load the official cacerts file
	 *
	 * @param tlsAuth
	 *            the {@link TLS_ADMIN_Client} bean to fill with the list date or error of the file
	 * @return the loaded store or null if it could not be loaded
	 */
	private static CertificateStore loadOfficialCacerts(final TLS_ADMIN_Client tlsAuth) {
		CertificateStore certificatestore = null;
		try {
			certificatestore = TruststoreHelper.getTruststore(CacertsSource.CACERTS_OFFICIAL);
			tlsAuth.setOfficial_Ca_List_Date(OfficialTrustStore.storeKeyStore());
		} catch (final TruststoreException e) {
			ErrorUtil.handleThrowable((Throwable) e);
			// A failure of the official store is reported in the WO error field, since the bean
			// has no field of its own for it here.
			tlsAuth.setCacerts_Wo_Error_Message(e.getFullDetailMessage());
		}
		return certificatestore;
	}
	
	/**
	 * Check the TLS certificates
	 *
	 * @param aRequest
	 *            the request containing the entered host and port
	 * @param tlsAuth
	 *            the {@link TLS_ADMIN_Client} bean to fill with all parsed content
	 * @param javaCacerts
	 *            the Java cacerts store
	 * @param woCacerts
	 *            the WO cacerts store
	 * @param officialCacerts
	 *            the official cacerts store, may be null
	 */
	private static void checkCertificates(final GET_TLS_ADMIN_Client aRequest, final TLS_ADMIN_Client tlsAuth, final CertificateStore javaCacerts, final CertificateStore woCacerts, final CertificateStore officialCacerts) {
		/* Try to split the 'ipAdresse' and 'port' if necessary */
		final Pair<String, Integer> pair = CertificateUtil.parseHostAndPort(aRequest.getHost(), aRequest.getPort());
		
		/* IP address or DNS name of the service to check */
		final String ipAdresse = pair.getLeft();
		
		/* The port of the service to check */
		final Integer port = pair.getRight();
		
		/* Fill some result fields client side */
		tlsAuth.setHost(ipAdresse);
		// The port is echoed back as parsed, so a combined "host:port" entry comes back split into
		// host and port.
		tlsAuth.setPort(String.valueOf(port));
		
		try (TimedAction logging = new TimedAction("Testing connection to service to check the TLS certificates", Logs.CONTROLLER)) {
			final CertChainFetcher certFetcher = new CertChainFetcher(ipAdresse, port, javaCacerts, logging);
			final Pair<List<X509Certificate>, TlsCheckException> pairCertListWithException = certFetcher.fetchChain();
			final List<X509Certificate> certList = pairCertListWithException.getLeft();
			final Data_Client listData = ClientFactory.createClient();
			
			// The last element is only looked up when the chain is non-empty; an empty list would
			// fail on index size minus one.
			if (!certList.isEmpty()) {
				addIssuerCertificate(listData, certList, javaCacerts);
			}
			
			int level = 0;
			// The chain is walked from its end, so the root or topmost certificate gets level 1
			// while the index passed along keeps the position in the chain, counted from 1.
			for (int index = certList.size(); index > 0; --index) {
				final X509Certificate cert = certList.get(index - 1);
				final String javacaExistsAlias = javaCacerts.getAlias(cert);
				final String wocaExistsAlias = woCacerts.getAlias(cert);
				
				boolean officialCacertsExists = false;
				// A certificate counts as official only when the official store loaded and holds
				// it; a null store means not official.
				if ((null != officialCacerts) && (null != officialCacerts.getAlias(cert))) {
					officialCacertsExists = true;
				}
				
				listData.getAnies().add(CertificateInfo.toElementWithLevel(cert, index, String.valueOf(++level), javacaExistsAlias, wocaExistsAlias, officialCacertsExists));
			}
			
			tlsAuth.setData(listData);
			
			/* Set an check exception if necessary */
			final TlsCheckException checkException = pairCertListWithException.getRight();
			// A fetch error does not abort the check: the certificates received so far are still
			// listed and the error is shown as check info.
			if (null != checkException) {
				tlsAuth.setCheck_Info(checkException.getFullDetailMessage());
				
				/* Clear a TLS check error from the session status */
				final StatusTracker instance = StatusTracker.getInstanceFromSession();
				// The session error is cleared because the check result now carries the message
				// itself.
				if (instance.getError() instanceof TlsCheckException) {
					instance.clearUserMessage();
				}
			}
		}
	}
	
	/**
	 * Add the root certificate to the list present in the javacacerts file if necessary,but do not add it
	 * to the woceacerts file. If it is not present, try to add a warning entry to the list.
	 *
	 * @param listData
	 *            the list data to add a missing root record to
	 * @param aCertList
	 *            the list of certificates to enriched with a possible missing root certificate if not present
	 * @param javaCacerts
	 *            the Java cacerts store to search the root certificate in
	 */
	private static void addIssuerCertificate(final Data_Client listData, final List<X509Certificate> aCertList, final CertificateStore javaCacerts) {
		final X509Certificate lastInChain = aCertList.get(aCertList.size() - 1);
		final CertificateInfo lastInChainInfo = new CertificateInfo(lastInChain);
		
		/* If the last in chain is not self signed, e.g. the root certificate is missing, then check it's existence and add a warning if really missing */
		if (!lastInChainInfo.isSelfSigned()) {
			// The issuer of the last certificate is looked up in the Java store; null means no
			// root was found in the Java store.
			final X509Certificate rootCert = findIssuerInStore(javaCacerts, lastInChain);
			
			if (null != rootCert) {
				/* Add missing root certificate to collection if found */
				aCertList.add(rootCert);
			} else {
				/* Add a missing root record if the root certificate could not be found */
				listData.getAnies().add(CertificateInfo.missingRootRecord());
			}
		}
	}
	
	/**
	 * Search the given store for the certificate that issued the given certificate.
	 *
	 * @param aStore
	 *            the store to search in
	 * @param aCert
	 *            the certificate whose issuer is searched
	 * @return the issuing certificate or null if none could be found
	 */
	private static X509Certificate findIssuerInStore(final CertificateStore aStore, final X509Certificate aCert) {
		for (final X509Certificate candidate : aStore.getCertificates().values()) {
			if (candidate.getSubjectX500Principal().equals(aCert.getIssuerX500Principal())) {
				try {
					aCert.verify(candidate.getPublicKey());
					return candidate;
				} catch (final GeneralSecurityException e) {
					/* Not the issuer, try the next candidate */
				}
			}
		}
		return null;
	}
	
	/**
	 * Copy the javacacerts certificate with the id transferred to the function to the woceacerts file
	 *
	 * @param aRequest
	 *            the request containing the id of the certificate to copy to the woceacerts file
	 * @param tlsAuth
	 *            the {@link TLS_ADMIN_Client} bean to fill with all parsed content
	 */
	private static void copyCertificateToWo(final GET_TLS_ADMIN_Client aRequest, final TLS_ADMIN_Client tlsAuth, final CertificateStore aJavaCacerts, final CertificateStore aWoCacerts) {
		final String id = aRequest.getId();
		final X509Certificate certificate = aJavaCacerts.getCertificate(id);
		
		// A missing id cancels the action before anything is written to the WO store.
		if (null == certificate) {
			final String errorMessage = String.format(
					"Error: The certificate with the id '%s' could not be found in the '%s'", id,
					aJavaCacerts.getName());
			tlsAuth.setError_Message(errorMessage);
			throw ThrowableUtil.merge(errorMessage, null, CLIENT_ERROR_CODE.DEFAULT);
		}
		
		// The Java id is reused as the WO alias, made unique so an existing WO entry is never
		// overwritten.
		aWoCacerts.putCertificate(CertificateUtil.uniqueAlias(aWoCacerts, id), certificate);
		tlsAuth.setStatus_Info(translate("TLS.ACTION.INFO.WOCOPY"));
		tlsAuth.setStatus_Id_Java(id);
	}
	
	/**
	 * Import the certificate defined by the given pair of host and port with the level defined.
	 * The level is an integer value indicating the position of the certificate in the
	 * certificate chain of the service, starting with 1 for the first certificate of the chain.
	 *
	 * @param aRequest
	 *            the request transferred from the client
	 * @param tlsAuth
	 *            the resulting {@link TLS_ADMIN_Client} structure, where information for the client can be stored.
	 */
	private static void importCertificate(final GET_TLS_ADMIN_Client aRequest, final TLS_ADMIN_Client tlsAuth, final CertificateStore aJavaCacerts, final CertificateStore aWoCacerts) {
		/* Try to split the 'ipAdresse' and 'port' if necessary */
		final Pair<String, Integer> pair = CertificateUtil.parseHostAndPort(aRequest.getHost(), aRequest.getPort());
		
		/* IP address or DNS name of the service to check */
		final String ipAdresse = pair.getLeft();
		
		/* The port of the service to check */
		final Integer port = pair.getRight();
		
		/* Fill some result fields client side */
		tlsAuth.setHost(ipAdresse);
		tlsAuth.setPort(String.valueOf(port));
		
		try (TimedAction logging = new TimedAction("Importing TLS certificate", Logs.CONTROLLER)) {
			final CertChainFetcher certFetcher = new CertChainFetcher(ipAdresse, port, aJavaCacerts, logging);
			final Pair<List<X509Certificate>, TlsCheckException> pairCertListWithException = certFetcher.fetchChain();
			final List<X509Certificate> certList = pairCertListWithException.getLeft();
			
			final Integer level = CertificateUtil.parsePort(aRequest.getLevel());
			// Level counts from 1 at the first certificate of the fetched chain; for example, with
			// a chain of 3 only 1, 2 or 3 are accepted, and an empty chain rejects every level.
			if ((null == level) || (level.intValue() < 1) || (level.intValue() > certList.size())) {
				final String errorMessage = "Invalid value for level: '" + level + "'.";
				tlsAuth.setError_Message(errorMessage);
				throw ThrowableUtil.merge(errorMessage, null, CLIENT_ERROR_CODE.DEFAULT);
			}
			/* Determine the certificate based on the level value */
			final X509Certificate cert = certList.get(level.intValue() - 1);
			String alias;
			
			/* In case the level is 1, take the given ipAdresse and port to create the alias */
			if (level.intValue() == 1) {
				// Only the leaf certificate is named after host and port; the others get an alias
				// derived from the certificate itself.
				alias = CertificateUtil.uniqueAliasWithSuffix(aWoCacerts, ipAdresse, String.valueOf(port));
			} else {
				alias = CertificateUtil.aliasFor(aWoCacerts, cert);
			}
			
			aWoCacerts.putCertificate(alias, cert);
			
			/* Now synchronize the woceacerts and javacacerts files */
			final String javaId = TruststoreHelper.synchronizeCertificates(logging, aJavaCacerts, aWoCacerts);
			tlsAuth.setStatus_Info(translate("TLS.ACTION.INFO.IMPORT"));
			tlsAuth.setStatus_Id_Java(javaId);
			
			/* Clear certificate error if certificate has now been imported */
			final StatusTracker instance = StatusTracker.getInstanceFromSession();
			// Only the no-certification-path error is cleared, as importing can make that path
			// valid.
			if ((instance.getCode() == CLIENT_ERROR_CODE.TLS_CHECK_NO_CERTIFICATION_PATH)) {
				instance.clearUserMessage();
			}
		}
	}
	
	/**
	 * Remove the certificate with the id transferred from the javacacerts file and
	 * the corresponding certificate with the same pem content in the woceacerts file
	 * from the woceacerts file
	 *
	 * @param aRequest
	 *            the request containing the id of the certificate to remove from the javacacerts file and
	 *            the corresponding certificate with the same pem content from the
	 *            woceacerts file
	 */
	private static void removeFromJavaAndWo(final GET_TLS_ADMIN_Client aRequest, final TLS_ADMIN_Client tlsAuth, final CertificateStore aJavaCacerts, final CertificateStore aWoCacerts) {
		final String id = aRequest.getId();
		final X509Certificate javaCert = aJavaCacerts.getCertificate(id);
		// The certificate is read before removal, because afterwards its content would no longer
		// be available to find the matching WO entry.
		aJavaCacerts.removeCertificate(id);
		
		String woAlias = null;
		if (null != javaCert) {
			woAlias = aWoCacerts.getAlias(javaCert);
		}
		
		// A Java entry with no matching WO entry is removed from the Java store only.
		if (null != woAlias) {
			aWoCacerts.removeCertificate(woAlias);
		}
		tlsAuth.setStatus_Info(translate("TLS.ACTION.INFO.REMOVEJRE"));
	}
	
	/**
	 * Remove the certificate with the id transferred from the woceacerts file
	 *
	 * @param aRequest
	 *            the request containing the id of the certificate to remove from the woceacerts file
	 */
	private static void removeFromWo(final GET_TLS_ADMIN_Client aRequest, final TLS_ADMIN_Client tlsAuth, final CertificateStore aJavaCacerts, final CertificateStore aWoCacerts) {
		final String id = aRequest.getId();
		final X509Certificate cert = aWoCacerts.getCertificate(id);
		
		// The Java alias is taken before the WO entry is removed and is returned so the client can
		// mark the Java entry that stays.
		String javaAlias = aJavaCacerts.getAlias(cert);
		aWoCacerts.removeCertificate(id);
		/* Save the javacacerts store */
		aJavaCacerts.save();
		tlsAuth.setStatus_Info(translate("TLS.ACTION.INFO.REMOVEWO"));
		tlsAuth.setStatus_Id_Java(javaAlias);
	}
	
	/**
	 * Fill the dialog with the certificates found in javacacerts and woceacerts
	 */
	protected static void fillCertificateList(final TLS_ADMIN_Client tlsAuth, final CertificateStore aJavaCacerts,
			final CertificateStore aWoCacerts, final CertificateStore aOfficialCacerts) {
		// Nothing is filled when either store failed to load, leaving the response without data.
		if ((aJavaCacerts != null) && (aWoCacerts != null)) {
			/* Add all certificates found in the javacacerts file first to the list */
			/* ...the map containing all entries of the javacacerts file, the key is the id of the certificate */
			final Map<String, X509Certificate> certContent = aJavaCacerts.getCertificates();
			/* ...the map containing all entries of the woceacerts file, the key is the id of the certificate */
			final Map<String, X509Certificate> certContentWo = aWoCacerts.getCertificates();
			
			/* ...the map containing all entries of the official cacerts store, the key is the id of the certificate */
			Map<String, X509Certificate> certContentOfficial;
			if (null != aOfficialCacerts) {
				certContentOfficial = aOfficialCacerts.getCertificates();
			} else {
				certContentOfficial = new HashMap<>();
			}
			/* ...create a local list with all entries of the javacacerts file */
			final List<TrustedCertificate> list = new ArrayList<>();
			
			for (final Entry<String, X509Certificate> entry : certContent.entrySet()) {
				/* ...try to find an equal certificate in the woceacerts list and get the corresponding alias */
				final String id = entry.getKey();
				// Matching removes the entry from the WO map, so whatever is left after this loop
				// has no Java counterpart.
				final String woAlias = findMatchingAlias(certContentWo, entry.getValue());
				
				// The official map is also consumed by matching, so each official certificate
				// marks at most one listed entry.
				final boolean exist = findMatchingAlias(certContentOfficial, entry.getValue()) != null;
				
				/* ...add the read content to the gui list */
				list.add(new TrustedCertificate(entry.getValue(), id, woAlias, exist));
			}

			// Any WO entry left over means it was never synchronized into the Java store, which is
			// reported as a pending import.
			if (!certContentWo.isEmpty()) {
				/* Error: there are woceacerts entries without a matching javacacerts entry */
				final String errorMessage = translate("SERVER.ERROR.TLS_TRUSTSTORE_WO_CACERTS_IMPORT_PENDING");
				
				/* Add the error to the response */
				tlsAuth.setError_Message(errorMessage);
				
				// Leftover WO entries are listed with a null Java id so they still show up.
				for (final Entry<String, X509Certificate> entry : certContentWo.entrySet()) {
					/* ...entries only present in the woceacerts file have no Java id */
					final String id = null;
					final String woAlias = entry.getKey();
					final boolean exist = findMatchingAlias(certContentOfficial, entry.getValue()) != null;
					
					/* ...add the read content to the gui list */
					list.add(new TrustedCertificate(entry.getValue(), id, woAlias, exist));
				}
			}
			
			/* sort the list */
			list.sort(new CertificateEntryComparator());
			
			final Data_Client listData = ClientFactory.createClient();
			// Levels are numbered from 1 after sorting, so they reflect the displayed order, not
			// the store order.
			int level = 0;
			for (final TrustedCertificate cert : list) {
				/* ...add the read content to the gui list */
				listData.getAnies().add(cert.toElement(String.valueOf(++level)));
			}
			tlsAuth.setData(listData);
		}
	}
	
	/**
	 * Search for an entry in the given map which has the same content than the given certificate.
	 * If no matching certificate could be found, null is returned. If a matching certificate could
	 * be found, the corresponding alias is returned and the entry is removed from the given map.
	 *
	 * @param aCertContent
	 *            the map of aliases and certificates to search in
	 * @param aCert
	 *            the certificate to search for
	 * @return the alias of the matching certificate or null
	 */

	private static String findMatchingAlias(final Map<String, X509Certificate> aCertContent, final X509Certificate aCert) {
		String result = null;
		// An iterator is used so the matching entry can be removed while iterating without a
		// ConcurrentModificationException.
		final Iterator<Entry<String, X509Certificate>> it = aCertContent.entrySet().iterator();
		while (it.hasNext()) {
			final Entry<String, X509Certificate> entry = it.next();
			if (CertificateUtil.certificatesEqual(aCert, entry.getValue())) {
				result = entry.getKey();
				/* "remove" the found entry", so no one else tries to use it again for another certificate */
				it.remove();
				// Only the first match is taken and removed; a duplicate certificate in the map
				// stays for a later lookup.
				break;
			}
		}
		return result;
	}
	
	/**
	 * Translate the given key with the given arguments.
	 **/
	private static String translate(final String key, final Object... args) {
		final LocalizedMessages localizer = LocalizedMessages.getInstance();
		return localizer.translateForCurrentUser(key, args);
	}
	
	@Override
	public void process(final Request aAction, final RES_Client aResult) {
		// The cast assumes this handler only receives TLS admin requests; any other type throws
		// ClassCastException.
		final GET_TLS_ADMIN_Client request = (GET_TLS_ADMIN_Client) aAction;
		executeTlsAdmin(request, aResult);
	}
	
}

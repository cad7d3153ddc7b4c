package com.tormerel.core.util.cert;

import java.util.Comparator;

/**
 * Orders trusted certificates for display by their trust store alias (case ignored); a
 * certificate without an alias comes last.
 */
public class CertificateEntryComparator implements Comparator<TrustedCertificate> {

	@Override
	public int compare(TrustedCertificate first, TrustedCertificate second) {
		return Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER).compare(first.getAlias(), second.getAlias());
	}
}

package com.tormerel.core.util.cert;

public class CertificateEntryComparator {
}

package com.tormerel.core.util.net.url;

public enum UrlWorkerFactory {
	INSTANCE;
}

package com.tormerel.rest.aaa.oauth.scopes;

public enum OAuthScope {
}

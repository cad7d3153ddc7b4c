package com.tormerel.core.authorization.openid.client;

public class ClientIdResolver {
}

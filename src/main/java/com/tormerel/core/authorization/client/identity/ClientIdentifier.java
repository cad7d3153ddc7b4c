package com.tormerel.core.authorization.client.identity;

public class ClientIdentifier {
}

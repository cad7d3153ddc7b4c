package com.tormerel.rest.api.webauthor.services.bing.resource;

public class EncryptedBingToken {
}

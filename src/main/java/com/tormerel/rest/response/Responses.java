package com.tormerel.rest.response;

public class Responses {
}

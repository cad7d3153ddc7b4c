package com.tormerel.functions.impl.k5.soap.model.response;

public class GraeberResponse {
}

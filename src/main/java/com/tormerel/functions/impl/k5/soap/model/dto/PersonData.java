package com.tormerel.functions.impl.k5.soap.model.dto;

public class PersonData {
}

package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

public class ArrayOfPerson {
}

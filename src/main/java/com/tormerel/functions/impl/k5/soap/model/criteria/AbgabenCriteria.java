package com.tormerel.functions.impl.k5.soap.model.criteria;

public class AbgabenCriteria {
}

package com.tormerel.functions.impl.editing.model.query.form.layer;

public class FormLayerQuery {
}

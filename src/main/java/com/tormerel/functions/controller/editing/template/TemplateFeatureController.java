package com.tormerel.functions.controller.editing.template;

public class TemplateFeatureController {
}

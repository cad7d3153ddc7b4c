/*
 * Converts user TOC nodes into TOC_ELEMENT beans for client messages, with methods for layer,
 * service, service group, legend, loader and generic group nodes. Full and Lite variants exist
 * side by side. Methods that carry state take the client TOC state, a Request subclass bound to T
 * and an asResponse flag.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.TOC_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;

/**
 * withLayerElement and mergeLayerElement receive an existing TOC_ELEMENT together with the layer
 * node, rather than client state.
 */
public interface UserTocElementConverter {

    <T extends Request> TOC_ELEMENT toLayerElement(AUserTocBaseLayerNode<?,?> node, TOC_STATE_Client clientState, Class<T> clazz, boolean asResponse);

    <T extends Request> TOC_ELEMENT withLayerElement(UserTocLayerNode node, TOC_ELEMENT layerElement);

    <T extends Request> TOC_ELEMENT toServiceElement(UserTocMapServiceRootNode node, TOC_STATE_Client clientState, Class<T> clazz, boolean asResponse);

    <T extends Request> TOC_ELEMENT toServiceGroupElement(UserTocMapServiceGroupRootNode node);

    <T extends Request> TOC_ELEMENT toLegendElement(UserTocLegendNode node);

    <T extends Request> TOC_ELEMENT toNodeElement(LoaderTocNode node);

    <T extends Request> TOC_ELEMENT toGroupElement(UserTocNode2 node, TOC_STATE_Client clientState, Class<T> clazz, boolean asResponse);

    <T extends Request> TOC_ELEMENT toLayerElementLite(AUserTocBaseLayerNode<?,?> node, TOC_STATE_Client clientState, Class<T> clazz, boolean asResponse);

    <T extends Request> TOC_ELEMENT mergeLayerElement(UserTocLayerNode node, TOC_ELEMENT layerElement);

    <T extends Request> TOC_ELEMENT toServiceElementLite(UserTocMapServiceRootNode node, TOC_STATE_Client clientState, Class<T> clazz, boolean asResponse);

    <T extends Request> TOC_ELEMENT toServiceGroupElementWithState(UserTocMapServiceGroupRootNode node, TOC_STATE_Client clientState, Class<T> clazz, boolean asResponse);

    <T extends Request> TOC_ELEMENT toLegendElementLite(UserTocLegendNode node);

    <T extends Request> TOC_ELEMENT toNodeElementLite(LoaderTocNode node);
}

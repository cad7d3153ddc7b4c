/*
 * Declares the SOAP contract that a JAX-WS proxy uses to call the person search service. It has
 * six operations, and each sends one "kriterien" argument and returns one result object. For every
 * operation the annotations fix the wire names: the request and response wrapper elements and
 * their classes, the result element name, and the action URIs, all in one service namespace. These
 * strings must match the service's WSDL exactly, because a mismatch yields requests the service
 * does not recognise or responses the proxy cannot map.
 */
package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import com.tormerel.functions.impl.k5.soap.common.schema.types.jaxb.SharedObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(
		targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
		name = "PersonenSuchService")
@XmlSeeAlso(
		{ObjectFactory.class, SharedObjectFactory.class})
public interface IPersonenSuchService
{

	// This is wrapper style: the runtime builds a FindPersonenByKriterien element that holds the
	// argument as its "kriterien" child. It reads the return value from the
	// "FindPersonenByKriterienResult" child of FindPersonenByKriterienResponse. The action value
	// is sent as the SOAP action, and the input and output actions name the request and response
	// messages.
	@WebMethod(operationName = "FindPersonenByKriterien",
			action = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindPersonenByKriterien")
	@WebResult(name = "FindPersonenByKriterienResult",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1")
	@RequestWrapper(localName = "FindPersonenByKriterien",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			className = "com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindPersonenByKriterien")
	@ResponseWrapper(localName = "FindPersonenByKriterienResponse",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			className = "com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindPersonenByKriterienResponse")
	@Action(
			input = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindPersonenByKriterien",
			output = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindPersonenByKriterienResponse")
	public FindPersonenByKriterienResp findPersonenByKriterien(
			@WebParam(name = "kriterien",
					targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1")
			final FindPersonenByKriterienReq kriterien);

	// Takes and returns the same types as findPersonenByKriterien. Only the operation, wrapper and
	// action names differ, so those names alone tell the service which of the two searches is
	// meant.
	@WebMethod(operationName = "FindLieferantenByKriterien",
			action = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindLieferantenByKriterien")
	@WebResult(name = "FindLieferantenByKriterienResult",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1")
	@RequestWrapper(localName = "FindLieferantenByKriterien",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			className = "com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindLieferantenByKriterien")
	@ResponseWrapper(localName = "FindLieferantenByKriterienResponse",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			className = "com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindLieferantenByKriterienResponse")
	@Action(
			input = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindLieferantenByKriterien",
			output = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindLieferantenByKriterienResponse")
	public FindPersonenByKriterienResp findLieferantenByKriterien(
			@WebParam(name = "kriterien",
					targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1")
			final FindPersonenByKriterienReq kriterien);

	// Has the same argument and result types as findPersonenByKriterien and
	// findLieferantenByKriterien. A caller switching among the three changes only the method it
	// calls, not the request it builds or the way it reads the response.
	@WebMethod(operationName = "FindKundenByKriterien",
			action = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindKundenByKriterien")
	@WebResult(name = "FindKundenByKriterienResult",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1")
	@RequestWrapper(localName = "FindKundenByKriterien",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			className = "com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindKundenByKriterien")
	@ResponseWrapper(localName = "FindKundenByKriterienResponse",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			className = "com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindKundenByKriterienResponse")
	@Action(
			input = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindKundenByKriterien",
			output = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindKundenByKriterienResponse")
	public FindPersonenByKriterienResp findKundenByKriterien(
			@WebParam(name = "kriterien",
					targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1")
			final FindPersonenByKriterienReq kriterien);

	// Returns FindSteuerobjektAbgabenByKriterienResp, the same type findAbgabenByKriterien
	// returns. Its request type is its own, FindSteuerobjekteByKriterienReq, so criteria built for
	// one of these two operations cannot be passed to the other.
	@WebMethod(operationName = "FindSteuerobjekteByKriterien",
			action = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindSteuerobjekteByKriterien")
	@WebResult(name = "FindSteuerobjekteByKriterienResult",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1")
	@RequestWrapper(localName = "FindSteuerobjekteByKriterien",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			className = "com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindSteuerobjekteByKriterien")
	@ResponseWrapper(localName = "FindSteuerobjekteByKriterienResponse",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			className = "com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindSteuerobjekteByKriterienResponse")
	@Action(
			input = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindSteuerobjekteByKriterien",
			output = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindSteuerobjekteByKriterienResponse")
	public FindSteuerobjektAbgabenByKriterienResp findSteuerobjekteByKriterien(
			@WebParam(name = "kriterien",
					targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1")
			final FindSteuerobjekteByKriterienReq kriterien);

	// Shares its result type with findSteuerobjekteByKriterien, so one piece of response-handling
	// code can serve both operations. Only the request type, FindAbgabenByKriterienReq, and the
	// wire names differ.
	@WebMethod(operationName = "FindAbgabenByKriterien",
			action = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindAbgabenByKriterien")
	@WebResult(name = "FindAbgabenByKriterienResult",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1")
	@RequestWrapper(localName = "FindAbgabenByKriterien",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			className = "com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindAbgabenByKriterien")
	@ResponseWrapper(localName = "FindAbgabenByKriterienResponse",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			className = "com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindAbgabenByKriterienResponse")
	@Action(
			input = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindAbgabenByKriterien",
			output = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindAbgabenByKriterienResponse")
	public FindSteuerobjektAbgabenByKriterienResp findAbgabenByKriterien(
			@WebParam(name = "kriterien",
					targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1")
			final FindAbgabenByKriterienReq kriterien);

	// Unlike the two groups above, this operation has its own request and result types. As in
	// every operation, the argument travels as the "kriterien" element in the service namespace,
	// and the wrapper class names given here must name the classes the runtime loads to build and
	// read the messages.
	@WebMethod(operationName = "FindGraeberByKriterien",
			action = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindGraeberByKriterien")
	@WebResult(name = "FindGraeberByKriterienResult",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1")
	@RequestWrapper(localName = "FindGraeberByKriterien",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			className = "com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindGraeberByKriterien")
	@ResponseWrapper(localName = "FindGraeberByKriterienResponse",
			targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			className = "com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindGraeberByKriterienResponse")
	@Action(
			input = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindGraeberByKriterien",
			output = "http://www.k-5.at/publicservices/personensuchservice/1/PersonenSuchService/FindGraeberByKriterienResponse")
	public FindGraeberByKriterienResp findGraeberByKriterien(
			@WebParam(name = "kriterien",
					targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1")
			final FindGraeberByKriterienReq kriterien);

}

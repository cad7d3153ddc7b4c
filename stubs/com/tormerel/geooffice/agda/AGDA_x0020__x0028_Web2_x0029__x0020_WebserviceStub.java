/*
 * Stand-in (not served) for the generated Axis2 client of the outside data shop's SOAP service:
 * part of the plain stand-in in stubs/. Its operations are answered by the in-memory shop
 * at.myagda1.www.InMemoryShop instead of the remote service; the service client is kept so that
 * its options (for example a proxy) can be set as on the real client.
 */
package com.tormerel.geooffice.agda;

import at.myagda1.www.BenutzerPParameterDocument;
import at.myagda1.www.BenutzerPParameterResponseDocument;
import at.myagda1.www.InMemoryShop;
import at.myagda1.www.ObjektAuszugDocument;
import at.myagda1.www.ObjektAuszugResponseDocument;
import at.myagda1.www.ObjektBEVGDBGSTSpeichernDocument;
import at.myagda1.www.ObjektBEVGDBGSTSpeichernResponseDocument;
import at.myagda1.www.ObjektBEVGDBPOSSpeichernDocument;
import at.myagda1.www.ObjektBEVGDBPOSSpeichernResponseDocument;
import at.myagda1.www.ObjektEinholenDocument;
import at.myagda1.www.ObjektEinholenKostenDocument;
import at.myagda1.www.ObjektEinholenKostenResponseDocument;
import at.myagda1.www.ObjektEinholenResponseDocument;
import at.myagda1.www.ObjektGDBEZSpeichernDocument;
import at.myagda1.www.ObjektGDBEZSpeichernResponseDocument;
import at.myagda1.www.ObjektGDBGSTSpeichernDocument;
import at.myagda1.www.ObjektGDBGSTSpeichernResponseDocument;
import at.myagda1.www.ObjektLoeschenDocument;
import at.myagda1.www.ObjektLoeschenResponseDocument;
import at.myagda1.www.ObjektStatusVonOrdnerMitDateiStatusDocument;
import at.myagda1.www.ObjektStatusVonOrdnerMitDateiStatusResponseDocument;
import at.myagda1.www.ObjekteAuflistenDocument;
import at.myagda1.www.ObjekteAuflistenResponseDocument;
import at.myagda1.www.OrdnerListeDocument;
import at.myagda1.www.OrdnerListeResponseDocument;
import at.myagda1.www.OrdnerNeuDocument;
import at.myagda1.www.OrdnerNeuResponseDocument;
import at.myagda1.www.VersionDocument;
import at.myagda1.www.VersionResponseDocument;

import java.rmi.RemoteException;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.ConfigurationContextFactory;

/**
 * The client of the shop service at one endpoint.
 */
public class AGDA_x0020__x0028_Web2_x0029__x0020_WebserviceStub extends Stub {

	public AGDA_x0020__x0028_Web2_x0029__x0020_WebserviceStub(String targetEndpoint) throws AxisFault {
		// An empty configuration: no axis2.xml is read and no transport is set up, as no message is sent.
		_serviceClient = new ServiceClient(ConfigurationContextFactory.createEmptyConfigurationContext(), null);
		// The operations below never read this endpoint, so every instance answers from the same
		// static InMemoryShop methods, whereas the generated Axis2 client sends each request to
		// this address.
		_serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
	}

	/**
	 * Each operation hands its request document straight to InMemoryShop and returns that result;
	 * no SOAP message is built or sent, so no transport fault can arise here, unlike the generated
	 * client, which sends the request and reports transport failures as AxisFault.
	 */
	public VersionResponseDocument version(VersionDocument request) throws RemoteException {
		return InMemoryShop.version(request);
	}

	public BenutzerPParameterResponseDocument benutzerPParameter(BenutzerPParameterDocument request) throws RemoteException {
		return InMemoryShop.benutzerPParameter(request);
	}

	public OrdnerListeResponseDocument ordnerListe(OrdnerListeDocument request) throws RemoteException {
		return InMemoryShop.ordnerListe(request);
	}

	public OrdnerNeuResponseDocument ordnerNeu(OrdnerNeuDocument request) throws RemoteException {
		return InMemoryShop.ordnerNeu(request);
	}

	public ObjektEinholenResponseDocument objektEinholen(ObjektEinholenDocument request) throws RemoteException {
		return InMemoryShop.objektEinholen(request);
	}

	public ObjektEinholenKostenResponseDocument objektEinholenKosten(ObjektEinholenKostenDocument request) throws RemoteException {
		return InMemoryShop.objektEinholenKosten(request);
	}

	public ObjektLoeschenResponseDocument objektLoeschen(ObjektLoeschenDocument request) throws RemoteException {
		return InMemoryShop.objektLoeschen(request);
	}

	public ObjektAuszugResponseDocument objektAuszug(ObjektAuszugDocument request) throws RemoteException {
		return InMemoryShop.objektAuszug(request);
	}

	public ObjektStatusVonOrdnerMitDateiStatusResponseDocument objektStatusVonOrdnerMitDateiStatus(
			ObjektStatusVonOrdnerMitDateiStatusDocument request) throws RemoteException {
		return InMemoryShop.objektStatusVonOrdnerMitDateiStatus(request);
	}

	public ObjekteAuflistenResponseDocument objekteAuflisten(ObjekteAuflistenDocument request) throws RemoteException {
		return InMemoryShop.objekteAuflisten(request);
	}

	public ObjektBEVGDBGSTSpeichernResponseDocument objekt_BEV_GDB_GST_Speichern(ObjektBEVGDBGSTSpeichernDocument request)
			throws RemoteException {
		return InMemoryShop.objektBEVGDBGSTSpeichern(request);
	}

	public ObjektBEVGDBPOSSpeichernResponseDocument objekt_BEV_GDB_POS_Speichern(ObjektBEVGDBPOSSpeichernDocument request)
			throws RemoteException {
		return InMemoryShop.objektBEVGDBPOSSpeichern(request);
	}

	public ObjektGDBEZSpeichernResponseDocument objekt_GDB_EZ_Speichern(ObjektGDBEZSpeichernDocument request) throws RemoteException {
		return InMemoryShop.objektGDBEZSpeichern(request);
	}

	public ObjektGDBGSTSpeichernResponseDocument objekt_GDB_GST_Speichern(ObjektGDBGSTSpeichernDocument request)
			throws RemoteException {
		return InMemoryShop.objektGDBGSTSpeichern(request);
	}
}

/*
 * Maps Java classes to the XML element names of one namespace, so that a JAXB context built for
 * this package can marshal and unmarshal the search service's request, response and data messages.
 * The static QName constants hold each element name once. The one-argument factory methods wrap a
 * value into a JAXBElement together with one of those names, a declared Java type and an optional
 * owning scope. Unscoped methods describe top-level elements. Scoped methods describe child
 * elements that apply only inside one owning class, so a single name such as Vorname or kriterien
 * can carry different types under different parents. The no-argument methods only construct empty
 * instances, and the class keeps no mutable state, since every field is a static final QName.
 */
package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.math.BigDecimal;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * The XmlRegistry annotation makes JAXB scan this class for XmlElementDecl methods when a context
 * is created for the package. Without it, the scoped and global element declarations below would
 * be unknown to the context. Elements that exist only as JAXBElement values, such as kriterien or
 * Vorname, could then not be unmarshalled into their typed values.
 */
@XmlRegistry
public class ObjectFactory {
  /**
   * Each element name here is built from the same namespace URI plus a local part. XML compares
   * both parts case-sensitively, so changing either string renames the element on the wire and
   * breaks exchange with the peer. These immutable constants are created once at class
   * initialisation and shared by every factory method and every call.
   */
  private static final QName arrayOfSteuerobjektResultQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "ArrayOfSteuerobjektResult");
  private static final QName grabNummerQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "GrabNummer");
  private static final QName findSteuerobjekteByKriterienReqQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindSteuerobjekteByKriterienReq");
  private static final QName arrayOfGrabNummerQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "ArrayOfGrabNummer");
  private static final QName findPersonenByKriterienRespQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindPersonenByKriterienResp");
  private static final QName findPersonenByKriterienReqQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindPersonenByKriterienReq");
  private static final QName findGraeberByKriterienReqQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindGraeberByKriterienReq");
  /**
   * Used only for the top-level Person element. Person values that sit inside a SteuerobjektResult
   * are written under the separate name Kunde instead, through kundeQName.
   */
  private static final QName personQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Person");
  private static final QName findSteuerobjektAbgabenByKriterienRespQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindSteuerobjektAbgabenByKriterienResp");
  private static final QName findByKriterienRespBaseQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindByKriterienRespBase");
  /**
   * Backs two declarations. One is the global Grab element, whose value is a Grab object. The
   * other is the Grab child of GrabNummer, whose value is a plain String. JAXB tells them apart by
   * scope: inside a GrabNummer the text is read as a String, while at top level the same name
   * yields a Grab instance.
   */
  private static final QName grabQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Grab");
  private static final QName steuerobjektQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Steuerobjekt");
  private static final QName verstorbenerQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Verstorbener");
  private static final QName steuerobjektResultQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "SteuerobjektResult");
  private static final QName arrayOfPersonQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "ArrayOfPerson");
  private static final QName adresseQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Adresse");
  private static final QName abgabeQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Abgabe");
  private static final QName arrayOfAbgabeQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "ArrayOfAbgabe");
  private static final QName arrayOfSteuerobjektQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "ArrayOfSteuerobjekt");
  private static final QName arrayOfVerstorbenerQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "ArrayOfVerstorbener");
  private static final QName grundsteuerQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Grundsteuer");
  private static final QName findGraeberByKriterienRespQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindGraeberByKriterienResp");
  private static final QName arrayOfAdresseQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "ArrayOfAdresse");
  private static final QName findAbgabenByKriterienReqQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindAbgabenByKriterienReq");
  /**
   * Names the result child of FindSteuerobjekteByKriterienResponse. Its matching factory declares
   * the content as FindSteuerobjektAbgabenByKriterienResp, the same type carried by
   * FindAbgabenByKriterienResult.
   */
  private static final QName findSteuerobjekteByKriterienResultQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindSteuerobjekteByKriterienResult");
  private static final QName ablaufDatumQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "AblaufDatum");
  private static final QName grabNummernQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "GrabNummern");
  private static final QName grabStatusQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "GrabStatus");
  /**
   * Result child of FindAbgabenByKriterienResponse. It is read as
   * FindSteuerobjektAbgabenByKriterienResp, so both the Abgaben and the Steuerobjekte responses
   * share one result structure.
   */
  private static final QName findAbgabenByKriterienResultQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindAbgabenByKriterienResult");
  /**
   * One local name, kriterien, is shared by six scoped declarations: FindGraeberByKriterien,
   * FindSteuerobjekteByKriterien, FindLieferantenByKriterien, FindAbgabenByKriterien,
   * FindPersonenByKriterien and FindKundenByKriterien. The enclosing wrapper decides the type. For
   * example, kriterien inside FindGraeberByKriterien is read as a FindGraeberByKriterienReq, while
   * inside FindKundenByKriterien it is read as a FindPersonenByKriterienReq.
   */
  private static final QName kriterienQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "kriterien");
  /**
   * Shared by two scoped declarations, GeburtsDatum inside Verstorbener and inside Person. Both
   * carry an XMLGregorianCalendar, so a change to this constant renames the element in both
   * parents at once.
   */
  private static final QName geburtsDatumQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "GeburtsDatum");
  /**
   * Shared by three scoped declarations: Vorname inside Verstorbener, inside
   * FindPersonenByKriterienReq and inside Person. All three are String valued.
   */
  private static final QName vornameQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Vorname");
  private static final QName beerdigungsdatumQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Beerdigungsdatum");
  private static final QName todesDatumQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "TodesDatum");
  private static final QName lageQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Lage");
  /**
   * Like vornameQName, this backs three String declarations, scoped to Verstorbener,
   * FindPersonenByKriterienReq and Person.
   */
  private static final QName nachnameQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Nachname");
  private static final QName exhumierungsdatumQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Exhumierungsdatum");
  private static final QName findPersonenByKriterienResultQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindPersonenByKriterienResult");
  private static final QName findGraeberByKriterienResultQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindGraeberByKriterienResult");
  /**
   * The local part is the singular Abrechnungskennziffer. It is declared twice as a String, once
   * inside FindAbgabenByKriterienReq and once inside Abgabe.
   */
  private static final QName abrechnungskennziffernQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Abrechnungskennziffer");
  /**
   * Shared by the AbgabenBezeichnung String child of FindAbgabenByKriterienReq and of Abgabe.
   */
  private static final QName abgabenBezeichnungQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "AbgabenBezeichnung");
  private static final QName abgabeNrQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "AbgabeNr");
  /**
   * Shared by FindPersonenByKriterienReq and Adresse. Both declarations type the value as Short.
   */
  private static final QName adrSubCdQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "AdrSubCd");
  /**
   * Hausnummer, with a lower-case n, is the house-number child of FindPersonenByKriterienReq only.
   * Adresse uses HausNummer through adresseHausNummerQName. Because XML names are case-sensitive
   * these are two different elements, so each spelling must stay exactly as written.
   */
  private static final QName hausnummerQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Hausnummer");
  /**
   * Shared by the Strasse String child of FindPersonenByKriterienReq and of Adresse.
   */
  private static final QName strasseQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Strasse");
  /**
   * Shared by the Plz String child of FindPersonenByKriterienReq and of Adresse. As a String it
   * keeps any leading zeros in the value.
   */
  private static final QName plzQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Plz");
  private static final QName persnrQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Persnr");
  /**
   * Shared by FindPersonenByKriterienReq and Adresse, both typed as BigDecimal.
   */
  private static final QName adrCdQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "AdrCd");
  /**
   * Used only inside FindPersonenByKriterienReq. The corresponding place name inside Adresse is
   * written as Ortsbezeichnung.
   */
  private static final QName ortQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Ort");
  /**
   * Shared by FindPersonenByKriterienReq and Adresse, both typed as Short.
   */
  private static final QName ntzLfdNrQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "NtzLfdNr");
  /**
   * Names the child of FindGraeberByKriterienResp that carries a SteuerobjektResult.
   */
  private static final QName grabDatenQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "GrabDaten");
  private static final QName steuerobjektResultListQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "SteuerobjektResultList");
  /**
   * Result child of FindLieferantenByKriterienResponse. It carries a FindPersonenByKriterienResp,
   * as the Personen and Kunden result elements do.
   */
  private static final QName findLieferantenByKriterienResultQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindLieferantenByKriterienResult");
  private static final QName abgabenQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Abgaben");
  private static final QName objektAdresseQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "ObjektAdresse");
  private static final QName objektBezeichnungQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "ObjektBezeichnung");
  private static final QName namensErgaenzungQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "NamensErgaenzung");
  private static final QName ansicht2QName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Ansicht2");
  private static final QName ansicht1QName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Ansicht1");
  private static final QName firmenBuchNrQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FirmenBuchNr");
  private static final QName akademischerGradVorneQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "AkademischerGradVorne");
  private static final QName uidNummerQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "UIDNummer");
  private static final QName adressenQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Adressen");
  private static final QName akademischerGradHintenQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "AkademischerGradHinten");
  /**
   * Shared by the Gruppe String child of GrabNummer and of FindGraeberByKriterienReq.
   */
  private static final QName gruppeQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Gruppe");
  private static final QName verstorbeneQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Verstorbene");
  /**
   * Shared by the Friedhof String child of GrabNummer and of FindGraeberByKriterienReq.
   */
  private static final QName friedhofQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Friedhof");
  private static final QName grabartQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Grabart");
  /**
   * Shared by the Reihe String child of GrabNummer and of FindGraeberByKriterienReq.
   */
  private static final QName reiheQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Reihe");
  private static final QName einlageZahlQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "EinlageZahl");
  private static final QName grundstuecksArtQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "GrundstuecksArt");
  private static final QName katastralGemeindeQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "KatastralGemeinde");
  private static final QName einheitsWertQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "EinheitsWert");
  private static final QName aktenZahlQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "AktenZahl");
  private static final QName datumLetzterEinheitsbescheidQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "DatumLetzterEinheitsbescheid");
  private static final QName grundstuecksNummerQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "GrundstuecksNummer");
  private static final QName objektnummerQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Objektnummer");
  private static final QName personenQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Personen");
  private static final QName steuerobjekteQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Steuerobjekte");
  private static final QName kundeQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Kunde");
  /**
   * Used only inside FindGraeberByKriterienReq. It is String valued and distinct from the global
   * GrabNummer element, whose value is a GrabNummer object.
   */
  private static final QName grabNrQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "GrabNr");
  private static final QName grundsteuerDetailsQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "GrundsteuerDetails");
  private static final QName grabDetailsQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "GrabDetails");
  private static final QName tarifBezeichnungQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "TarifBezeichnung");
  /**
   * Result child of FindKundenByKriterienResponse. Its content is the same
   * FindPersonenByKriterienResp type used for Personen and Lieferanten results.
   */
  private static final QName findKundenByKriterienResultQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "FindKundenByKriterienResult");
  private static final QName restAdresseQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "RestAdresse");
  private static final QName staatKzQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "StaatKz");
  private static final QName nutzungsEinheitQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "NutzungsEinheit");
  /**
   * The field name differs from the local part. This constant writes HausNummer, with a capital N,
   * and is used only for the Integer house number inside Adresse, unlike hausnummerQName.
   */
  private static final QName adresseHausNummerQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "HausNummer");
  private static final QName ortsbezeichnungQName =
      new QName("http://www.k-5.at/publicservices/personensuchservice/1", "Ortsbezeichnung");

  /**
   * Each no-argument create method from here on returns a new instance made with the class's
   * default constructor, with no fields set, so every call gives a separate object. These methods
   * share their names with the one-argument element factories below, and Java picks the overload
   * by argument count. For example, createPerson() returns a Person, while createPerson(p) returns
   * a JAXBElement<Person> wrapping p.
   */
  public ArrayOfPerson createArrayOfPerson() {
    return new ArrayOfPerson();
  }

  public Adresse createAdresse() {
    return new Adresse();
  }

  public Steuerobjekt createSteuerobjekt() {
    return new Steuerobjekt();
  }

  public Verstorbener createVerstorbener() {
    return new Verstorbener();
  }

  public SteuerobjektResult createSteuerobjektResult() {
    return new SteuerobjektResult();
  }

  /**
   * The only child declared for this wrapper in this registry is kriterien, whose value is a
   * FindPersonenByKriterienReq built by the next method.
   */
  public FindPersonenByKriterien createFindPersonenByKriterien() {
    return new FindPersonenByKriterien();
  }

  /**
   * The same criteria type is reused as the kriterien child of three wrappers:
   * FindPersonenByKriterien, FindLieferantenByKriterien and FindKundenByKriterien. Its own scoped
   * children (AdrSubCd, Hausnummer, Strasse, Plz, Vorname, Persnr, AdrCd, Ort, NtzLfdNr, Nachname)
   * are created by the factories further down.
   */
  public FindPersonenByKriterienReq createFindPersonenByKriterienReq() {
    return new FindPersonenByKriterienReq();
  }

  public Grab createGrab() {
    return new Grab();
  }

  /**
   * In this registry this type appears only as the global FindByKriterienRespBase element, not as
   * a scoped child of any class.
   */
  public FindByKriterienRespBase createFindByKriterienRespBase() {
    return new FindByKriterienRespBase();
  }

  public FindKundenByKriterien createFindKundenByKriterien() {
    return new FindKundenByKriterien();
  }

  public ArrayOfVerstorbener createArrayOfVerstorbener() {
    return new ArrayOfVerstorbener();
  }

  public ArrayOfAbgabe createArrayOfAbgabe() {
    return new ArrayOfAbgabe();
  }

  public ArrayOfSteuerobjekt createArrayOfSteuerobjekt() {
    return new ArrayOfSteuerobjekt();
  }

  public FindAbgabenByKriterienReq createFindAbgabenByKriterienReq() {
    return new FindAbgabenByKriterienReq();
  }

  public Grundsteuer createGrundsteuer() {
    return new Grundsteuer();
  }

  /**
   * Its only scoped child here is GrabDaten, which holds a SteuerobjektResult. This wrapper is
   * also the content type of FindGraeberByKriterienResult.
   */
  public FindGraeberByKriterienResp createFindGraeberByKriterienResp() {
    return new FindGraeberByKriterienResp();
  }

  public ArrayOfAdresse createArrayOfAdresse() {
    return new ArrayOfAdresse();
  }

  /**
   * Its scoped result child is declared with the content type
   * FindSteuerobjektAbgabenByKriterienResp, not a type named after Steuerobjekte.
   */
  public FindSteuerobjekteByKriterienResponse createFindSteuerobjekteByKriterienResponse() {
    return new FindSteuerobjekteByKriterienResponse();
  }

  /**
   * Shared content type of two response results, FindSteuerobjekteByKriterienResult and
   * FindAbgabenByKriterienResult. Its own scoped child is SteuerobjektResultList.
   */
  public FindSteuerobjektAbgabenByKriterienResp createFindSteuerobjektAbgabenByKriterienResp() {
    return new FindSteuerobjektAbgabenByKriterienResp();
  }

  public FindAbgabenByKriterien createFindAbgabenByKriterien() {
    return new FindAbgabenByKriterien();
  }

  public Abgabe createAbgabe() {
    return new Abgabe();
  }

  public FindGraeberByKriterienResponse createFindGraeberByKriterienResponse() {
    return new FindGraeberByKriterienResponse();
  }

  public FindKundenByKriterienResponse createFindKundenByKriterienResponse() {
    return new FindKundenByKriterienResponse();
  }

  /**
   * Shared content type of the Personen, Lieferanten and Kunden response results. Its scoped child
   * is Personen, an ArrayOfPerson.
   */
  public FindPersonenByKriterienResp createFindPersonenByKriterienResp() {
    return new FindPersonenByKriterienResp();
  }

  public FindSteuerobjekteByKriterienReq createFindSteuerobjekteByKriterienReq() {
    return new FindSteuerobjekteByKriterienReq();
  }

  public ArrayOfSteuerobjektResult createArrayOfSteuerobjektResult() {
    return new ArrayOfSteuerobjektResult();
  }

  public GrabNummer createGrabNummer() {
    return new GrabNummer();
  }

  public FindLieferantenByKriterien createFindLieferantenByKriterien() {
    return new FindLieferantenByKriterien();
  }

  public ArrayOfGrabNummer createArrayOfGrabNummer() {
    return new ArrayOfGrabNummer();
  }

  public FindAbgabenByKriterienResponse createFindAbgabenByKriterienResponse() {
    return new FindAbgabenByKriterienResponse();
  }

  public FindSteuerobjekteByKriterien createFindSteuerobjekteByKriterien() {
    return new FindSteuerobjekteByKriterien();
  }

  public FindLieferantenByKriterienResponse createFindLieferantenByKriterienResponse() {
    return new FindLieferantenByKriterienResponse();
  }

  public FindPersonenByKriterienResponse createFindPersonenByKriterienResponse() {
    return new FindPersonenByKriterienResponse();
  }

  public FindGraeberByKriterien createFindGraeberByKriterien() {
    return new FindGraeberByKriterien();
  }

  public FindGraeberByKriterienReq createFindGraeberByKriterienReq() {
    return new FindGraeberByKriterienReq();
  }

  public Person createPerson() {
    return new Person();
  }

  /**
   * Global element factory. Passing null as the scope makes JAXBElement use its GlobalScope
   * marker, so the element is recognised wherever it appears. Marshalling the returned wrapper
   * writes an ArrayOfSteuerobjektResult element around the given object. A null argument gives a
   * wrapper whose isNil() is true, which is written as an empty element marked xsi:nil.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "ArrayOfSteuerobjektResult")
  public JAXBElement<ArrayOfSteuerobjektResult> createArrayOfSteuerobjektResult(
      ArrayOfSteuerobjektResult arrayOfSteuerobjektResult) {
    return new JAXBElement<ArrayOfSteuerobjektResult>(arrayOfSteuerobjektResultQName,
        ArrayOfSteuerobjektResult.class, null, arrayOfSteuerobjektResult);
  }

  /**
   * Global GrabNummer element. It differs from the String-typed GrabNr child of
   * FindGraeberByKriterienReq and from the Grab String child inside a GrabNummer.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "GrabNummer")
  public JAXBElement<GrabNummer> createGrabNummer(GrabNummer grabNummer) {
    return new JAXBElement<GrabNummer>(grabNummerQName, GrabNummer.class, null, grabNummer);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindSteuerobjekteByKriterienReq")
  public JAXBElement<FindSteuerobjekteByKriterienReq> createFindSteuerobjekteByKriterienReq(
      FindSteuerobjekteByKriterienReq findSteuerobjekteByKriterienReq) {
    return new JAXBElement<FindSteuerobjekteByKriterienReq>(findSteuerobjekteByKriterienReqQName,
        FindSteuerobjekteByKriterienReq.class, null, findSteuerobjekteByKriterienReq);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "ArrayOfGrabNummer")
  public JAXBElement<ArrayOfGrabNummer> createArrayOfGrabNummer(ArrayOfGrabNummer arrayOfGrabNummer) {
    return new JAXBElement<ArrayOfGrabNummer>(arrayOfGrabNummerQName,
        ArrayOfGrabNummer.class, null, arrayOfGrabNummer);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindPersonenByKriterienResp")
  public JAXBElement<FindPersonenByKriterienResp> createFindPersonenByKriterienResp(
      FindPersonenByKriterienResp findPersonenByKriterienResp) {
    return new JAXBElement<FindPersonenByKriterienResp>(findPersonenByKriterienRespQName,
        FindPersonenByKriterienResp.class, null, findPersonenByKriterienResp);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindPersonenByKriterienReq")
  public JAXBElement<FindPersonenByKriterienReq> createFindPersonenByKriterienReq(
      FindPersonenByKriterienReq findPersonenByKriterienReq) {
    return new JAXBElement<FindPersonenByKriterienReq>(findPersonenByKriterienReqQName,
        FindPersonenByKriterienReq.class, null, findPersonenByKriterienReq);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindGraeberByKriterienReq")
  public JAXBElement<FindGraeberByKriterienReq> createFindGraeberByKriterienReq(
      FindGraeberByKriterienReq findGraeberByKriterienReq) {
    return new JAXBElement<FindGraeberByKriterienReq>(findGraeberByKriterienReqQName,
        FindGraeberByKriterienReq.class, null, findGraeberByKriterienReq);
  }

  /**
   * Top-level Person element. Wrapping a Person created by createPerson() with this method is how
   * a Person can be marshalled as a document root.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Person")
  public JAXBElement<Person> createPerson(Person person) {
    return new JAXBElement<Person>(personQName, Person.class, null, person);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindSteuerobjektAbgabenByKriterienResp")
  public JAXBElement<FindSteuerobjektAbgabenByKriterienResp> createFindSteuerobjektAbgabenByKriterienResp(
      FindSteuerobjektAbgabenByKriterienResp findSteuerobjektAbgabenByKriterienResp) {
    return new JAXBElement<FindSteuerobjektAbgabenByKriterienResp>(findSteuerobjektAbgabenByKriterienRespQName,
        FindSteuerobjektAbgabenByKriterienResp.class, null, findSteuerobjektAbgabenByKriterienResp);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindByKriterienRespBase")
  public JAXBElement<FindByKriterienRespBase> createFindByKriterienRespBase(FindByKriterienRespBase findByKriterienRespBase) {
    return new JAXBElement<FindByKriterienRespBase>(findByKriterienRespBaseQName,
        FindByKriterienRespBase.class, null, findByKriterienRespBase);
  }

  /**
   * Global Grab element with a Grab value. The scoped Grab child of GrabNummer, built by
   * createGrabNummerGrab, has the same name but a String value.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Grab")
  public JAXBElement<Grab> createGrab(Grab grab) {
    return new JAXBElement<Grab>(grabQName, Grab.class, null, grab);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Steuerobjekt")
  public JAXBElement<Steuerobjekt> createSteuerobjekt(Steuerobjekt steuerobjekt) {
    return new JAXBElement<Steuerobjekt>(steuerobjektQName, Steuerobjekt.class, null, steuerobjekt);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Verstorbener")
  public JAXBElement<Verstorbener> createVerstorbener(Verstorbener verstorbener) {
    return new JAXBElement<Verstorbener>(verstorbenerQName, Verstorbener.class, null, verstorbener);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "SteuerobjektResult")
  public JAXBElement<SteuerobjektResult> createSteuerobjektResult(SteuerobjektResult steuerobjektResult) {
    return new JAXBElement<SteuerobjektResult>(steuerobjektResultQName, SteuerobjektResult.class, null, steuerobjektResult);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "ArrayOfPerson")
  public JAXBElement<ArrayOfPerson> createArrayOfPerson(ArrayOfPerson arrayOfPerson) {
    return new JAXBElement<ArrayOfPerson>(arrayOfPersonQName, ArrayOfPerson.class, null, arrayOfPerson);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Adresse")
  public JAXBElement<Adresse> createAdresse(Adresse adresse) {
    return new JAXBElement<Adresse>(adresseQName, Adresse.class, null, adresse);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Abgabe")
  public JAXBElement<Abgabe> createAbgabe(Abgabe abgabe) {
    return new JAXBElement<Abgabe>(abgabeQName, Abgabe.class, null, abgabe);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "ArrayOfAbgabe")
  public JAXBElement<ArrayOfAbgabe> createArrayOfAbgabe(ArrayOfAbgabe arrayOfAbgabe) {
    return new JAXBElement<ArrayOfAbgabe>(arrayOfAbgabeQName, ArrayOfAbgabe.class, null, arrayOfAbgabe);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "ArrayOfSteuerobjekt")
  public JAXBElement<ArrayOfSteuerobjekt> createArrayOfSteuerobjekt(ArrayOfSteuerobjekt arrayOfSteuerobjekt) {
    return new JAXBElement<ArrayOfSteuerobjekt>(arrayOfSteuerobjektQName, ArrayOfSteuerobjekt.class, null, arrayOfSteuerobjekt);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "ArrayOfVerstorbener")
  public JAXBElement<ArrayOfVerstorbener> createArrayOfVerstorbener(ArrayOfVerstorbener arrayOfVerstorbener) {
    return new JAXBElement<ArrayOfVerstorbener>(arrayOfVerstorbenerQName, ArrayOfVerstorbener.class, null, arrayOfVerstorbener);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Grundsteuer")
  public JAXBElement<Grundsteuer> createGrundsteuer(Grundsteuer grundsteuer) {
    return new JAXBElement<Grundsteuer>(grundsteuerQName, Grundsteuer.class, null, grundsteuer);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindGraeberByKriterienResp")
  public JAXBElement<FindGraeberByKriterienResp> createFindGraeberByKriterienResp(
      FindGraeberByKriterienResp findGraeberByKriterienResp) {
    return new JAXBElement<FindGraeberByKriterienResp>(findGraeberByKriterienRespQName,
        FindGraeberByKriterienResp.class, null, findGraeberByKriterienResp);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "ArrayOfAdresse")
  public JAXBElement<ArrayOfAdresse> createArrayOfAdresse(ArrayOfAdresse arrayOfAdresse) {
    return new JAXBElement<ArrayOfAdresse>(arrayOfAdresseQName, ArrayOfAdresse.class, null, arrayOfAdresse);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindAbgabenByKriterienReq")
  public JAXBElement<FindAbgabenByKriterienReq> createFindAbgabenByKriterienReq(
      FindAbgabenByKriterienReq findAbgabenByKriterienReq) {
    return new JAXBElement<FindAbgabenByKriterienReq>(findAbgabenByKriterienReqQName,
        FindAbgabenByKriterienReq.class, null, findAbgabenByKriterienReq);
  }

  /**
   * Scoped result element. The name FindSteuerobjekteByKriterienResult is bound here only when it
   * appears directly inside a FindSteuerobjekteByKriterienResponse, and its content is then read
   * as FindSteuerobjektAbgabenByKriterienResp. The third constructor argument records that owner
   * as the JAXBElement's scope, which getScope() returns.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindSteuerobjekteByKriterienResult", scope = FindSteuerobjekteByKriterienResponse.class)
  public JAXBElement<FindSteuerobjektAbgabenByKriterienResp> createFindSteuerobjekteByKriterienResponseFindSteuerobjekteByKriterienResult(
      FindSteuerobjektAbgabenByKriterienResp value) {
    return new JAXBElement<FindSteuerobjektAbgabenByKriterienResp>(findSteuerobjekteByKriterienResultQName,
        FindSteuerobjektAbgabenByKriterienResp.class,
        FindSteuerobjekteByKriterienResponse.class, value);
  }

  /**
   * Dates are carried as XMLGregorianCalendar, whose lexical form depends on which fields are set.
   * A calendar with only year, month and day set prints as a date-only value, while one with time
   * fields set prints a full date-time. Callers therefore control the precision that reaches the
   * wire.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "AblaufDatum", scope = Grab.class)
  public JAXBElement<XMLGregorianCalendar> createGrabAblaufDatum(XMLGregorianCalendar value) {
    return new JAXBElement<XMLGregorianCalendar>(ablaufDatumQName, XMLGregorianCalendar.class, Grab.class, value);
  }

  /**
   * Inside a Grab, GrabNummern holds the whole ArrayOfGrabNummer list as one child. A null value
   * produces a nil element rather than omitting the list from the wrapper.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "GrabNummern", scope = Grab.class)
  public JAXBElement<ArrayOfGrabNummer> createGrabGrabNummern(ArrayOfGrabNummer value) {
    return new JAXBElement<ArrayOfGrabNummer>(grabNummernQName, ArrayOfGrabNummer.class, Grab.class, value);
  }

  /**
   * GrabStatus is plain text with no enumeration at this level, so any String the caller passes is
   * written unchanged.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "GrabStatus", scope = Grab.class)
  public JAXBElement<String> createGrabGrabStatus(String value) {
    return new JAXBElement<String>(grabStatusQName, String.class, Grab.class, value);
  }

  /**
   * Mirrors the Steuerobjekte result factory. Within a FindAbgabenByKriterienResponse, the result
   * is read and written as the same FindSteuerobjektAbgabenByKriterienResp type.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindAbgabenByKriterienResult", scope = FindAbgabenByKriterienResponse.class)
  public JAXBElement<FindSteuerobjektAbgabenByKriterienResp> createFindAbgabenByKriterienResponseFindAbgabenByKriterienResult(
      FindSteuerobjektAbgabenByKriterienResp value) {
    return new JAXBElement<FindSteuerobjektAbgabenByKriterienResp>(findAbgabenByKriterienResultQName,
        FindSteuerobjektAbgabenByKriterienResp.class,
        FindAbgabenByKriterienResponse.class, value);
  }

  /**
   * Scoped kriterien for the Graeber search. Because kriterienQName is shared, only the scope
   * FindGraeberByKriterien.class makes this child decode as a FindGraeberByKriterienReq.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "kriterien", scope = FindGraeberByKriterien.class)
  public JAXBElement<FindGraeberByKriterienReq> createFindGraeberByKriterienKriterien(FindGraeberByKriterienReq value) {
    return new JAXBElement<FindGraeberByKriterienReq>(kriterienQName, FindGraeberByKriterienReq.class,
        FindGraeberByKriterien.class, value);
  }

  /**
   * Scoped kriterien for the Steuerobjekte search. Inside FindSteuerobjekteByKriterien, the child
   * is read as a FindSteuerobjekteByKriterienReq.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "kriterien", scope = FindSteuerobjekteByKriterien.class)
  public JAXBElement<FindSteuerobjekteByKriterienReq> createFindSteuerobjekteByKriterienKriterien(
      FindSteuerobjekteByKriterienReq value) {
    return new JAXBElement<FindSteuerobjekteByKriterienReq>(kriterienQName, FindSteuerobjekteByKriterienReq.class,
        FindSteuerobjekteByKriterien.class, value);
  }

  /**
   * The Lieferanten search has no criteria type of its own in this registry. Its kriterien child
   * is typed as FindPersonenByKriterienReq, so the same person criteria fields apply.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "kriterien", scope = FindLieferantenByKriterien.class)
  public JAXBElement<FindPersonenByKriterienReq> createFindLieferantenByKriterienKriterien(FindPersonenByKriterienReq value) {
    return new JAXBElement<FindPersonenByKriterienReq>(kriterienQName, FindPersonenByKriterienReq.class,
        FindLieferantenByKriterien.class, value);
  }

  /**
   * GeburtsDatum scoped to Verstorbener. It uses the same QName as the Person-scoped GeburtsDatum,
   * and the owning class decides which declaration applies.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "GeburtsDatum", scope = Verstorbener.class)
  public JAXBElement<XMLGregorianCalendar> createVerstorbenerGeburtsDatum(XMLGregorianCalendar value) {
    return new JAXBElement<XMLGregorianCalendar>(geburtsDatumQName, XMLGregorianCalendar.class, Verstorbener.class, value);
  }

  /**
   * The Vorname and Nachname children of Verstorbener are plain Strings and reuse the same
   * constants as Person and FindPersonenByKriterienReq.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Vorname", scope = Verstorbener.class)
  public JAXBElement<String> createVerstorbenerVorname(String value) {
    return new JAXBElement<String>(vornameQName, String.class, Verstorbener.class, value);
  }

  /**
   * Beerdigungsdatum, TodesDatum and Exhumierungsdatum inside Verstorbener are all
   * XMLGregorianCalendar values. Each is set through its own wrapper, so any of them can be left
   * out or sent as nil independently of the others.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Beerdigungsdatum", scope = Verstorbener.class)
  public JAXBElement<XMLGregorianCalendar> createVerstorbenerBeerdigungsdatum(XMLGregorianCalendar value) {
    return new JAXBElement<XMLGregorianCalendar>(beerdigungsdatumQName, XMLGregorianCalendar.class, Verstorbener.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "TodesDatum", scope = Verstorbener.class)
  public JAXBElement<XMLGregorianCalendar> createVerstorbenerTodesDatum(XMLGregorianCalendar value) {
    return new JAXBElement<XMLGregorianCalendar>(todesDatumQName, XMLGregorianCalendar.class, Verstorbener.class, value);
  }

  /**
   * Lage inside Verstorbener is free text, typed as a String with no structure imposed here.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Lage", scope = Verstorbener.class)
  public JAXBElement<String> createVerstorbenerLage(String value) {
    return new JAXBElement<String>(lageQName, String.class, Verstorbener.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Nachname", scope = Verstorbener.class)
  public JAXBElement<String> createVerstorbenerNachname(String value) {
    return new JAXBElement<String>(nachnameQName, String.class, Verstorbener.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Exhumierungsdatum", scope = Verstorbener.class)
  public JAXBElement<XMLGregorianCalendar> createVerstorbenerExhumierungsdatum(XMLGregorianCalendar value) {
    return new JAXBElement<XMLGregorianCalendar>(exhumierungsdatumQName, XMLGregorianCalendar.class, Verstorbener.class, value);
  }

  /**
   * Result of the Personen search, read inside FindPersonenByKriterienResponse as a
   * FindPersonenByKriterienResp whose Personen child holds an ArrayOfPerson.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindPersonenByKriterienResult", scope = FindPersonenByKriterienResponse.class)
  public JAXBElement<FindPersonenByKriterienResp> createFindPersonenByKriterienResponseFindPersonenByKriterienResult(
      FindPersonenByKriterienResp value) {
    return new JAXBElement<FindPersonenByKriterienResp>(findPersonenByKriterienResultQName,
        FindPersonenByKriterienResp.class,
        FindPersonenByKriterienResponse.class, value);
  }

  /**
   * Result of the Graeber search, read inside FindGraeberByKriterienResponse as a
   * FindGraeberByKriterienResp, whose GrabDaten child is a SteuerobjektResult.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindGraeberByKriterienResult", scope = FindGraeberByKriterienResponse.class)
  public JAXBElement<FindGraeberByKriterienResp> createFindGraeberByKriterienResponseFindGraeberByKriterienResult(
      FindGraeberByKriterienResp value) {
    return new JAXBElement<FindGraeberByKriterienResp>(findGraeberByKriterienResultQName,
        FindGraeberByKriterienResp.class,
        FindGraeberByKriterienResponse.class, value);
  }

  /**
   * Abrechnungskennziffer criterion for the Abgaben search. It is a String even though the same
   * element name also appears in Abgabe; both declarations agree on the String type.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Abrechnungskennziffer", scope = FindAbgabenByKriterienReq.class)
  public JAXBElement<String> createFindAbgabenByKriterienReqAbrechnungskennziffer(String value) {
    return new JAXBElement<String>(abrechnungskennziffernQName, String.class, FindAbgabenByKriterienReq.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "AbgabenBezeichnung", scope = FindAbgabenByKriterienReq.class)
  public JAXBElement<String> createFindAbgabenByKriterienReqAbgabenBezeichnung(String value) {
    return new JAXBElement<String>(abgabenBezeichnungQName, String.class, FindAbgabenByKriterienReq.class, value);
  }

  /**
   * AbgabeNr is typed as Short, so its range is -32768 to 32767. A caller that narrows an int with
   * a cast silently wraps: (short) 40000 becomes -25536 before it ever reaches this wrapper.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "AbgabeNr", scope = FindAbgabenByKriterienReq.class)
  public JAXBElement<Short> createFindAbgabenByKriterienReqAbgabeNr(Short value) {
    return new JAXBElement<Short>(abgabeNrQName, Short.class, FindAbgabenByKriterienReq.class, value);
  }

  /**
   * Scoped kriterien for the Abgaben search, read inside FindAbgabenByKriterien as a
   * FindAbgabenByKriterienReq with the Abrechnungskennziffer, AbgabenBezeichnung and AbgabeNr
   * children above.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "kriterien", scope = FindAbgabenByKriterien.class)
  public JAXBElement<FindAbgabenByKriterienReq> createFindAbgabenByKriterienKriterien(FindAbgabenByKriterienReq value) {
    return new JAXBElement<FindAbgabenByKriterienReq>(kriterienQName, FindAbgabenByKriterienReq.class,
        FindAbgabenByKriterien.class, value);
  }

  /**
   * AdrSubCd criterion, a Short like the AdrSubCd child of Adresse. Values outside the short range
   * cannot be represented.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "AdrSubCd", scope = FindPersonenByKriterienReq.class)
  public JAXBElement<Short> createFindPersonenByKriterienReqAdrSubCd(Short value) {
    return new JAXBElement<Short>(adrSubCdQName, Short.class, FindPersonenByKriterienReq.class, value);
  }

  /**
   * Example: createFindPersonenByKriterienReqHausnummer(12) returns a JAXBElement<Integer> whose
   * getName() has the local part Hausnummer, whose getScope() is FindPersonenByKriterienReq.class
   * and whose getValue() is 12. Passing null instead gives isNil() true.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Hausnummer", scope = FindPersonenByKriterienReq.class)
  public JAXBElement<Integer> createFindPersonenByKriterienReqHausnummer(Integer value) {
    return new JAXBElement<Integer>(hausnummerQName, Integer.class, FindPersonenByKriterienReq.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Strasse", scope = FindPersonenByKriterienReq.class)
  public JAXBElement<String> createFindPersonenByKriterienReqStrasse(String value) {
    return new JAXBElement<String>(strasseQName, String.class, FindPersonenByKriterienReq.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Plz", scope = FindPersonenByKriterienReq.class)
  public JAXBElement<String> createFindPersonenByKriterienReqPlz(String value) {
    return new JAXBElement<String>(plzQName, String.class, FindPersonenByKriterienReq.class, value);
  }

  /**
   * The Vorname search criterion reuses vornameQName. Its scope ties it to
   * FindPersonenByKriterienReq, separate from the Vorname children of Person and Verstorbener.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Vorname", scope = FindPersonenByKriterienReq.class)
  public JAXBElement<String> createFindPersonenByKriterienReqVorname(String value) {
    return new JAXBElement<String>(vornameQName, String.class, FindPersonenByKriterienReq.class, value);
  }

  /**
   * Persnr is an Integer, boxed so that null can stand for a nil criterion rather than a forced
   * zero.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Persnr", scope = FindPersonenByKriterienReq.class)
  public JAXBElement<Integer> createFindPersonenByKriterienReqPersnr(Integer value) {
    return new JAXBElement<Integer>(persnrQName, Integer.class, FindPersonenByKriterienReq.class, value);
  }

  /**
   * AdrCd is a BigDecimal, so decimal digits are kept exactly without binary floating-point
   * rounding. For example, new BigDecimal("0.1") stays exactly 0.1.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "AdrCd", scope = FindPersonenByKriterienReq.class)
  public JAXBElement<BigDecimal> createFindPersonenByKriterienReqAdrCd(BigDecimal value) {
    return new JAXBElement<BigDecimal>(adrCdQName, BigDecimal.class, FindPersonenByKriterienReq.class, value);
  }

  /**
   * Ort exists only as a search criterion here. Addresses returned in Adresse carry
   * Ortsbezeichnung instead.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Ort", scope = FindPersonenByKriterienReq.class)
  public JAXBElement<String> createFindPersonenByKriterienReqOrt(String value) {
    return new JAXBElement<String>(ortQName, String.class, FindPersonenByKriterienReq.class, value);
  }

  /**
   * NtzLfdNr criterion typed as Short, matching the NtzLfdNr child of Adresse.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "NtzLfdNr", scope = FindPersonenByKriterienReq.class)
  public JAXBElement<Short> createFindPersonenByKriterienReqNtzLfdNr(Short value) {
    return new JAXBElement<Short>(ntzLfdNrQName, Short.class, FindPersonenByKriterienReq.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Nachname", scope = FindPersonenByKriterienReq.class)
  public JAXBElement<String> createFindPersonenByKriterienReqNachname(String value) {
    return new JAXBElement<String>(nachnameQName, String.class, FindPersonenByKriterienReq.class, value);
  }

  /**
   * Inside a FindGraeberByKriterienResp, GrabDaten holds a SteuerobjektResult, the same type that
   * a Steuerobjekte result list contains.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "GrabDaten", scope = FindGraeberByKriterienResp.class)
  public JAXBElement<SteuerobjektResult> createFindGraeberByKriterienRespGrabDaten(SteuerobjektResult value) {
    return new JAXBElement<SteuerobjektResult>(grabDatenQName, SteuerobjektResult.class, FindGraeberByKriterienResp.class, value);
  }

  /**
   * SteuerobjektResultList holds the ArrayOfSteuerobjektResult inside
   * FindSteuerobjektAbgabenByKriterienResp. Both the Abgaben and the Steuerobjekte responses reach
   * their results through this child.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "SteuerobjektResultList", scope = FindSteuerobjektAbgabenByKriterienResp.class)
  public JAXBElement<ArrayOfSteuerobjektResult> createFindSteuerobjektAbgabenByKriterienRespSteuerobjektResultList(
      ArrayOfSteuerobjektResult value) {
    return new JAXBElement<ArrayOfSteuerobjektResult>(steuerobjektResultListQName, ArrayOfSteuerobjektResult.class,
        FindSteuerobjektAbgabenByKriterienResp.class, value);
  }

  /**
   * The Lieferanten response reuses FindPersonenByKriterienResp as its result type, so its
   * Personen child carries the matching persons.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindLieferantenByKriterienResult", scope = FindLieferantenByKriterienResponse.class)
  public JAXBElement<FindPersonenByKriterienResp> createFindLieferantenByKriterienResponseFindLieferantenByKriterienResult(
      FindPersonenByKriterienResp value) {
    return new JAXBElement<FindPersonenByKriterienResp>(findLieferantenByKriterienResultQName, FindPersonenByKriterienResp.class,
        FindLieferantenByKriterienResponse.class, value);
  }

  /**
   * Inside a Steuerobjekt, Abgaben wraps the whole ArrayOfAbgabe. Each Abgabe in it can in turn
   * carry GrundsteuerDetails or GrabDetails.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Abgaben", scope = Steuerobjekt.class)
  public JAXBElement<ArrayOfAbgabe> createSteuerobjektAbgaben(ArrayOfAbgabe value) {
    return new JAXBElement<ArrayOfAbgabe>(abgabenQName, ArrayOfAbgabe.class, Steuerobjekt.class, value);
  }

  /**
   * ObjektAdresse holds a complete Adresse object rather than a string, so its children follow the
   * Adresse-scoped declarations at the end of this class.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "ObjektAdresse", scope = Steuerobjekt.class)
  public JAXBElement<Adresse> createSteuerobjektObjektAdresse(Adresse value) {
    return new JAXBElement<Adresse>(objektAdresseQName, Adresse.class, Steuerobjekt.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "ObjektBezeichnung", scope = Steuerobjekt.class)
  public JAXBElement<String> createSteuerobjektObjektBezeichnung(String value) {
    return new JAXBElement<String>(objektBezeichnungQName, String.class, Steuerobjekt.class, value);
  }

  /**
   * NamensErgaenzung inside Steuerobjekt is a plain String.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "NamensErgaenzung", scope = Steuerobjekt.class)
  public JAXBElement<String> createSteuerobjektNamensErgaenzung(String value) {
    return new JAXBElement<String>(namensErgaenzungQName, String.class, Steuerobjekt.class, value);
  }

  /**
   * GeburtsDatum scoped to Person. It shares geburtsDatumQName with Verstorbener, and Person.class
   * as scope selects this declaration.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "GeburtsDatum", scope = Person.class)
  public JAXBElement<XMLGregorianCalendar> createPersonGeburtsDatum(XMLGregorianCalendar value) {
    return new JAXBElement<XMLGregorianCalendar>(geburtsDatumQName, XMLGregorianCalendar.class, Person.class, value);
  }

  /**
   * Ansicht2 and the following Ansicht1 are both String children of Person, each wrapped
   * separately so either can be sent as nil on its own.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Ansicht2", scope = Person.class)
  public JAXBElement<String> createPersonAnsicht2(String value) {
    return new JAXBElement<String>(ansicht2QName, String.class, Person.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Ansicht1", scope = Person.class)
  public JAXBElement<String> createPersonAnsicht1(String value) {
    return new JAXBElement<String>(ansicht1QName, String.class, Person.class, value);
  }

  /**
   * FirmenBuchNr inside Person is a String, so any formatting in the value is passed through as
   * given.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FirmenBuchNr", scope = Person.class)
  public JAXBElement<String> createPersonFirmenBuchNr(String value) {
    return new JAXBElement<String>(firmenBuchNrQName, String.class, Person.class, value);
  }

  /**
   * AkademischerGradVorne and AkademischerGradHinten are separate String children of Person.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "AkademischerGradVorne", scope = Person.class)
  public JAXBElement<String> createPersonAkademischerGradVorne(String value) {
    return new JAXBElement<String>(akademischerGradVorneQName, String.class, Person.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Vorname", scope = Person.class)
  public JAXBElement<String> createPersonVorname(String value) {
    return new JAXBElement<String>(vornameQName, String.class, Person.class, value);
  }

  /**
   * UIDNummer inside Person is a String, not a number, so its characters are written exactly as
   * supplied.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "UIDNummer", scope = Person.class)
  public JAXBElement<String> createPersonUIDNummer(String value) {
    return new JAXBElement<String>(uidNummerQName, String.class, Person.class, value);
  }

  /**
   * Adressen holds an ArrayOfAdresse, so one Person can carry several Adresse entries under a
   * single child element.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Adressen", scope = Person.class)
  public JAXBElement<ArrayOfAdresse> createPersonAdressen(ArrayOfAdresse value) {
    return new JAXBElement<ArrayOfAdresse>(adressenQName, ArrayOfAdresse.class, Person.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "AkademischerGradHinten", scope = Person.class)
  public JAXBElement<String> createPersonAkademischerGradHinten(String value) {
    return new JAXBElement<String>(akademischerGradHintenQName, String.class, Person.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Nachname", scope = Person.class)
  public JAXBElement<String> createPersonNachname(String value) {
    return new JAXBElement<String>(nachnameQName, String.class, Person.class, value);
  }

  /**
   * The children of GrabNummer are built below: Gruppe, Verstorbene, Grab, Friedhof, Grabart and
   * Reihe. Gruppe, Friedhof and Reihe share their QNames with the Graeber search criteria, but
   * each declaration is bound to its own scope.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Gruppe", scope = GrabNummer.class)
  public JAXBElement<String> createGrabNummerGruppe(String value) {
    return new JAXBElement<String>(gruppeQName, String.class, GrabNummer.class, value);
  }

  /**
   * Verstorbene holds an ArrayOfVerstorbener, the list of Verstorbener entries recorded under one
   * GrabNummer.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Verstorbene", scope = GrabNummer.class)
  public JAXBElement<ArrayOfVerstorbener> createGrabNummerVerstorbene(ArrayOfVerstorbener value) {
    return new JAXBElement<ArrayOfVerstorbener>(verstorbeneQName, ArrayOfVerstorbener.class, GrabNummer.class, value);
  }

  /**
   * Grab inside a GrabNummer is a String. Outside a GrabNummer the same name decodes as a Grab
   * object, so moving this element to another parent would change its type.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Grab", scope = GrabNummer.class)
  public JAXBElement<String> createGrabNummerGrab(String value) {
    return new JAXBElement<String>(grabQName, String.class, GrabNummer.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Friedhof", scope = GrabNummer.class)
  public JAXBElement<String> createGrabNummerFriedhof(String value) {
    return new JAXBElement<String>(friedhofQName, String.class, GrabNummer.class, value);
  }

  /**
   * Grabart is only declared inside GrabNummer in this registry and is a plain String.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Grabart", scope = GrabNummer.class)
  public JAXBElement<String> createGrabNummerGrabart(String value) {
    return new JAXBElement<String>(grabartQName, String.class, GrabNummer.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Reihe", scope = GrabNummer.class)
  public JAXBElement<String> createGrabNummerReihe(String value) {
    return new JAXBElement<String>(reiheQName, String.class, GrabNummer.class, value);
  }

  /**
   * EinlageZahl inside Grundsteuer is an Integer, boxed so that a missing value can be represented
   * as null or nil.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "EinlageZahl", scope = Grundsteuer.class)
  public JAXBElement<Integer> createGrundsteuerEinlageZahl(Integer value) {
    return new JAXBElement<Integer>(einlageZahlQName, Integer.class, Grundsteuer.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "GrundstuecksArt", scope = Grundsteuer.class)
  public JAXBElement<String> createGrundsteuerGrundstuecksArt(String value) {
    return new JAXBElement<String>(grundstuecksArtQName, String.class, Grundsteuer.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "KatastralGemeinde", scope = Grundsteuer.class)
  public JAXBElement<String> createGrundsteuerKatastralGemeinde(String value) {
    return new JAXBElement<String>(katastralGemeindeQName, String.class, Grundsteuer.class, value);
  }

  /**
   * EinheitsWert is a BigDecimal, so amounts keep their exact decimal digits through marshalling.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "EinheitsWert", scope = Grundsteuer.class)
  public JAXBElement<BigDecimal> createGrundsteuerEinheitsWert(BigDecimal value) {
    return new JAXBElement<BigDecimal>(einheitsWertQName, BigDecimal.class, Grundsteuer.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "AktenZahl", scope = Grundsteuer.class)
  public JAXBElement<String> createGrundsteuerAktenZahl(String value) {
    return new JAXBElement<String>(aktenZahlQName, String.class, Grundsteuer.class, value);
  }

  /**
   * DatumLetzterEinheitsbescheid is an XMLGregorianCalendar. As with the other dates, which fields
   * are set decides whether a plain date or a date-time is written.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "DatumLetzterEinheitsbescheid", scope = Grundsteuer.class)
  public JAXBElement<XMLGregorianCalendar> createGrundsteuerDatumLetzterEinheitsbescheid(XMLGregorianCalendar value) {
    return new JAXBElement<XMLGregorianCalendar>(datumLetzterEinheitsbescheidQName, XMLGregorianCalendar.class, Grundsteuer.class, value);
  }

  /**
   * GrundstuecksNummer and AktenZahl are Strings, so values that mix digits with separators are
   * passed through unchanged.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "GrundstuecksNummer", scope = Grundsteuer.class)
  public JAXBElement<String> createGrundsteuerGrundstuecksNummer(String value) {
    return new JAXBElement<String>(grundstuecksNummerQName, String.class, Grundsteuer.class, value);
  }

  /**
   * Objektnummer is the only scoped child of FindSteuerobjekteByKriterienReq declared here, typed
   * as Integer.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Objektnummer", scope = FindSteuerobjekteByKriterienReq.class)
  public JAXBElement<Integer> createFindSteuerobjekteByKriterienReqObjektnummer(Integer value) {
    return new JAXBElement<Integer>(objektnummerQName, Integer.class, FindSteuerobjekteByKriterienReq.class, value);
  }

  /**
   * Personen inside FindPersonenByKriterienResp holds the ArrayOfPerson result list. This is the
   * single child through which all three person-type searches return their matches.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Personen", scope = FindPersonenByKriterienResp.class)
  public JAXBElement<ArrayOfPerson> createFindPersonenByKriterienRespPersonen(ArrayOfPerson value) {
    return new JAXBElement<ArrayOfPerson>(personenQName, ArrayOfPerson.class, FindPersonenByKriterienResp.class, value);
  }

  /**
   * Steuerobjekte inside SteuerobjektResult holds the ArrayOfSteuerobjekt list for one result
   * entry.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Steuerobjekte", scope = SteuerobjektResult.class)
  public JAXBElement<ArrayOfSteuerobjekt> createSteuerobjektResultSteuerobjekte(ArrayOfSteuerobjekt value) {
    return new JAXBElement<ArrayOfSteuerobjekt>(steuerobjekteQName, ArrayOfSteuerobjekt.class, SteuerobjektResult.class, value);
  }

  /**
   * Inside a SteuerobjektResult, a Person is written under the name Kunde rather than Person. The
   * scope SteuerobjektResult.class is what binds this name to the Person type.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Kunde", scope = SteuerobjektResult.class)
  public JAXBElement<Person> createSteuerobjektResultKunde(Person value) {
    return new JAXBElement<Person>(kundeQName, Person.class, SteuerobjektResult.class, value);
  }

  /**
   * The criteria of the Graeber search are Gruppe, GrabNr, Friedhof and Reihe, all Strings.
   * Gruppe, Friedhof and Reihe reuse the same QNames as the matching GrabNummer children.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Gruppe", scope = FindGraeberByKriterienReq.class)
  public JAXBElement<String> createFindGraeberByKriterienReqGruppe(String value) {
    return new JAXBElement<String>(gruppeQName, String.class, FindGraeberByKriterienReq.class, value);
  }

  /**
   * GrabNr is a String criterion and is not related to the GrabNummer class by type.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "GrabNr", scope = FindGraeberByKriterienReq.class)
  public JAXBElement<String> createFindGraeberByKriterienReqGrabNr(String value) {
    return new JAXBElement<String>(grabNrQName, String.class, FindGraeberByKriterienReq.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Friedhof", scope = FindGraeberByKriterienReq.class)
  public JAXBElement<String> createFindGraeberByKriterienReqFriedhof(String value) {
    return new JAXBElement<String>(friedhofQName, String.class, FindGraeberByKriterienReq.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Reihe", scope = FindGraeberByKriterienReq.class)
  public JAXBElement<String> createFindGraeberByKriterienReqReihe(String value) {
    return new JAXBElement<String>(reiheQName, String.class, FindGraeberByKriterienReq.class, value);
  }

  /**
   * Abgabe carries Abrechnungskennziffer, GrundsteuerDetails, GrabDetails, AbgabenBezeichnung and
   * TarifBezeichnung. Each is wrapped separately, so any subset can be present or nil.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Abrechnungskennziffer", scope = Abgabe.class)
  public JAXBElement<String> createAbgabeAbrechnungskennziffer(String value) {
    return new JAXBElement<String>(abrechnungskennziffernQName, String.class, Abgabe.class, value);
  }

  /**
   * GrundsteuerDetails holds a full Grundsteuer object, with the Grundsteuer-scoped children
   * declared above.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "GrundsteuerDetails", scope = Abgabe.class)
  public JAXBElement<Grundsteuer> createAbgabeGrundsteuerDetails(Grundsteuer value) {
    return new JAXBElement<Grundsteuer>(grundsteuerDetailsQName, Grundsteuer.class, Abgabe.class, value);
  }

  /**
   * GrabDetails holds a full Grab object, so a global Grab element and this child share one Java
   * type but have different names.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "GrabDetails", scope = Abgabe.class)
  public JAXBElement<Grab> createAbgabeGrabDetails(Grab value) {
    return new JAXBElement<Grab>(grabDetailsQName, Grab.class, Abgabe.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "AbgabenBezeichnung", scope = Abgabe.class)
  public JAXBElement<String> createAbgabeAbgabenBezeichnung(String value) {
    return new JAXBElement<String>(abgabenBezeichnungQName, String.class, Abgabe.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "TarifBezeichnung", scope = Abgabe.class)
  public JAXBElement<String> createAbgabeTarifBezeichnung(String value) {
    return new JAXBElement<String>(tarifBezeichnungQName, String.class, Abgabe.class, value);
  }

  /**
   * Scoped kriterien for the Personen search, decoded as a FindPersonenByKriterienReq, the same
   * criteria type used for Lieferanten and Kunden.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "kriterien", scope = FindPersonenByKriterien.class)
  public JAXBElement<FindPersonenByKriterienReq> createFindPersonenByKriterienKriterien(FindPersonenByKriterienReq value) {
    return new JAXBElement<FindPersonenByKriterienReq>(kriterienQName, FindPersonenByKriterienReq.class,
        FindPersonenByKriterien.class, value);
  }

  /**
   * The Kunden response result is another FindPersonenByKriterienResp, so code that reads person
   * results can handle Personen, Lieferanten and Kunden responses alike.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "FindKundenByKriterienResult", scope = FindKundenByKriterienResponse.class)
  public JAXBElement<FindPersonenByKriterienResp> createFindKundenByKriterienResponseFindKundenByKriterienResult(
      FindPersonenByKriterienResp value) {
    return new JAXBElement<FindPersonenByKriterienResp>(findKundenByKriterienResultQName, FindPersonenByKriterienResp.class,
        FindKundenByKriterienResponse.class, value);
  }

  /**
   * The Adresse children follow: RestAdresse, AdrSubCd, StaatKz, Strasse, Plz, NutzungsEinheit,
   * HausNummer, AdrCd, NtzLfdNr and Ortsbezeichnung. Several of them reuse QNames from
   * FindPersonenByKriterienReq, and the Adresse.class scope selects these declarations.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "RestAdresse", scope = Adresse.class)
  public JAXBElement<String> createAdresseRestAdresse(String value) {
    return new JAXBElement<String>(restAdresseQName, String.class, Adresse.class, value);
  }

  /**
   * AdrSubCd inside Adresse is a Short, matching the search criterion of the same name.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "AdrSubCd", scope = Adresse.class)
  public JAXBElement<Short> createAdresseAdrSubCd(Short value) {
    return new JAXBElement<Short>(adrSubCdQName, Short.class, Adresse.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "StaatKz", scope = Adresse.class)
  public JAXBElement<String> createAdresseStaatKz(String value) {
    return new JAXBElement<String>(staatKzQName, String.class, Adresse.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Strasse", scope = Adresse.class)
  public JAXBElement<String> createAdresseStrasse(String value) {
    return new JAXBElement<String>(strasseQName, String.class, Adresse.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Plz", scope = Adresse.class)
  public JAXBElement<String> createAdressePlz(String value) {
    return new JAXBElement<String>(plzQName, String.class, Adresse.class, value);
  }

  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "NutzungsEinheit", scope = Adresse.class)
  public JAXBElement<String> createAdresseNutzungsEinheit(String value) {
    return new JAXBElement<String>(nutzungsEinheitQName, String.class, Adresse.class, value);
  }

  /**
   * HausNummer with a capital N is an Integer, and the QName comes from adresseHausNummerQName,
   * not hausnummerQName. A criterion sent as Hausnummer and an address field named HausNummer are
   * therefore different elements.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "HausNummer", scope = Adresse.class)
  public JAXBElement<Integer> createAdresseHausNummer(Integer value) {
    return new JAXBElement<Integer>(adresseHausNummerQName, Integer.class, Adresse.class, value);
  }

  /**
   * AdrCd inside Adresse is a BigDecimal, the same type as the AdrCd criterion, so a value read
   * from an address can be passed back as a search criterion without conversion.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "AdrCd", scope = Adresse.class)
  public JAXBElement<BigDecimal> createAdresseAdrCd(BigDecimal value) {
    return new JAXBElement<BigDecimal>(adrCdQName, BigDecimal.class, Adresse.class, value);
  }

  /**
   * NtzLfdNr inside Adresse is a Short with range -32768 to 32767, the same as the criterion.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "NtzLfdNr", scope = Adresse.class)
  public JAXBElement<Short> createAdresseNtzLfdNr(Short value) {
    return new JAXBElement<Short>(ntzLfdNrQName, Short.class, Adresse.class, value);
  }

  /**
   * Ortsbezeichnung is declared only for Adresse, as a String.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "Ortsbezeichnung", scope = Adresse.class)
  public JAXBElement<String> createAdresseOrtsbezeichnung(String value) {
    return new JAXBElement<String>(ortsbezeichnungQName, String.class, Adresse.class, value);
  }

  /**
   * Scoped kriterien for the Kunden search. Like the Lieferanten search, it reuses
   * FindPersonenByKriterienReq, so all person-type searches accept the same criteria fields.
   */
  @XmlElementDecl(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", name = "kriterien", scope = FindKundenByKriterien.class)
  public JAXBElement<FindPersonenByKriterienReq> createFindKundenByKriterienKriterien(FindPersonenByKriterienReq value) {
    return new JAXBElement<FindPersonenByKriterienReq>(kriterienQName, FindPersonenByKriterienReq.class,
        FindKundenByKriterien.class, value);
  }
}

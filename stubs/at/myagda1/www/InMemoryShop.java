/*
 * Stand-in (not served) for the outside data shop behind the generated SOAP client of
 * at.myagda1.www: part of the plain stand-in in stubs/. The shop keeps each account's folders and
 * objects in memory, lists, creates and deletes them and reports their costs. Every purchase is
 * answered unpaid, so no extract of it can be had; only a test's own call of markPaid makes one
 * paid and gives it its extract document.
 */
package at.myagda1.www;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The shop. Failures are answered with an error status: 1 sign-in refused, 99 nothing found,
 * 109 no such folder or object, 114 extract not available (not paid). Fees are in cents.
 */
public final class InMemoryShop {

	/** The version the shop service reports. */
	private static final String VERSION = "14.08.14.01";
	/** Name of the folder every account has, holding all others. */
	private static final String ROOT_FOLDER = "AAAlle Ordner";
	/** The stand-in's tariff: the fee of each product ordered; an object without products costs one. */
	public static final long FEE_PER_PRODUCT_CENTS = 500;

	static final long ERROR_SIGN_IN = 1;
	static final long ERROR_NOTHING_FOUND = 99;
	static final long ERROR_UNKNOWN = 109;
	static final long ERROR_NOT_AVAILABLE = 114;

	private static final long TYPE_BEV_GST = 2420;
	private static final long TYPE_BEV_POS = 2400;
	private static final long TYPE_GDB_EZ = 1;
	private static final long TYPE_GDB_GST = 4;

	private static final Map<String, Account> ACCOUNTS = new HashMap<>();
	private static final AtomicLong FOLDER_NUMBERS = new AtomicLong();
	private static final AtomicLong OBJECT_NUMBERS = new AtomicLong(1000);

	private InMemoryShop() {
	}

	private static final class Account {
		final String password;
		final Map<Long, Ordner> folders = new LinkedHashMap<>();
		final Map<Long, Item> objects = new LinkedHashMap<>();

		Account(String password) {
			this.password = password;
			long root = FOLDER_NUMBERS.incrementAndGet();
			folders.put(root, new Ordner(root, ROOT_FOLDER));
		}
	}

	private static final class Item {
		final long id = OBJECT_NUMBERS.incrementAndGet();
		final long folder;
		final String name;
		final long type;
		final long products;
		final long projection;
		final long fee;
		final String savedAt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		final Map<Long, byte[]> extracts = new HashMap<>();
		boolean paid;

		Item(long folder, String name, long type, long products, long projection) {
			this.folder = folder;
			this.name = name;
			this.type = type;
			this.products = products;
			this.projection = projection;
			this.fee = Math.max(1, Long.bitCount(products)) * FEE_PER_PRODUCT_CENTS;
		}

		ObjektDB toDB() {
			return new ObjektDB(id, name, fee, fee, products, projection, String.format("%09d", id));
		}

		ObjektDBD toDBD(long extractType) {
			return new ObjektDBD(id, name, paid && extracts.containsKey(extractType), savedAt, type);
		}
	}

	/** Thrown inside the shop and answered as error status. */
	private static final class Refusal extends Exception {
		private static final long serialVersionUID = 1L;
		final long code;

		Refusal(long code, String text) {
			super(text);
			this.code = code;
		}

		ResultStatus status() {
			return new ResultStatus(true, code, getMessage());
		}
	}

	private static ResultStatus ok() {
		return new ResultStatus(false, 0, "");
	}

	/**
	 * The account of the user; the first request of a user opens it with the password given.
	 * A user name may carry a suffix after "//", which is not part of the name.
	 */
	private static Account account(String user, String password) throws Refusal {
		String name = user == null ? "" : user.split("//", 2)[0].trim();
		if (name.isEmpty()) {
			throw new Refusal(ERROR_SIGN_IN, "Anmeldung fehlgeschlagen: kein Benutzer");
		}
		Account account = ACCOUNTS.computeIfAbsent(name.toLowerCase(), k -> new Account(password));
		if (account.password != null && !account.password.equals(password)) {
			throw new Refusal(ERROR_SIGN_IN, "Anmeldung fehlgeschlagen: falsches Kennwort");
		}
		return account;
	}

	private static Item item(Account account, long number) throws Refusal {
		Item item = account.objects.get(number);
		if (item == null) {
			throw new Refusal(ERROR_UNKNOWN, "Objekt " + number + " nicht gefunden");
		}
		return item;
	}

	private static void folder(Account account, long number) throws Refusal {
		if (!account.folders.containsKey(number)) {
			throw new Refusal(ERROR_UNKNOWN, "Ordner " + number + " nicht gefunden");
		}
	}

	public static synchronized VersionResponseDocument version(VersionDocument request) {
		return new VersionResponseDocument(new VersionsInfo(VERSION));
	}

	public static synchronized BenutzerPParameterResponseDocument benutzerPParameter(BenutzerPParameterDocument request) {
		BenutzerPParameterDocument.BenutzerPParameter r = request.getBenutzerPParameter();
		try {
			account(r.getSUser(), r.getSPassword());
			return new BenutzerPParameterResponseDocument(new BenutzerPParameterRes(ok(), UUID.randomUUID().toString()));
		} catch (Refusal e) {
			return new BenutzerPParameterResponseDocument(new BenutzerPParameterRes(e.status(), null));
		}
	}

	/** The folders whose name contains the search text (all for an empty one). */
	public static synchronized OrdnerListeResponseDocument ordnerListe(OrdnerListeDocument request) {
		OrdnerListeDocument.OrdnerListe r = request.getOrdnerListe();
		try {
			Account account = account(r.getSUser(), r.getSPassword());
			String search = r.getSSuchOrdnerBez() == null ? "" : r.getSSuchOrdnerBez().toLowerCase();
			List<Ordner> found = new ArrayList<>();
			for (Ordner folder : account.folders.values()) {
				if (folder.getOrdnername().toLowerCase().contains(search)) {
					found.add(folder);
				}
			}
			if (found.isEmpty()) {
				throw new Refusal(ERROR_NOTHING_FOUND, "Keine Ordner gefunden");
			}
			return new OrdnerListeResponseDocument(new OrdnerGesamtRes(ok(), new ArrayOfOrdner(found.toArray(new Ordner[0]))));
		} catch (Refusal e) {
			return new OrdnerListeResponseDocument(new OrdnerGesamtRes(e.status(), new ArrayOfOrdner(new Ordner[0])));
		}
	}

	/** A new folder; its number is 0 when the account has a folder of that name. */
	public static synchronized OrdnerNeuResponseDocument ordnerNeu(OrdnerNeuDocument request) {
		OrdnerNeuDocument.OrdnerNeu r = request.getOrdnerNeu();
		try {
			Account account = account(r.getSUser(), r.getSPassword());
			for (Ordner folder : account.folders.values()) {
				if (folder.getOrdnername().equalsIgnoreCase(r.getSOrdnerName())) {
					return new OrdnerNeuResponseDocument(new OrdnerNeuRes(ok(), 0));
				}
			}
			long number = FOLDER_NUMBERS.incrementAndGet();
			account.folders.put(number, new Ordner(number, r.getSOrdnerName()));
			return new OrdnerNeuResponseDocument(new OrdnerNeuRes(ok(), number));
		} catch (Refusal e) {
			return new OrdnerNeuResponseDocument(new OrdnerNeuRes(e.status(), 0));
		}
	}

	public static synchronized ObjektEinholenResponseDocument objektEinholen(ObjektEinholenDocument request) {
		ObjektEinholenDocument.ObjektEinholen r = request.getObjektEinholen();
		return new ObjektEinholenResponseDocument(details(r.getSUser(), r.getSPassword(), r.getLObjektNummer()));
	}

	/** The cost report of an object: its details with the fee. */
	public static synchronized ObjektEinholenKostenResponseDocument objektEinholenKosten(ObjektEinholenKostenDocument request) {
		ObjektEinholenKostenDocument.ObjektEinholenKosten r = request.getObjektEinholenKosten();
		return new ObjektEinholenKostenResponseDocument(details(r.getSUser(), r.getSPassword(), r.getLObjektNummer()));
	}

	private static ObjektDeatilRes details(String user, String password, long number) {
		try {
			return new ObjektDeatilRes(ok(), item(account(user, password), number).toDB());
		} catch (Refusal e) {
			return new ObjektDeatilRes(e.status(), null);
		}
	}

	public static synchronized ObjektLoeschenResponseDocument objektLoeschen(ObjektLoeschenDocument request) {
		ObjektLoeschenDocument.ObjektLoeschen r = request.getObjektLoeschen();
		try {
			Account account = account(r.getSUser(), r.getSPassword());
			account.objects.remove(item(account, r.getLObjektNummer()).id);
			return new ObjektLoeschenResponseDocument(ok());
		} catch (Refusal e) {
			return new ObjektLoeschenResponseDocument(e.status());
		}
	}

	/** The extract of an object; not available (114) until the object is paid. */
	public static synchronized ObjektAuszugResponseDocument objektAuszug(ObjektAuszugDocument request) {
		ObjektAuszugDocument.ObjektAuszug r = request.getObjektAuszug();
		try {
			Item item = item(account(r.getSUser(), r.getSPassword()), r.getLObjektNummer());
			byte[] document = item.extracts.get(r.getLAuszugsType());
			if (!item.paid || document == null) {
				throw new Refusal(ERROR_NOT_AVAILABLE, "Auszug von Objekt " + item.id + " nicht verfügbar: nicht bezahlt");
			}
			return new ObjektAuszugResponseDocument(new ObjektDeatilAuszugRes(ok(), item.toDB(), document.clone()));
		} catch (Refusal e) {
			return new ObjektAuszugResponseDocument(new ObjektDeatilAuszugRes(e.status(), null, null));
		}
	}

	public static synchronized ObjektStatusVonOrdnerMitDateiStatusResponseDocument objektStatusVonOrdnerMitDateiStatus(
			ObjektStatusVonOrdnerMitDateiStatusDocument request) {
		ObjektStatusVonOrdnerMitDateiStatusDocument.ObjektStatusVonOrdnerMitDateiStatus r = request.getObjektStatusVonOrdnerMitDateiStatus();
		try {
			Account account = account(r.getSUser(), r.getSPassword());
			folder(account, r.getLOrdnerNummer());
			List<ObjektDBD> found = new ArrayList<>();
			for (Item item : account.objects.values()) {
				if (item.folder == r.getLOrdnerNummer()) {
					found.add(item.toDBD(r.getLAuszugsType()));
				}
			}
			if (found.isEmpty()) {
				throw new Refusal(ERROR_NOTHING_FOUND, "Keine Objekte gefunden");
			}
			return new ObjektStatusVonOrdnerMitDateiStatusResponseDocument(
					new ObjektDeatilFullDatRes(ok(), new ArrayOfObjektDBD(found.toArray(new ObjektDBD[0]))));
		} catch (Refusal e) {
			return new ObjektStatusVonOrdnerMitDateiStatusResponseDocument(
					new ObjektDeatilFullDatRes(e.status(), new ArrayOfObjektDBD(new ObjektDBD[0])));
		}
	}

	/** The objects of a folder of the type (all types for 0), at most lMax of them. */
	public static synchronized ObjekteAuflistenResponseDocument objekteAuflisten(ObjekteAuflistenDocument request) {
		ObjekteAuflistenDocument.ObjekteAuflisten r = request.getObjekteAuflisten();
		try {
			Account account = account(r.getSUser(), r.getSPassword());
			folder(account, r.getLOrdnerNummer());
			List<ObjektDB> found = new ArrayList<>();
			for (Item item : account.objects.values()) {
				if (item.folder == r.getLOrdnerNummer() && (r.getLType() == 0 || item.type == r.getLType()) && found.size() < r.getLMax()) {
					found.add(item.toDB());
				}
			}
			if (found.isEmpty()) {
				throw new Refusal(ERROR_NOTHING_FOUND, "Keine Objekte gefunden");
			}
			return new ObjekteAuflistenResponseDocument(new ObjektDeatilFullRes(ok(), new ArrayOfObjektDB(found.toArray(new ObjektDB[0]))));
		} catch (Refusal e) {
			return new ObjekteAuflistenResponseDocument(new ObjektDeatilFullRes(e.status(), new ArrayOfObjektDB(new ObjektDB[0])));
		}
	}

	public static synchronized ObjektBEVGDBGSTSpeichernResponseDocument objektBEVGDBGSTSpeichern(ObjektBEVGDBGSTSpeichernDocument request) {
		ObjektBEVGDBGSTSpeichernDocument.ObjektBEVGDBGSTSpeichern r = request.getObjektBEVGDBGSTSpeichern();
		return new ObjektBEVGDBGSTSpeichernResponseDocument(save(r.getSUser(), r.getSPassword(), r.getLOrdnerNr(),
				r.getSObjektBezeichnung(), TYPE_BEV_GST, r.getLProdukte(), r.getLZielProjektion()));
	}

	public static synchronized ObjektBEVGDBPOSSpeichernResponseDocument objektBEVGDBPOSSpeichern(ObjektBEVGDBPOSSpeichernDocument request) {
		ObjektBEVGDBPOSSpeichernDocument.ObjektBEVGDBPOSSpeichern r = request.getObjektBEVGDBPOSSpeichern();
		return new ObjektBEVGDBPOSSpeichernResponseDocument(save(r.getSUser(), r.getSPassword(), r.getLOrdnerNr(),
				r.getSObjektBezeichnung(), TYPE_BEV_POS, r.getLProdukte(), r.getLZielProjektion()));
	}

	public static synchronized ObjektGDBEZSpeichernResponseDocument objektGDBEZSpeichern(ObjektGDBEZSpeichernDocument request) {
		ObjektGDBEZSpeichernDocument.ObjektGDBEZSpeichern r = request.getObjektGDBEZSpeichern();
		return new ObjektGDBEZSpeichernResponseDocument(save(r.getSUser(), r.getSPassword(), r.getLOrdnerNr(),
				r.getSObjektBezeichnung(), TYPE_GDB_EZ, 0, 0));
	}

	public static synchronized ObjektGDBGSTSpeichernResponseDocument objektGDBGSTSpeichern(ObjektGDBGSTSpeichernDocument request) {
		ObjektGDBGSTSpeichernDocument.ObjektGDBGSTSpeichern r = request.getObjektGDBGSTSpeichern();
		return new ObjektGDBGSTSpeichernResponseDocument(save(r.getSUser(), r.getSPassword(), r.getLOrdnerNr(),
				r.getSObjektBezeichnung(), TYPE_GDB_GST, 0, 0));
	}

	/** A new object (an order) in the folder; it is not paid. */
	private static ObjektNeuRes save(String user, String password, long folder, String name, long type, long products, long projection) {
		try {
			Account account = account(user, password);
			folder(account, folder);
			Item item = new Item(folder, name, type, products, projection);
			account.objects.put(item.id, item);
			return new ObjektNeuRes(ok(), item.id);
		} catch (Refusal e) {
			return new ObjektNeuRes(e.status(), 0);
		}
	}

	/**
	 * For tests only: marks the user's object paid and gives it the extract document of the
	 * type.
	 *
	 * @return false when the user has no such object
	 */
	public static synchronized boolean markPaid(String user, long objectNumber, long extractType, byte[] document) {
		Account account = ACCOUNTS.get(user.toLowerCase());
		Item item = account == null ? null : account.objects.get(objectNumber);
		if (item == null) {
			return false;
		}
		item.paid = true;
		item.extracts.put(extractType, document.clone());
		return true;
	}
}

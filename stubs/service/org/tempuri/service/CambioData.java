/*
 * Stand-in of the exchange's SOAP web service, for runs and tests: its in-memory data (customers,
 * cards, rates, reference lists, ZIP codes, stores, operations and orders), seeded by reset().
 */
package org.tempuri.service;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class CambioData {

	static final Object LOCK = new Object();
	static final long TOKEN_LIFE_MS = 60L * 60 * 1000;
	static final double IOF_PM = 1.1;
	static final double IOF_VT = 6.38;
	static final double REGULAR_LIMIT = 10000;
	static final int USD = 220;

	static final class Customer {
		String cpf, password, login, name, email, type;
		long userId;
		boolean firstLogin;
		String token, resetCode;
		long tokenIssued;
		final List<Card> cards = new ArrayList<>();
		final List<Address> addresses = new ArrayList<>();
		final List<Oper> orders = new ArrayList<>();
	}

	static final class Card {
		String number, masked, flag, provider, holder, status, pin, counterPassword, expiration;
		int currencyID;
		double balance;
		final List<Movement> movements = new ArrayList<>();
	}

	static final class Movement {
		LocalDateTime when;
		String type, place, placeType, country, authorization, reference;
		double foreign, local;
		boolean posted;
	}

	/** A currency with its paper-money (PM) and travel-card (VT) sell rates in reais. */
	static final class Currency {
		int id;
		String symbol, name;
		double pm, vt;
		boolean pmAvailable;

		double rate(String productID) {
			return "PM".equals(productID) ? pm : vt;
		}

		boolean offers(String productID) {
			return "PM".equals(productID) ? pmAvailable : vt > 0;
		}
	}

	static final class Zip {
		String cep, prefix, street, district, city, state;
		/** sedex: delivered at all; calendar: inside the home-delivery area (has dates). */
		boolean sedex, calendar;
		double fee;
	}

	static final class Store {
		long id;
		String name, address, district, city, state;
		boolean airport;
	}

	static final class Address {
		long prefixID;
		String prefix, street, number, complement, district, city, state, zip, nick;
	}

	static final class Item {
		String productID, productType, cardNumber;
		int currencyID;
		long quantity;
	}

	/** An operation (cart); closed ones are the customer's orders. */
	static final class Oper {
		long id;
		Customer owner;
		final List<Item> items = new ArrayList<>();
		String deliveryType, deliveryDate = "", deliveryTime = "";
		Address deliveryAddress;
		long affiliateID;
		double deliveryValue;
		boolean complement;
		long travelerID;
		String travelerName = "", travelerCPF = "", travelerDocNumber = "", travelerBirthDate = "";
		int travelerDocType;
		String tripDate = "", tripReason = "", agency = "", account = "", secondHolder = "", remarks = "";
		long countryID, bankID, paymentMethodID;
		/** The new card's holder data, 17 CardData cells in order. */
		List<String> cardData;
		boolean closed;
		LocalDate date;
		String status;
	}

	static final String[][] STATES = {
			{"--", "SELECIONE"}, {"AC", "ACRE"}, {"AL", "ALAGOAS"}, {"AM", "AMAZONAS"}, {"AP", "AMAPA"},
			{"BA", "BAHIA"}, {"CE", "CEARA"}, {"DF", "DISTRITO FEDERAL"}, {"ES", "ESPIRITO SANTO"},
			{"GO", "GOIAS"}, {"MA", "MARANHAO"}, {"MG", "MINAS GERAIS"}, {"MS", "MATO GROSSO DO SUL"},
			{"MT", "MATO GROSSO"}, {"PA", "PARA"}, {"PB", "PARAIBA"}, {"PE", "PERNAMBUCO"}, {"PI", "PIAUI"},
			{"PR", "PARANA"}, {"RJ", "RIO DE JANEIRO"}, {"RN", "RIO GRANDE DO NORTE"}, {"RO", "RONDONIA"},
			{"RR", "RORAIMA"}, {"RS", "RIO GRANDE DO SUL"}, {"SC", "SANTA CATARINA"}, {"SE", "SERGIPE"},
			{"SP", "SAO PAULO"}, {"TO", "TOCANTINS"}};

	/** Street-type prefixes: ID, symbol, name. */
	static final Object[][] PREFIXES = {
			{0L, "R", "RUA"}, {87L, "AV", "AVENIDA"}, {10L, "AL", "ALAMEDA"}, {25L, "PC", "PRACA"},
			{40L, "EST", "ESTRADA"}, {55L, "ROD", "RODOVIA"}, {60L, "TV", "TRAVESSA"}};

	static final Object[][] COUNTRIES = {
			{0L, "SELECIONE"}, {32L, "ARGENTINA"}, {105L, "BRASIL"}, {134L, "ESTADOS UNIDOS"},
			{245L, "PORTUGAL"}, {246L, "REINO UNIDO"}, {275L, "FRANCA"}};

	static List<Customer> customers;
	static List<Currency> currencies;
	static List<Zip> zips;
	static List<Store> stores;
	static List<Oper> opers;
	/** Operations that answer with a server fault (CambioService.fail). */
	static Set<String> failing;
	static long nextOperID, nextUserID;
	/** The oldest app build and login-único API version (yyyyMMdd) that ValidateLogin accepts. */
	static int minAppBuild;
	static String minLoginUnico;

	static {
		reset();
	}

	static void reset() {
		customers = new ArrayList<>();
		opers = new ArrayList<>();
		failing = new HashSet<>();
		nextOperID = 7001;
		nextUserID = 1004;
		minAppBuild = 231;
		minLoginUnico = "20180917";

		currencies = new ArrayList<>();
		currency(706, "ARS", "PESO ARGENTINO", 0.0061, 0, true);
		currency(220, "USD", "DOLAR AMERICANO", 5.4520, 5.6230, true);
		currency(978, "EUR", "EURO", 5.9140, 6.0980, true);
		currency(540, "GBP", "LIBRA ESTERLINA", 6.9210, 7.1350, true);
		currency(150, "AUD", "DOLAR AUSTRALIANO", 3.6120, 3.7240, true);
		currency(165, "CAD", "DOLAR CANADENSE", 3.9830, 4.1060, true);
		currency(425, "CHF", "FRANCO SUICO", 6.2170, 6.4090, true);
		currency(470, "JPY", "IENE", 0.0372, 0.0384, false);

		zips = new ArrayList<>();
		zip("01310100", "AV", "PAULISTA", "BELA VISTA", "SAO PAULO", "SP", true, true, 25);
		zip("04538132", "AV", "BRIGADEIRO FARIA LIMA", "ITAIM BIBI", "SAO PAULO", "SP", true, true, 25);
		zip("01415000", "R", "HADDOCK LOBO", "CERQUEIRA CESAR", "SAO PAULO", "SP", true, true, 25);
		zip("20040020", "AV", "RIO BRANCO", "CENTRO", "RIO DE JANEIRO", "RJ", true, true, 35);
		zip("13015904", "R", "BARAO DE JAGUARA", "CENTRO", "CAMPINAS", "SP", true, false, 45);
		zip("69005040", "AV", "EDUARDO RIBEIRO", "CENTRO", "MANAUS", "AM", false, false, 0);

		stores = new ArrayList<>();
		store(70, "LOJA AEROPORTO GUARULHOS", "ROD HELIO SMIDT S/N TERMINAL 3", "CUMBICA", "GUARULHOS", "SP", true);
		store(71, "LOJA PAULISTA", "AV PAULISTA 1000", "BELA VISTA", "SAO PAULO", "SP", false);
		store(72, "LOJA FARIA LIMA", "AV BRIGADEIRO FARIA LIMA 2000", "ITAIM BIBI", "SAO PAULO", "SP", false);
		store(73, "LOJA CAMPINAS", "R BARAO DE JAGUARA 900", "CENTRO", "CAMPINAS", "SP", false);
		store(80, "LOJA CENTRO RIO", "AV RIO BRANCO 100", "CENTRO", "RIO DE JANEIRO", "RJ", false);

		LocalDate today = LocalDate.now();
		Customer maria = customer("52998224725", "senha123", "MARIA.SOUZA", 1001, "Maria Souza",
				"maria.souza@example.com", "CUSTOMER", false);
		Card usd = card(maria, "5555666677778888", "MASTERCARD", USD, "COMPASS", 1250.75, "Ativo", "1234", "4321");
		movement(usd, today.minusDays(3), "COMPRA", 120.50, 657.97, "LOJA DE DEPARTAMENTOS NY", "VAREJO", "US", true);
		movement(usd, today.minusDays(12), "SAQUE", 200, 1092.04, "ATM TIMES SQUARE", "CAIXA ELETRONICO", "US", true);
		movement(usd, today.minusDays(40), "RECARGA", 1000, 5623.00, "CAMBIO", "RECARGA", "BR", true);
		movement(usd, today.minusDays(1), "COMPRA", 35.90, 196.03, "CAFE CENTRAL", "RESTAURANTE", "US", false);
		Card eur = card(maria, "4111222233334444", "VISA", 978, "CONFIANCA", 300, "Bloqueado", "5678", "8765");
		movement(eur, today.minusDays(20), "COMPRA", 80, 487.84, "LIBRAIRIE PARIS", "VAREJO", "FR", true);
		Address home = address("01310100", "1578", "APTO 12", "CASA");
		maria.addresses.add(home);
		addOrder(maria, today.minusDays(5), "PENDENTE");
		addOrder(maria, today.minusDays(15), "PROCESSADO");
		addOrder(maria, today.minusDays(60), "PROCESSADO");

		customer("11144477735", "prospect1", "JOAO.PEREIRA", 1002, "Joao Pereira", "joao.pereira@example.com",
				"PROSPECT", false).addresses.add(address("04538132", "300", "", "CASA"));
		customer("12345678909", "temp1234", "ANA.LIMA", 1003, "Ana Lima", "ana.lima@example.com", "CUSTOMER", true);
	}

	private static void currency(int id, String symbol, String name, double pm, double vt, boolean available) {
		Currency c = new Currency();
		c.id = id;
		c.symbol = symbol;
		c.name = name;
		c.pm = pm;
		c.vt = vt;
		c.pmAvailable = available;
		currencies.add(c);
	}

	private static void zip(String cep, String prefix, String street, String district, String city, String state,
			boolean sedex, boolean calendar, double fee) {
		Zip z = new Zip();
		z.cep = cep;
		z.prefix = prefix;
		z.street = street;
		z.district = district;
		z.city = city;
		z.state = state;
		z.sedex = sedex;
		z.calendar = calendar;
		z.fee = fee;
		zips.add(z);
	}

	private static void store(long id, String name, String address, String district, String city, String state,
			boolean airport) {
		Store s = new Store();
		s.id = id;
		s.name = name;
		s.address = address;
		s.district = district;
		s.city = city;
		s.state = state;
		s.airport = airport;
		stores.add(s);
	}

	private static Customer customer(String cpf, String password, String login, long userId, String name,
			String email, String type, boolean firstLogin) {
		Customer c = new Customer();
		c.cpf = cpf;
		c.password = password;
		c.login = login;
		c.userId = userId;
		c.name = name;
		c.email = email;
		c.type = type;
		c.firstLogin = firstLogin;
		customers.add(c);
		return c;
	}

	private static Card card(Customer c, String number, String flag, int currencyID, String provider, double balance,
			String status, String pin, String counterPassword) {
		Card k = new Card();
		k.number = number;
		k.masked = number.substring(0, 4) + " **** **** " + number.substring(12);
		k.flag = flag;
		k.currencyID = currencyID;
		k.provider = provider;
		k.balance = balance;
		k.holder = c.name.toUpperCase();
		k.status = status;
		k.pin = pin;
		k.counterPassword = counterPassword;
		k.expiration = "12/2029";
		c.cards.add(k);
		return k;
	}

	private static void movement(Card k, LocalDate day, String type, double foreign, double local, String place,
			String placeType, String country, boolean posted) {
		Movement m = new Movement();
		m.when = day.atTime(14, 30);
		m.type = type;
		m.foreign = foreign;
		m.local = local;
		m.place = place;
		m.placeType = placeType;
		m.country = country;
		m.authorization = String.valueOf(100000 + k.movements.size() * 7919);
		m.reference = "REF" + day.format(CambioService.DATE).replace("/", "") + k.movements.size();
		m.posted = posted;
		k.movements.add(m);
	}

	/** A delivery address at a known ZIP code, or null for an unknown one. */
	static Address address(String cep, String number, String complement, String nick) {
		Zip z = zip(cep);
		if (z == null) {
			return null;
		}
		Address a = new Address();
		a.prefix = z.prefix;
		a.prefixID = prefixID(z.prefix);
		a.street = z.street;
		a.number = number;
		a.complement = complement;
		a.district = z.district;
		a.city = z.city;
		a.state = z.state;
		a.zip = masked(z.cep);
		a.nick = nick;
		return a;
	}

	/** A closed order of the customer: USD 500 in paper money delivered to the first address. */
	static Oper addOrder(Customer c, LocalDate date, String status) {
		Oper o = newOper(c);
		Item i = new Item();
		i.productID = "PM";
		i.productType = "PAPEL_MOEDA";
		i.currencyID = USD;
		i.quantity = 500;
		i.cardNumber = "";
		o.items.add(i);
		o.deliveryType = "CUSTOMER_ADDRESS";
		o.deliveryAddress = c.addresses.isEmpty() ? address("01310100", "1", "", "CASA") : c.addresses.get(0);
		o.deliveryValue = zip(o.deliveryAddress.zip).fee;
		o.deliveryDate = CambioService.text(date.plusDays(2));
		o.deliveryTime = "09:00 AS 13:00";
		o.complement = true;
		o.closed = true;
		o.date = date;
		o.status = status;
		c.orders.add(o);
		return o;
	}

	static Oper newOper(Customer c) {
		Oper o = new Oper();
		o.id = nextOperID++;
		o.owner = c;
		opers.add(o);
		return o;
	}

	// Look-ups //

	static Customer customerByCpf(String cpf) {
		for (Customer c : customers) {
			if (c.cpf.equals(cpf)) {
				return c;
			}
		}
		return null;
	}

	static Customer customerByLogin(String login) {
		for (Customer c : customers) {
			if (c.login.equalsIgnoreCase(login)) {
				return c;
			}
		}
		return null;
	}

	static Card card(Customer c, String number) {
		for (Card k : c.cards) {
			if (k.number.equals(CambioService.digits(number))) {
				return k;
			}
		}
		return null;
	}

	static Currency currency(int id) {
		for (Currency c : currencies) {
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	static Zip zip(String cep) {
		String d = CambioService.digits(cep);
		for (Zip z : zips) {
			if (z.cep.equals(d)) {
				return z;
			}
		}
		return null;
	}

	static String masked(String cep) {
		String d = CambioService.digits(cep);
		return d.length() == 8 ? d.substring(0, 5) + "-" + d.substring(5) : d;
	}

	static Store store(long id) {
		for (Store s : stores) {
			if (s.id == id) {
				return s;
			}
		}
		return null;
	}

	static Oper oper(long id) {
		for (Oper o : opers) {
			if (o.id == id) {
				return o;
			}
		}
		return null;
	}

	static long prefixID(String symbol) {
		for (Object[] p : PREFIXES) {
			if (p[1].equals(symbol)) {
				return (Long) p[0];
			}
		}
		return 0;
	}

	static String prefixSymbol(long id) {
		for (Object[] p : PREFIXES) {
			if ((Long) p[0] == id) {
				return (String) p[1];
			}
		}
		return "";
	}

	/** The state symbol of a state ID (the ID is the index in STATES), or "". */
	static String stateSymbol(long id) {
		return id > 0 && id < STATES.length ? STATES[(int) id][0] : "";
	}

	/** The next five working days from the day after tomorrow: the home-delivery calendar. */
	static List<LocalDate> deliveryDays() {
		List<LocalDate> days = new ArrayList<>();
		for (LocalDate d = LocalDate.now().plusDays(2); days.size() < 5; d = d.plusDays(1)) {
			if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) {
				days.add(d);
			}
		}
		return days;
	}

	// Amounts of an item, from its quantity and the day's rates //

	static double rate(Item i) {
		return currency(i.currencyID).rate(i.productID);
	}

	static double totalREA(Item i) {
		return CambioService.money(i.quantity * rate(i));
	}

	static double iofPercent(Item i) {
		return "PM".equals(i.productID) ? IOF_PM : IOF_VT;
	}

	static double iof(Item i) {
		return CambioService.money(totalREA(i) * iofPercent(i) / 100);
	}

	static double totalUSD(Item i) {
		return CambioService.money(totalREA(i) / currency(USD).rate(i.productID));
	}

	static double sumREA(Oper o) {
		double s = 0;
		for (Item i : o.items) {
			s += totalREA(i);
		}
		return CambioService.money(s);
	}

	static double sumUSD(Oper o) {
		double s = 0;
		for (Item i : o.items) {
			s += totalUSD(i);
		}
		return CambioService.money(s);
	}

	static double sumIOF(Oper o) {
		double s = 0;
		for (Item i : o.items) {
			s += iof(i);
		}
		return CambioService.money(s);
	}

	static boolean onlyRecharge(Oper o) {
		for (Item i : o.items) {
			if (!"RECARGA".equals(i.productType)) {
				return false;
			}
		}
		return !o.items.isEmpty();
	}

	private CambioData() {}
}

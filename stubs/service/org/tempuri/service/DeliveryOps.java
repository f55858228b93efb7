/*
 * Stand-in of the exchange's SOAP web service, for runs and tests: delivery (ZIP codes, delivery
 * calendar, stores, the customer's delivery addresses and the operation's delivery choice).
 */
package org.tempuri.service;

import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.tempuri.service.CambioData.Address;
import org.tempuri.service.CambioData.Customer;
import org.tempuri.service.CambioData.Oper;
import org.tempuri.service.CambioData.Store;
import org.tempuri.service.CambioData.Zip;
import org.tempuri.service.CambioService.Op;
import org.tempuri.service.CambioService.Request;
import org.tempuri.service.CambioService.Xml;

final class DeliveryOps {

	private static final String NO_ZIP = "CEP não encontrado.";

	static void register(Map<String, Op> ops) {
		ops.put("GetOperDelivery", DeliveryOps::getOperDelivery);
		ops.put("ValidateZipCode", (rq, out) -> validateZipCode(rq, out, true));
		ops.put("ValidateZipCodeNoToken", (rq, out) -> validateZipCode(rq, out, false));
		ops.put("GetZipList", (rq, out) -> getZipList(rq, out, true));
		ops.put("GetZipListNoToken", (rq, out) -> getZipList(rq, out, false));
		ops.put("ValidateOperDelivery", DeliveryOps::validateOperDelivery);
		ops.put("SaveAddress", DeliveryOps::saveAddress);
		ops.put("DeleteAddress", DeliveryOps::deleteAddress);
	}

	/**
	 * OperDelivery names: status, code, message, addresses{Address: prefixID, prefix, address,
	 * number, complement, neighborhood, city, state, zipCode, nickName}, prefixes{Prefix},
	 * affiliates{Affiliate: affiliateID, name, address, neighborhood, city, state, airPort}.
	 */
	private static void getOperDelivery(Request rq, Xml out) {
		Customer c = rq.customer();
		Oper o = c == null ? null : CartOps.open(c, rq);
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage());
		} else if (o == null) {
			out.head("ERROR", "OPER_NOT_FOUND", CartOps.NO_OPER);
		} else {
			out.head("OK", "OK", "");
		}
		out.open("addresses");
		if (o != null) {
			for (Address a : c.addresses) {
				out.open("Address").el("prefixID", a.prefixID).el("prefix", a.prefix).el("address", a.street)
						.el("number", a.number).el("complement", a.complement).el("neighborhood", a.district)
						.el("city", a.city).el("state", a.state).el("zipCode", a.zip).el("nickName", a.nick)
						.close("Address");
			}
		}
		out.close("addresses");
		if (o != null) {
			QuoteOps.prefixes(out);
		} else {
			out.open("prefixes").close("prefixes");
		}
		out.open("affiliates");
		if (o != null) {
			for (Store s : CambioData.stores) {
				out.open("Affiliate").el("affiliateID", s.id).el("name", s.name).el("address", s.address)
						.el("neighborhood", s.district).el("city", s.city).el("state", s.state)
						.el("airPort", s.airport ? "S" : "N").close("Affiliate");
			}
		}
		out.close("affiliates");
	}

	/**
	 * ZipCodes layout: status, code, message, zipCodes{ZipCode}, deliveryDates{DeliveryDate},
	 * origin. A CEP inside the delivery area gets the calendar; one outside it comes back OK with
	 * no dates (sedex N when not delivered at all).
	 */
	private static void validateZipCode(Request rq, Xml out, boolean token) {
		if (token && rq.customer() == null) {
			zipCodes(out, "ERROR", rq.authCode(), rq.authMessage(), new ArrayList<>(), false);
			return;
		}
		Zip z = CambioData.zip(rq.s("vZipCode"));
		List<Zip> found = new ArrayList<>();
		if (z != null) {
			found.add(z);
		}
		if (z == null) {
			zipCodes(out, "ERROR", "ZIPCODE_NOT_FOUND", NO_ZIP, found, false);
		} else {
			zipCodes(out, "OK", "OK", "", found, token && z.calendar);
		}
	}

	/** The ZIP codes of a street (part of its name) in a city and state; nothing found is an error. */
	private static void getZipList(Request rq, Xml out, boolean token) {
		if (token && rq.customer() == null) {
			zipCodes(out, "ERROR", rq.authCode(), rq.authMessage(), new ArrayList<>(), false);
			return;
		}
		String state = CambioData.stateSymbol(rq.l("vStateID"));
		String city = plain(rq.s("vCity"));
		String street = plain(rq.s("vStreet"));
		List<Zip> found = new ArrayList<>();
		for (Zip z : CambioData.zips) {
			if ((state.isEmpty() || z.state.equals(state)) && z.city.contains(city) && !street.isEmpty()
					&& (z.street.contains(street) || (z.prefix + " " + z.street).contains(street))) {
				found.add(z);
			}
		}
		if (found.isEmpty()) {
			zipCodes(out, "ERROR", "ZIPCODE_NOT_FOUND", "Nenhum CEP encontrado para este endereço.", found, false);
		} else {
			zipCodes(out, "OK", "OK", "", found, false);
		}
	}

	/** Upper case without accents, for comparing typed names. */
	private static String plain(String s) {
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase().trim();
	}

	private static void zipCodes(Xml out, String status, String code, String message, List<Zip> zips,
			boolean calendar) {
		out.head(status, code, message).open("zipCodes");
		for (Zip z : zips) {
			out.open("ZipCode").el("zipCode", CambioData.masked(z.cep)).el("prefix", z.prefix).el("address", z.street)
					.el("number", "").el("neighborhood", z.district).el("city", z.city).el("state", z.state)
					.el("sedex", z.sedex ? "S" : "N").el("deliveryRestrictions", "N").el("deliveryRiskValue", 0)
					.el("deliveryCharge", z.calendar ? "S" : "N").close("ZipCode");
		}
		out.close("zipCodes").open("deliveryDates");
		if (calendar) {
			for (LocalDate d : CambioData.deliveryDays()) {
				out.open("DeliveryDate").el("deliveryDate", CambioService.text(d)).el("morningPeriod", "S")
						.el("morningPeriodText", "DAS 09:00 AS 13:00").el("morningPeriodValue", "09:00 AS 13:00")
						.el("afternoonPeriod", "S").el("afternoonPeriodText", "DAS 14:00 AS 18:00")
						.el("afternoonPeriodValue", "14:00 AS 18:00").el("fullPeriod", "S")
						.el("fullPeriodText", "DAS 09:00 AS 18:00").el("fullPeriodValue", "09:00 AS 18:00")
						.el("pm", "S").el("tc", "S").el("vt", "S").el("deliveryValue", zips.get(0).fee)
						.el("deliveryAgency", 1).close("DeliveryDate");
			}
		}
		out.close("deliveryDates").el("origin", "BASE");
	}

	/**
	 * OperValidateDelivery layout: status, code, message, moreInfo, difference (always 0: the
	 * service keeps the fee it computes). CUSTOMER_ADDRESS needs a delivered CEP and one of its
	 * calendar's dates, or no date when it has no calendar; only the address check before the
	 * choice (no vCustomerReceive yet) goes without a date. AFFILIATE needs a known store.
	 */
	private static void validateOperDelivery(Request rq, Xml out) {
		Customer c = rq.customer();
		Oper o = c == null ? null : CartOps.open(c, rq);
		String type = rq.s("vDeliveryType");
		Zip z = CambioData.zip(rq.s("vZipCode"));
		Store store = CambioData.store(rq.l("vAffiliateID"));
		String date = rq.s("vDeliveryDate");
		String code = null;
		String message = null;
		if (c == null) {
			code = rq.authCode();
			message = rq.authMessage();
		} else if (o == null) {
			code = "OPER_NOT_FOUND";
			message = CartOps.NO_OPER;
		} else if ("CUSTOMER_ADDRESS".equals(type)) {
			if (z == null) {
				code = "ZIPCODE_NOT_FOUND";
				message = NO_ZIP;
			} else if (!z.sedex) {
				code = "OUT_OF_DELIVERY_AREA";
				message = "O endereço selecionado está fora de nossa área de entregas.";
			} else if (date.isEmpty() ? z.calendar && !rq.s("vCustomerReceive").isEmpty()
					: !(z.calendar && CambioData.deliveryDays().contains(CambioService.date(date)))) {
				code = "INVALID_DELIVERY_DATE";
				message = "Data de entrega inválida.";
			} else {
				Address a = new Address();
				a.prefixID = rq.l("vPrefixID");
				a.prefix = CambioData.prefixSymbol(a.prefixID);
				a.street = rq.s("vAddress");
				a.number = rq.s("vNumber");
				a.complement = rq.s("vComplement");
				a.district = rq.s("vNeighborhood");
				a.city = rq.s("vCity");
				a.state = z.state;
				a.zip = CambioData.masked(z.cep);
				a.nick = "";
				o.deliveryAddress = a;
				o.affiliateID = 0;
				o.deliveryValue = z.fee;
			}
		} else if ("AFFILIATE".equals(type)) {
			if (store == null) {
				code = "INVALID_AFFILIATE";
				message = "Loja não encontrada.";
			} else {
				o.deliveryAddress = null;
				o.affiliateID = store.id;
				o.deliveryValue = 0;
			}
		} else {
			code = "INVALID_DELIVERY_TYPE";
			message = "Tipo de entrega inválido.";
		}
		if (code != null) {
			out.head("ERROR", code, message).el("moreInfo", message).el("difference", 0);
			return;
		}
		o.deliveryType = type;
		o.deliveryDate = date;
		o.deliveryTime = rq.s("vDeliveryTime");
		out.head("OK", "OK", "").el("moreInfo", "").el("difference", 0);
	}

	/**
	 * SaveAddress layout: status, code, message. The address with the same nickname (or CEP and
	 * number) is replaced; otherwise it is added, up to two addresses.
	 */
	private static void saveAddress(Request rq, Xml out) {
		Customer c = rq.customer();
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage());
			return;
		}
		Zip z = CambioData.zip(rq.s("vZipCode"));
		if (z == null) {
			out.head("ERROR", "ZIPCODE_NOT_FOUND", NO_ZIP);
			return;
		}
		if (rq.s("vAddress").isEmpty() || rq.s("vAddressNumber").isEmpty()) {
			out.head("ERROR", "INVALID_ADDRESS", "Informe o endereço e o número.");
			return;
		}
		Address a = new Address();
		a.prefixID = rq.l("vPrefixID");
		a.prefix = CambioData.prefixSymbol(a.prefixID);
		a.street = rq.s("vAddress");
		a.number = rq.s("vAddressNumber");
		a.complement = rq.params.get("vComplement") == null ? "" : rq.params.get("vComplement");
		a.district = rq.s("vNeighborHood");
		a.city = rq.s("vCity");
		String state = CambioData.stateSymbol(rq.l("vStateID"));
		a.state = state.isEmpty() ? z.state : state;
		a.zip = CambioData.masked(z.cep);
		a.nick = rq.s("vNickName").isEmpty() ? "COMERCIAL" : rq.s("vNickName");
		for (int i = 0; i < c.addresses.size(); i++) {
			Address old = c.addresses.get(i);
			if (old.nick.equalsIgnoreCase(a.nick) || old.zip.equals(a.zip) && old.number.equals(a.number)) {
				c.addresses.set(i, a);
				out.head("OK", "OK", "Endereço alterado com sucesso.");
				return;
			}
		}
		if (c.addresses.size() >= 2) {
			out.head("ERROR", "ADDRESS_LIMIT", "Você já possui dois endereços cadastrados.");
			return;
		}
		c.addresses.add(a);
		out.head("OK", "OK", "Endereço cadastrado com sucesso.");
	}

	/** DeleteAddress layout: status, code, message. Deletes the second (last) address; the first stays. */
	private static void deleteAddress(Request rq, Xml out) {
		Customer c = rq.customer();
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage());
		} else if (c.addresses.size() < 2) {
			out.head("ERROR", "ADDRESS_NOT_FOUND", "Não há endereço para excluir.");
		} else {
			c.addresses.remove(c.addresses.size() - 1);
			out.head("OK", "OK", "Endereço excluído com sucesso.");
		}
	}

	private DeliveryOps() {}
}

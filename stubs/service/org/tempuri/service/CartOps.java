/*
 * Stand-in of the exchange's SOAP web service, for runs and tests: the operation (cart) and the
 * purchase data (items, totals, IOF, traveler and new-card complement).
 */
package org.tempuri.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.tempuri.service.CambioData.Card;
import org.tempuri.service.CambioData.Currency;
import org.tempuri.service.CambioData.Customer;
import org.tempuri.service.CambioData.Item;
import org.tempuri.service.CambioData.Oper;
import org.tempuri.service.CambioService.Op;
import org.tempuri.service.CambioService.Request;
import org.tempuri.service.CambioService.Xml;
import org.w3c.dom.Element;

final class CartOps {

	static final String NO_OPER = "Operação não encontrada.";
	/** The 17 CardData cells, in order. */
	private static final List<String> CARD_DATA = Arrays.asList("CardID", "Description", "Name", "DocumentNumber",
			"BirthDate", "Parental", "Address", "Complement", "City", "StateID", "ZipCode", "PhoneResPrefix",
			"PhoneResNumber", "PhoneCelPrefix", "PhoneCelNumber", "Email", "Password");

	static void register(Map<String, Op> ops) {
		ops.put("GetOperCart", CartOps::getOperCart);
		ops.put("AddToCart", CartOps::addToCart);
		ops.put("RemoveFromCart", CartOps::removeFromCart);
		ops.put("CloseCart", CartOps::closeCart);
		ops.put("GetOperCartTotals", CartOps::getOperCartTotals);
		ops.put("GetOperComplement", CartOps::getOperComplement);
		ops.put("ValidateOperComplement", CartOps::validateOperComplement);
	}

	/** The customer's open operation vOperID, or null. */
	static Oper open(Customer c, Request rq) {
		Oper o = CambioData.oper(rq.l("vOperID"));
		return o != null && o.owner == c && !o.closed ? o : null;
	}

	/**
	 * Operation layout (18 slots): status, code, message, opeID, minimumLimit, regularLimit,
	 * rechargeLimit, totalUSD, totalREA, iofValue, iofPercentPM, iofPercentVT, iofPercentTC,
	 * quotes{QuoteOper}, currencies{Currency}, TCFaceValues{TCFaceValue}, operItems{OperItem},
	 * cards{Card}. An unknown, closed or 0 vOperID gets the customer's open operation, or a new one.
	 */
	private static void getOperCart(Request rq, Xml out) {
		Customer c = rq.customer();
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage()).el("opeID", 0);
			for (String n : new String[] {"minimumLimit", "regularLimit", "rechargeLimit", "totalUSD", "totalREA",
					"iofValue", "iofPercentPM", "iofPercentVT", "iofPercentTC"}) {
				out.el(n, 0);
			}
			for (String n : new String[] {"quotes", "currencies", "TCFaceValues", "operItems", "cards"}) {
				out.open(n).close(n);
			}
			return;
		}
		Oper o = open(c, rq);
		for (Oper k : CambioData.opers) {
			o = o == null && k.owner == c && !k.closed ? k : o;
		}
		if (o == null) {
			o = CambioData.newOper(c);
		}
		Currency usd = CambioData.currency(CambioData.USD);
		out.head("OK", "OK", "").el("opeID", o.id).el("minimumLimit", 100.0).el("regularLimit", CambioData.REGULAR_LIMIT)
				.el("rechargeLimit", CambioData.REGULAR_LIMIT).el("totalUSD", CambioData.sumUSD(o))
				.el("totalREA", CambioData.sumREA(o)).el("iofValue", CambioData.sumIOF(o))
				.el("iofPercentPM", CambioData.IOF_PM).el("iofPercentVT", CambioData.IOF_VT)
				.el("iofPercentTC", CambioData.IOF_PM);
		out.open("quotes");
		for (Currency k : CambioData.currencies) {
			out.open("QuoteOper").el("currencyID", k.id).el("currencySimbol", k.symbol).el("currencyName", k.name)
					.el("valuePMVda", k.pm).el("valuePMCpa", k.pm * 0.94).el("valueTCVda", 0).el("valueTCCpa", 0)
					.el("valueVTVda", k.vt).el("valueVTCpa", k.vt * 0.94).el("valuePAVda", k.vt / usd.vt)
					.close("QuoteOper");
		}
		out.close("quotes").open("currencies");
		for (Currency k : CambioData.currencies) {
			for (String product : new String[] {"PM", "VT"}) {
				if (k.rate(product) > 0) {
					out.open("Currency").el("currencyID", k.id).el("currencySymbol", k.symbol)
							.el("currencyName", k.name).el("productID", product)
							.el("available", k.offers(product) ? "S" : "N").close("Currency");
				}
			}
		}
		out.close("currencies").open("TCFaceValues");
		for (Currency k : CambioData.currencies) {
			out.open("TCFaceValue").el("currencyID", k.id).el("currencySymbol", k.symbol).el("currencyName", k.name)
					.el("faceValue1", 0).el("faceValue2", 0).el("faceValue3", 0).el("faceValue4", 0).el("faceValue5", 0)
					.close("TCFaceValue");
		}
		out.close("TCFaceValues").open("operItems");
		for (Item i : o.items) {
			out.open("OperItem").el("productID", i.productID).el("productType", i.productType)
					.el("currencyID", i.currencyID).el("currencySymbol", CambioData.currency(i.currencyID).symbol)
					.el("TCFaceValue", 0).el("TCQuantity", 0).el("total", (double) i.quantity)
					.el("totalREA", CambioData.totalREA(i)).el("totalUSD", CambioData.totalUSD(i))
					.el("iofValue", CambioData.iof(i)).el("iofPercent", CambioData.iofPercent(i))
					.el("quoteValue", CambioData.rate(i))
					.el("parityValue", CambioData.rate(i) / usd.rate(i.productID)).el("cardNumber", i.cardNumber)
					.close("OperItem");
		}
		out.close("operItems").open("cards");
		for (Card k : c.cards) {
			CardOps.card(out, k);
		}
		out.close("cards");
	}

	/** OperItemAdded: status, code, message, then the cart's totalREA, totalUSD, iofValue, availableLimit. */
	private static void itemAdded(Xml out, String status, String code, String message, Oper o) {
		out.head(status, code, message).el("totalREA", o == null ? 0.0 : CambioData.sumREA(o))
				.el("totalUSD", o == null ? 0.0 : CambioData.sumUSD(o)).el("iofValue", o == null ? 0.0 : CambioData.sumIOF(o))
				.el("availableLimit", o == null ? 0.0 : CambioService.money(CambioData.REGULAR_LIMIT - CambioData.sumUSD(o)));
	}

	private static Item find(Oper o, Request rq) {
		for (Item i : o.items) {
			if (i.productType.equals(rq.s("vProductType")) && i.currencyID == (int) rq.l("vCurrencyID")
					&& i.cardNumber.equals(CambioService.digits(rq.s("vCardNumber")))) {
				return i;
			}
		}
		return null;
	}

	private static void addToCart(Request rq, Xml out) {
		Customer c = rq.customer();
		if (c == null) {
			itemAdded(out, "ERROR", rq.authCode(), rq.authMessage(), null);
			return;
		}
		Oper o = open(c, rq);
		String product = rq.s("vProductID");
		String type = rq.s("vProductType");
		Currency k = CambioData.currency((int) rq.l("vCurrencyID"));
		long quantity = rq.l("vQuantity");
		String card = CambioService.digits(rq.s("vCardNumber"));
		Card recharged = CambioData.card(c, card);
		if (o == null) {
			itemAdded(out, "ERROR", "OPER_NOT_FOUND", NO_OPER, null);
		} else if (!("PM".equals(product) && "PAPEL_MOEDA".equals(type)) && !("VT".equals(product)
				&& ("NOVO_TRAVELMONEY".equals(type) || "NOVO_RENDCARD".equals(type) || "RECARGA".equals(type)))) {
			itemAdded(out, "ERROR", "INVALID_PRODUCT", "Produto inválido.", o);
		} else if (k == null || !k.offers(product)) {
			itemAdded(out, "ERROR", "CURRENCY_NOT_AVAILABLE", "Moeda indisponível para este produto.", o);
		} else if ("RECARGA".equals(type) && (recharged == null || !"COMPASS".equalsIgnoreCase(recharged.provider))) {
			itemAdded(out, "ERROR", "INVALID_CARD", "Cartão não permite recarga.", o);
		} else if (quantity <= 0 || "PM".equals(product) && (quantity < 50 || quantity % 10 != 0)) {
			itemAdded(out, "ERROR", "MULTIPLE_ERROR", "O valor em papel moeda deve ser múltiplo de 10, a partir de 50.", o);
		} else if (find(o, rq) != null) {
			itemAdded(out, "ERROR", "ITEM_ALREADY_EXISTS_IN_CART", "Este item já está no carrinho.", o);
		} else {
			Item i = new Item();
			i.productID = product;
			i.productType = type;
			i.currencyID = k.id;
			i.quantity = quantity;
			i.cardNumber = "RECARGA".equals(type) ? card : "";
			o.items.add(i);
			if (CambioData.sumUSD(o) > CambioData.REGULAR_LIMIT) {
				o.items.remove(i);
				itemAdded(out, "ERROR", "LIMIT_EXCEEDED", "O valor ultrapassa o limite disponível.", o);
			} else {
				itemAdded(out, "OK", "OK", "Item adicionado ao carrinho.", o);
			}
		}
	}

	private static void removeFromCart(Request rq, Xml out) {
		Customer c = rq.customer();
		if (c == null) {
			itemAdded(out, "ERROR", rq.authCode(), rq.authMessage(), null);
			return;
		}
		Oper o = open(c, rq);
		Item i = o == null ? null : find(o, rq);
		if (o == null) {
			itemAdded(out, "ERROR", "OPER_NOT_FOUND", NO_OPER, null);
		} else if (i == null) {
			itemAdded(out, "ERROR", "ITEM_NOT_FOUND", "Item não encontrado no carrinho.", o);
		} else {
			o.items.remove(i);
			itemAdded(out, "OK", "OK", "Item removido do carrinho.", o);
		}
	}

	/**
	 * OperCartClosed layout: status, code, message, nextStep (COMPLETE_OPER for recharges only or
	 * once the delivery is set, else DELIVERY).
	 */
	private static void closeCart(Request rq, Xml out) {
		Customer c = rq.customer();
		Oper o = c == null ? null : open(c, rq);
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage()).el("nextStep", "");
		} else if (o == null) {
			out.head("ERROR", "OPER_NOT_FOUND", NO_OPER).el("nextStep", "");
		} else if (o.items.isEmpty()) {
			out.head("ERROR", "EMPTY_CART", "O carrinho está vazio.").el("nextStep", "");
		} else {
			out.head("OK", "OK", "").el("nextStep", CambioData.onlyRecharge(o) || o.deliveryType != null ? "COMPLETE_OPER" : "DELIVERY");
		}
	}

	/**
	 * OperTotal layout: status, code, message, totalUSD, totalREA, deliveryValue, IOFValue,
	 * couponID, discount, totalValue, operationTotalItems{OperTotalItem}.
	 */
	private static void getOperCartTotals(Request rq, Xml out) {
		Customer c = rq.customer();
		Oper o = c == null ? null : open(c, rq);
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage());
		} else if (o == null) {
			out.head("ERROR", "OPER_NOT_FOUND", NO_OPER);
		} else {
			out.head("OK", "OK", "");
		}
		out.el("totalUSD", o == null ? 0.0 : CambioData.sumUSD(o)).el("totalREA", o == null ? 0.0 : CambioData.sumREA(o))
				.el("deliveryValue", o == null ? 0.0 : o.deliveryValue).el("IOFValue", o == null ? 0.0 : CambioData.sumIOF(o))
				.el("couponID", "").el("discount", 0.0).el("totalValue", total(o));
		totalItems(out, o);
	}

	/** Sum of the items in reais, plus IOF and delivery, less the discount (none). */
	static double total(Oper o) {
		return o == null ? 0.0 : CambioService.money(CambioData.sumREA(o) + CambioData.sumIOF(o) + o.deliveryValue);
	}

	/**
	 * The operationTotalItems table: itemDescription ("TYPE - detail"), additionalDescription,
	 * currencyName, currencySymbol, TCFaceValue, TCQuantity, total, totalUSD, totalREA, vetValue,
	 * iofValue, totalPlusIofValue, quoteValue.
	 */
	static void totalItems(Xml out, Oper o) {
		out.open("operationTotalItems");
		for (Item i : o == null ? Collections.<Item>emptyList() : o.items) {
			Currency k = CambioData.currency(i.currencyID);
			String kind = "PAPEL_MOEDA".equals(i.productType) ? "PAPEL MOEDA"
					: "RECARGA".equals(i.productType) ? "RECARGA CARTAO"
					: "NOVO_RENDCARD".equals(i.productType) ? "NOVO RENDIMENTO TRAVEL CARD" : "NOVO VISA TRAVELMONEY";
			double rea = CambioData.totalREA(i);
			double iof = CambioData.iof(i);
			Card card = "RECARGA".equals(i.productType) ? CambioData.card(o.owner, i.cardNumber) : null;
			out.open("OperTotalItem").el("itemDescription", kind + " - " + k.symbol)
					.el("additionalDescription", card == null ? k.name : card.masked).el("currencyName", k.name)
					.el("currencySymbol", k.symbol).el("TCFaceValue", 0).el("TCQuantity", 0)
					.el("total", (double) i.quantity).el("totalUSD", CambioData.totalUSD(i)).el("totalREA", rea)
					.el("vetValue", (rea + iof) / i.quantity).el("iofValue", iof)
					.el("totalPlusIofValue", CambioService.money(rea + iof)).el("quoteValue", CambioData.rate(i))
					.close("OperTotalItem");
		}
		out.close("operationTotalItems");
	}

	/**
	 * OperComplement names: the scalars status … remarks, then travelers (row 0 a placeholder,
	 * then the customer), cardsData (one row per new card), states, documentTypes, tripReasons,
	 * bankAccounts, banks, paymentMethods, countries.
	 */
	private static void getOperComplement(Request rq, Xml out) {
		Customer c = rq.customer();
		Oper o = c == null ? null : open(c, rq);
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage());
		} else if (o == null) {
			out.head("ERROR", "OPER_NOT_FOUND", NO_OPER);
		} else {
			out.head("OK", "OK", "");
		}
		Oper v = o == null ? new Oper() : o;
		out.el("onlyRecharge", CambioData.onlyRecharge(v) ? "S" : "N").el("selTravelerID", v.travelerID)
				.el("selTravelerName", v.travelerName).el("selTravelerDocType", v.travelerDocType)
				.el("selTravelerDocNumber", v.travelerDocNumber).el("selTravelerCPF", v.travelerCPF)
				.el("selTravelerBirthDate", v.travelerBirthDate).el("tripDate", v.tripDate)
				.el("selTripReason", v.tripReason).el("selCountryID", v.countryID).el("selBankID", v.bankID)
				.el("selAgency", v.agency).el("selAccount", v.account).el("secondHolder", v.secondHolder)
				.el("selPaymentMethodID", v.paymentMethodID).el("remarks", v.remarks);
		out.open("travelers");
		if (o != null) {
			traveler(out, 0, "SELECIONE", 0, "", "", "");
			boolean saved = !o.travelerName.isEmpty();
			traveler(out, 1, saved ? o.travelerName : c.name.toUpperCase(), saved ? o.travelerDocType : 1,
					o.travelerDocNumber, saved ? o.travelerCPF : c.cpf, o.travelerBirthDate);
		}
		out.close("travelers").open("cardsData");
		int n = 0;
		for (Item i : v.items) {
			if (i.productType.startsWith("NOVO_")) {
				n++;
				out.open("CardData");
				for (int j = 0; j < CARD_DATA.size(); j++) {
					String value = v.cardData != null ? v.cardData.get(j)
							: j == 0 ? String.valueOf(n)
							: j == 1 ? ("NOVO_RENDCARD".equals(i.productType) ? "NOVO RENDIMENTO TRAVEL CARD"
									: "NOVO VISA TRAVELMONEY") + " - " + CambioData.currency(i.currencyID).symbol
							: j == 2 ? c.name.toUpperCase() : j == 15 ? c.email : "";
					if ((j == 5 || j == 9) && !value.matches("\\d+")) {
						value = "0";
					}
					out.el(CARD_DATA.get(j), value);
				}
				out.close("CardData");
			}
		}
		out.close("cardsData");
		if (o != null) {
			QuoteOps.states(out);
		} else {
			out.open("states").close("states");
		}
		out.open("documentTypes");
		if (o != null) {
			String[] types = {"SELECIONE", "RG", "PASSAPORTE", "RNE"};
			for (int i = 0; i < types.length; i++) {
				out.open("DocumentType").el("ID", i).el("description", types[i]).close("DocumentType");
			}
		}
		out.close("documentTypes").open("tripReasons");
		if (o != null) {
			for (String r : new String[] {"TURISMO", "NEGOCIOS", "ESTUDOS", "OUTROS"}) {
				out.open("TripReason").el("tripReason", r).close("TripReason");
			}
		}
		out.close("tripReasons").open("bankAccounts").close("bankAccounts").open("banks");
		if (o != null) {
			out.open("Bank").el("bankID", 1).el("bankName", "BANCO DO BRASIL").close("Bank");
			out.open("Bank").el("bankID", 341).el("bankName", "ITAU UNIBANCO").close("Bank");
		}
		out.close("banks").open("paymentMethods");
		if (o != null) {
			out.open("PaymentMethod").el("paymentMethodID", 1).el("paymentMethodName", "TRANSFERENCIA BANCARIA")
					.el("paymentMethodType", "TED").el("additionalInfo", "").el("bank", "BANCO DO BRASIL")
					.el("agency", "1234").el("account", "56789-0").el("accountHolder", "CAMBIO STAND-IN LTDA")
					.close("PaymentMethod");
		}
		out.close("paymentMethods").open("countries");
		if (o != null) {
			for (Object[] k : CambioData.COUNTRIES) {
				out.open("Country").el("ID", k[0]).el("name", k[1]).close("Country");
			}
		}
		out.close("countries");
	}

	private static void traveler(Xml out, long id, String name, int docType, String docNumber, String cpf,
			String birthDate) {
		out.open("Traveler").el("travelerID", id).el("travelerName", name).el("travelerDocTypeID", docType)
				.el("travelerDocNumber", docNumber).el("travelerCPF", cpf).el("travelerBirthDate", birthDate)
				.close("Traveler");
	}

	/**
	 * OperValidateComplement layout: status, code, message. Keeps the traveler, trip, payment and
	 * the new card's holder data (vCardsData/CardData, required when the cart holds a new card).
	 */
	private static void validateOperComplement(Request rq, Xml out) {
		Customer c = rq.customer();
		Oper o = c == null ? null : open(c, rq);
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage());
			return;
		}
		if (o == null) {
			out.head("ERROR", "OPER_NOT_FOUND", NO_OPER);
			return;
		}
		List<String> cardData = null;
		Element cards = rq.elements.get("vCardsData");
		Element row = cards == null ? null : CambioService.firstChild(cards, "CardData");
		if (row != null) {
			cardData = new ArrayList<>();
			for (String name : CARD_DATA) {
				Element cell = CambioService.firstChild(row, name);
				cardData.add(cell == null ? "" : cell.getTextContent().trim());
			}
		}
		boolean newCard = false;
		for (Item i : o.items) {
			newCard |= i.productType.startsWith("NOVO_");
		}
		if (rq.s("vTravelerName").isEmpty() && !CambioData.onlyRecharge(o)) {
			out.head("ERROR", "INVALID_TRAVELER", "Informe os dados do viajante.");
		} else if (newCard && (cardData == null || cardData.get(2).isEmpty() || cardData.get(3).isEmpty())) {
			out.head("ERROR", "INVALID_CARD_DATA", "Preencha os dados do portador do cartão.");
		} else {
			o.travelerID = rq.l("vTravelerID");
			o.travelerName = rq.s("vTravelerName");
			o.travelerDocType = (int) rq.l("vTravelerDocType");
			o.travelerDocNumber = rq.s("vTravelerDocNumber");
			o.travelerCPF = CambioService.digits(rq.s("vTravelerCPF"));
			o.travelerBirthDate = rq.s("vTravelerBirthDate");
			o.cardData = newCard ? cardData : null;
			o.tripDate = rq.s("vTripDate");
			o.tripReason = rq.s("vTripReason");
			o.countryID = rq.l("vCountryID");
			o.bankID = rq.l("vBankID");
			o.agency = rq.s("vAgency");
			o.account = rq.s("vAccount");
			o.secondHolder = rq.s("vSecondHolder");
			o.paymentMethodID = rq.l("vPaymentMethodID");
			o.remarks = rq.s("vRemarks");
			o.complement = true;
			out.head("OK", "OK", "Dados confirmados.");
		}
	}

	private CartOps() {}
}

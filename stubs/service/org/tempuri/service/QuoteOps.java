/*
 * Stand-in of the exchange's SOAP web service, for runs and tests: the day's quotes and the
 * reference lists (states, street-type prefixes, countries).
 */
package org.tempuri.service;

import java.util.Locale;
import java.util.Map;

import org.tempuri.service.CambioData.Currency;
import org.tempuri.service.CambioService.Op;
import org.tempuri.service.CambioService.Request;
import org.tempuri.service.CambioService.Xml;

final class QuoteOps {

	/** The anonymous user the app sends, with an empty token, before anyone logs in. */
	private static final String SITE_USER = "COTACOES.SITE";

	static void register(Map<String, Op> ops) {
		ops.put("GetQuoteComplete", QuoteOps::getQuoteComplete);
		ops.put("GetStateList", (rq, out) -> {
			if (rq.customer() == null) {
				out.head("ERROR", rq.authCode(), rq.authMessage()).open("states").close("states");
			} else {
				states(out.head("OK", "OK", ""));
			}
		});
		ops.put("GetStateListNoToken", (rq, out) -> states(out.head("OK", "OK", "")));
		ops.put("GetPrefixListNoToken", (rq, out) -> prefixes(out.head("OK", "OK", "")));
		ops.put("GetCountryListNoToken", (rq, out) -> {
			out.head("OK", "OK", "").open("countries");
			for (Object[] c : CambioData.COUNTRIES) {
				out.open("Country").el("ID", c[0]).el("name", c[1]).close("Country");
			}
			out.close("countries");
		});
	}

	/**
	 * QuoteHeader layout: status, code, message, quotes{Quote: status, code, message, currencyID,
	 * currencySymbol, currencyName, productID, productName, sellValue, buyValue, parityValue,
	 * available}. Each currency's paper-money row comes right before its card row, and the first
	 * row (ARS, paper money only) is none of the currencies the start and home screens show.
	 */
	private static void getQuoteComplete(Request rq, Xml out) {
		boolean site = SITE_USER.equalsIgnoreCase(rq.s("vUserName")) && rq.s("vToken").isEmpty();
		if (!site && rq.customer() == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage()).open("quotes").close("quotes");
			return;
		}
		if (CambioService.date(rq.s("vDate")) == null) {
			out.head("ERROR", "INVALID_DATE", "Data inválida.").open("quotes").close("quotes");
			return;
		}
		Currency usd = CambioData.currency(CambioData.USD);
		out.head("OK", "OK", "").open("quotes");
		for (Currency c : CambioData.currencies) {
			quote(out, c, "PM", "PAPEL MOEDA", c.pm / usd.pm);
			if (c.vt > 0) {
				quote(out, c, "VT", "CARTAO PRE-PAGO", c.vt / usd.vt);
			}
		}
		out.close("quotes");
	}

	private static void quote(Xml out, Currency c, String productID, String productName, double parity) {
		double sell = c.rate(productID);
		out.open("Quote").head("OK", "OK", "").el("currencyID", c.id).el("currencySymbol", c.symbol)
				.el("currencyName", c.name).el("productID", productID).el("productName", productName)
				.el("sellValue", String.format(Locale.ROOT, "%.4f", sell))
				.el("buyValue", String.format(Locale.ROOT, "%.4f", sell * 0.94))
				.el("parityValue", parity).el("available", c.offers(productID) ? "S" : "N").close("Quote");
	}

	/** The states table, row 0 a placeholder, each stateID equal to its index. */
	static void states(Xml out) {
		out.open("states");
		for (int i = 0; i < CambioData.STATES.length; i++) {
			out.open("State").el("stateID", i).el("stateSymbol", CambioData.STATES[i][0])
					.el("stateName", CambioData.STATES[i][1]).close("State");
		}
		out.close("states");
	}

	/** The street-type prefixes table (no placeholder row). */
	static void prefixes(Xml out) {
		out.open("prefixes");
		for (Object[] p : CambioData.PREFIXES) {
			out.open("Prefix").el("prefixID", p[0]).el("prefixSymbol", p[1]).el("prefixName", p[2]).close("Prefix");
		}
		out.close("prefixes");
	}

	private QuoteOps() {}
}

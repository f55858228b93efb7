/*
 * Stand-in of the exchange's SOAP web service, for runs and tests: travel-card operations
 * (balance, statement, block/unblock, holder status, PIN and counter-password).
 */
package org.tempuri.service;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.tempuri.service.CambioData.Card;
import org.tempuri.service.CambioData.Customer;
import org.tempuri.service.CambioData.Movement;
import org.tempuri.service.CambioService.Op;
import org.tempuri.service.CambioService.Request;
import org.tempuri.service.CambioService.Xml;

final class CardOps {

	private static final String NO_CARD = "Cartão informado inexistente.";
	private static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

	static void register(Map<String, Op> ops) {
		ops.put("ConsultarSaldo", CardOps::consultarSaldo);
		ops.put("ConsultarExtrato", CardOps::consultarExtrato);
		ops.put("AlterarStatus", CardOps::alterarStatus);
		ops.put("ConsultarInformacoesPortador", CardOps::consultarInformacoesPortador);
		ops.put("AlterarContraSenha", CardOps::alterarContraSenha);
		ops.put("AlterarSenhaCartaoPIN", CardOps::alterarSenhaCartaoPIN);
	}

	/**
	 * A Card row: number, numberMasked, flag, currencyID, currencySymbol, warning,
	 * warningMessage, expirationDate, travelerName, firstCharge, provider.
	 */
	static void card(Xml out, Card k) {
		out.open("Card").el("number", k.number).el("numberMasked", k.masked).el("flag", k.flag)
				.el("currencyID", k.currencyID).el("currencySymbol", CambioData.currency(k.currencyID).symbol)
				.el("warning", "N").el("warningMessage", "").el("expirationDate", k.expiration)
				.el("travelerName", k.holder).el("firstCharge", k.movements.isEmpty() ? "S" : "N")
				.el("provider", k.provider).close("Card");
	}

	/**
	 * The customer's card named by vProxy, or null after writing status, code, message and
	 * moreInfo of the refusal (bad token or unknown card).
	 */
	private static Card card(Request rq, Xml out) {
		Customer c = rq.customer();
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage()).el("moreInfo", rq.authMessage());
			return null;
		}
		Card k = CambioData.card(c, rq.s("vProxy"));
		if (k == null) {
			out.head("ERROR", "CARD_NOT_FOUND", NO_CARD).el("moreInfo", NO_CARD);
		}
		return k;
	}

	/** WSAgilConsultarSaldoSaida names: status, code, message, moreInfo, valorDeSaldo. */
	private static void consultarSaldo(Request rq, Xml out) {
		Card k = card(rq, out);
		if (k != null) {
			out.head("OK", "OK", "").el("moreInfo", "");
		}
		out.el("valorDeSaldo", k == null ? 0.0 : k.balance);
	}

	/**
	 * WSAgilConsultarExtratoSaida names: status, code, message, moreInfo, itensDoExtrato{10
	 * cells}: the movements between vDataInicial and vDataFinal, newest first; a period
	 * ending before it starts is refused.
	 */
	private static void consultarExtrato(Request rq, Xml out) {
		Card k = card(rq, out);
		if (k == null) {
			out.open("itensDoExtrato").close("itensDoExtrato");
			return;
		}
		LocalDate from = CambioService.date(rq.s("vDataInicial"));
		LocalDate to = CambioService.date(rq.s("vDataFinal"));
		if (from == null || to == null) {
			String m = "Período inválido.";
			out.head("ERROR", "INVALID_DATE", m).el("moreInfo", m).open("itensDoExtrato").close("itensDoExtrato");
			return;
		}
		if (from.isAfter(to)) {
			String m = "A data inicial deve ser anterior à data final.";
			out.head("ERROR", "INVALID_PERIOD", m).el("moreInfo", m).open("itensDoExtrato").close("itensDoExtrato");
			return;
		}
		List<Movement> found = new ArrayList<>();
		for (Movement m : k.movements) {
			LocalDate day = m.when.toLocalDate();
			if (!day.isBefore(from) && !day.isAfter(to)) {
				found.add(m);
			}
		}
		found.sort((a, b) -> b.when.compareTo(a.when));
		out.head("OK", "OK", "").el("moreInfo", found.isEmpty() ? "Não foram encontrados lançamentos no período." : "")
				.open("itensDoExtrato");
		for (Movement m : found) {
			out.open("ItemDoExtrato").el("data", m.when.format(WHEN)).el("tipoDaTransacao", m.type)
					.el("valorDaMoedaDeOrigem", m.foreign).el("valorDaMoedaLocal", m.local)
					.el("nomeDoEstabelecimento", m.place).el("tipoDoEstabelecimento", m.placeType).el("pais", m.country)
					.el("codigoDeAutorizacao", m.authorization).el("numeroDeReferencia", m.reference)
					.el("postado", m.posted ? "true" : "false").close("ItemDoExtrato");
		}
		out.close("itensDoExtrato");
	}

	/**
	 * WSAgilAlterarStatus layout: status, code, message, moreInfo. vStatus 0004 blocks, 0005
	 * unblocks; moreInfo tells the card's new state.
	 */
	private static void alterarStatus(Request rq, Xml out) {
		Card k = card(rq, out);
		if (k == null) {
			return;
		}
		boolean blocked = "Bloqueado".equalsIgnoreCase(k.status);
		String s = rq.s("vStatus");
		if ("0004".equals(s) && !blocked) {
			k.status = "Bloqueado";
			out.head("OK", "OK", "Cartão bloqueado.").el("moreInfo", "Bloqueado");
		} else if ("0005".equals(s) && blocked) {
			k.status = "DesbloqueadoReativo";
			out.head("OK", "OK", "Cartão desbloqueado.").el("moreInfo", "Desbloqueado");
		} else {
			String m = blocked ? "O cartão já está bloqueado." : "O cartão não está bloqueado.";
			out.head("ERROR", "INVALID_STATUS", m).el("moreInfo", m);
		}
	}

	/**
	 * ConsultarInformacoes layout, always 5 elements: status, code, message, moreInfo,
	 * cartoes{Status, Saldo} (the two cells the client reads by name).
	 */
	private static void consultarInformacoesPortador(Request rq, Xml out) {
		Card k = card(rq, out);
		if (k != null) {
			out.head("OK", "OK", "").el("moreInfo", "");
		}
		out.open("cartoes").el("Status", k == null ? "Inexistente" : k.status)
				.el("Saldo", k == null ? 0.0 : k.balance).close("cartoes");
	}

	/** AlterarContraSenha layout: status, code, message. Changes every card whose counter-password matches. */
	private static void alterarContraSenha(Request rq, Xml out) {
		Customer c = rq.customer();
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage());
			return;
		}
		String next = rq.s("vContraSenhaNova");
		int changed = 0;
		for (Card k : c.cards) {
			if (k.counterPassword.equals(rq.s("vContraSenha")) && !next.isEmpty()) {
				k.counterPassword = next;
				changed++;
			}
		}
		if (changed == 0) {
			out.head("ERROR", "INVALID_COUNTER_PASSWORD", "Contra-senha atual inválida.");
		} else {
			out.head("OK", "OK", "Contra-senha alterada com sucesso.");
		}
	}

	/** AlterarSenhaCartaoPIN layout: status, code, message. */
	private static void alterarSenhaCartaoPIN(Request rq, Xml out) {
		Customer c = rq.customer();
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage());
			return;
		}
		Card k = CambioData.card(c, rq.s("vProxy"));
		if (k == null) {
			out.head("ERROR", "CARD_NOT_FOUND", NO_CARD);
		} else if (!k.counterPassword.equals(rq.s("vContraSenha"))) {
			out.head("ERROR", "INVALID_COUNTER_PASSWORD", "Contra-senha inválida.");
		} else if (!k.pin.equals(rq.s("vPIN"))) {
			out.head("ERROR", "INVALID_PIN", "Senha atual do cartão inválida.");
		} else if (rq.s("vNovoPin").isEmpty()) {
			out.head("ERROR", "INVALID_NEW_PIN", "Informe a nova senha do cartão.");
		} else {
			k.pin = rq.s("vNovoPin");
			out.head("OK", "OK", "Senha do cartão alterada com sucesso.");
		}
	}

	private CardOps() {}
}

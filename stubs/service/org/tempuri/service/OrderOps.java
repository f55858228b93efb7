/*
 * Stand-in of the exchange's SOAP web service, for runs and tests: closing an operation into an
 * order, the customer's order list and one order's details.
 */
package org.tempuri.service;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.tempuri.service.CambioData.Address;
import org.tempuri.service.CambioData.Customer;
import org.tempuri.service.CambioData.Oper;
import org.tempuri.service.CambioData.Store;
import org.tempuri.service.CambioService.Op;
import org.tempuri.service.CambioService.Request;
import org.tempuri.service.CambioService.Xml;

final class OrderOps {

	static void register(Map<String, Op> ops) {
		ops.put("CloseOper", OrderOps::closeOper);
		ops.put("GetOperList", OrderOps::getOperList);
		ops.put("GetOperClose", OrderOps::getOperClose);
	}

	/**
	 * OperClosed names: status, code, message, moreInfo, opeID, customerName, customerEmail. The
	 * operation needs its complement and, unless it holds recharges only, its delivery; it then
	 * becomes a PENDENTE order of today.
	 */
	private static void closeOper(Request rq, Xml out) {
		Customer c = rq.customer();
		Oper o = c == null ? null : CartOps.open(c, rq);
		String code;
		String message;
		if (c == null) {
			code = rq.authCode();
			message = rq.authMessage();
		} else if (o == null) {
			code = "OPER_NOT_FOUND";
			message = CartOps.NO_OPER;
		} else if (o.items.isEmpty()) {
			code = "EMPTY_CART";
			message = "O carrinho está vazio.";
		} else if (o.deliveryType == null && !CambioData.onlyRecharge(o)) {
			code = "DELIVERY_NOT_SET";
			message = "Informe a entrega ou retirada.";
		} else if (!o.complement) {
			code = "COMPLEMENT_NOT_SET";
			message = "Confirme os dados do viajante.";
		} else {
			o.closed = true;
			o.date = LocalDate.now();
			o.status = "PENDENTE";
			c.orders.add(o);
			out.head("OK", "OK", "Pedido confirmado.").el("moreInfo", "").el("opeID", o.id)
					.el("customerName", c.name).el("customerEmail", c.email);
			return;
		}
		out.head("ERROR", code, message).el("moreInfo", message).el("opeID", 0).el("customerName", "")
				.el("customerEmail", "");
	}

	/**
	 * OperList layout, always 7 elements: login, dateStart, dateEnd, status, code, message,
	 * operListItems{OperListItems: id, status}. The orders dated from vDateStart to vDateEnd
	 * whose status starts with vStatus (PEND/PROC), newest first.
	 */
	private static void getOperList(Request rq, Xml out) {
		Customer c = rq.customer();
		LocalDate from = CambioService.date(rq.s("vDateStart"));
		LocalDate to = CambioService.date(rq.s("vDateEnd"));
		out.el("login", rq.s("vUserName")).el("dateStart", rq.s("vDateStart")).el("dateEnd", rq.s("vDateEnd"));
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage()).open("operListItems").close("operListItems");
			return;
		}
		if (from == null || to == null) {
			out.head("ERROR", "INVALID_DATE", "Período inválido.").open("operListItems").close("operListItems");
			return;
		}
		List<Oper> found = new ArrayList<>();
		for (Oper o : c.orders) {
			if (!o.date.isBefore(from) && !o.date.isAfter(to) && o.status.startsWith(rq.s("vStatus").toUpperCase())) {
				found.add(o);
			}
		}
		found.sort((a, b) -> b.date.compareTo(a.date));
		if (found.isEmpty()) {
			out.head("OK", "NOT_FOUND", "NENHUM REGISTRO ENCONTRADO");
		} else {
			out.head("OK", "OK", "REGISTRO ENCONTRADO");
		}
		out.open("operListItems");
		for (Oper o : found) {
			out.open("OperListItems").el("id", o.id).el("status", o.status).close("OperListItems");
		}
		out.close("operListItems");
	}

	/**
	 * OperComplete names: status, code, message, onlyRecharge, deliveryValue, discount,
	 * totalValue, formOfSettlementType, customerAddress, customerNeighborhood, customerCity,
	 * customerState, customerZipCode, deliveryDate, deliveryTime, operationTotalItems.
	 */
	private static void getOperClose(Request rq, Xml out) {
		Customer c = rq.customer();
		Oper o = c == null ? null : CambioData.oper(rq.l("vOperID"));
		if (o != null && (o.owner != c || !o.closed)) {
			o = null;
		}
		if (c == null) {
			out.head("ERROR", rq.authCode(), rq.authMessage());
		} else if (o == null) {
			out.head("ERROR", "OPER_NOT_FOUND", CartOps.NO_OPER);
		} else {
			out.head("OK", "OK", "");
		}
		String street = "", district = "", city = "", state = "", zip = "";
		if (o != null && o.deliveryAddress != null) {
			Address a = o.deliveryAddress;
			street = a.prefix + " " + a.street + ", " + a.number + (a.complement.isEmpty() ? "" : " " + a.complement);
			district = a.district;
			city = a.city;
			state = a.state;
			zip = a.zip;
		} else if (o != null && CambioData.store(o.affiliateID) != null) {
			Store s = CambioData.store(o.affiliateID);
			street = s.name + " - " + s.address;
			district = s.district;
			city = s.city;
			state = s.state;
		}
		out.el("onlyRecharge", o != null && CambioData.onlyRecharge(o) ? "S" : "N")
				.el("deliveryValue", o == null ? 0.0 : o.deliveryValue).el("discount", 0.0)
				.el("totalValue", CartOps.total(o)).el("formOfSettlementType", o == null || o.deliveryType == null ? "" : o.deliveryType)
				.el("customerAddress", street).el("customerNeighborhood", district).el("customerCity", city)
				.el("customerState", state).el("customerZipCode", zip)
				.el("deliveryDate", o == null ? "" : o.deliveryDate).el("deliveryTime", o == null ? "" : o.deliveryTime);
		CartOps.totalItems(out, o);
	}

	private OrderOps() {}
}

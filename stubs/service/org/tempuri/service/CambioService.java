/*
 * Stand-in of the exchange's SOAP web service (WsCambioCotacao), for runs and tests: the real
 * service can't be had. This file holds the HTTP server, the envelope parsing, the reply writer
 * and the dispatch; the data lives in CambioData and the operations in the *Ops files.
 */
package org.tempuri.service;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A small SOAP 1.1 server on 127.0.0.1 answering the 36 operations of WsCambioCotacaoSoap from
 * the in-memory data of CambioData. Requests are handled one at a time on the server thread.
 */
public final class CambioService {

	static final String NAMESPACE = "http://tempuri.org/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	/** One operation: reads the request and writes the fields of its OpResult. */
	interface Op {
		void run(Request rq, Xml out);
	}

	private static final Map<String, Op> OPS = new HashMap<>();
	static {
		LoginOps.register(OPS);
		QuoteOps.register(OPS);
		CardOps.register(OPS);
		OrderOps.register(OPS);
		CartOps.register(OPS);
		DeliveryOps.register(OPS);
	}

	private static HttpServer server;

	private CambioService() {}

	/** Starts the service on a free port of 127.0.0.1 (once) and returns its URL. */
	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", CambioService::handle);
			server.start();
		}
		return url();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static synchronized String url() {
		return server == null ? null
				: "http://127.0.0.1:" + server.getAddress().getPort() + "/wscambiocotacao.asmx";
	}

	/** Puts every customer, card, operation and order back to the initial data. */
	public static void reset() {
		synchronized (CambioData.LOCK) {
			CambioData.reset();
		}
	}

	/** The verification code ResetPassword last issued to this CPF (digits or masked), or null. */
	public static String resetCode(String cpf) {
		synchronized (CambioData.LOCK) {
			CambioData.Customer c = CambioData.customerByCpf(digits(cpf));
			return c == null ? null : c.resetCode;
		}
	}

	/** Makes the customer's current token expired, so the next call gets EXPIRED_TOKEN. */
	public static void expireToken(String cpf) {
		synchronized (CambioData.LOCK) {
			CambioData.Customer c = CambioData.customerByCpf(digits(cpf));
			if (c != null) {
				c.tokenIssued = 0;
			}
		}
	}

	/** Sets the oldest app build and login-único API version (yyyyMMdd) that ValidateLogin accepts. */
	public static void requireClient(int appBuild, String loginUnico) {
		synchronized (CambioData.LOCK) {
			CambioData.minAppBuild = appBuild;
			CambioData.minLoginUnico = loginUnico;
		}
	}

	/** Takes a currency off the quote lists until the next reset, as a day without its quotes. */
	public static void dropCurrency(String symbol) {
		synchronized (CambioData.LOCK) {
			CambioData.currencies.removeIf(c -> c.symbol.equals(symbol));
		}
	}

	/** Makes the operation answer with a server fault until the next reset, as a failing service. */
	public static void fail(String op) {
		synchronized (CambioData.LOCK) {
			CambioData.failing.add(op);
		}
	}

	// HTTP and envelope //

	private static void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String body;
		try {
			Request rq = parse(ex.getRequestBody(), ex.getRequestHeaders().getFirst("SOAPAction"));
			Op op = OPS.get(rq.op);
			if (op == null) {
				code = 500;
				body = fault("soap:Client", "Unknown operation: " + rq.op);
			} else {
				Xml out = new Xml();
				synchronized (CambioData.LOCK) {
					if (CambioData.failing.contains(rq.op)) {
						throw new IOException("Service unavailable");
					}
					op.run(rq, out);
				}
				body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
						+ "<soap:Body><" + rq.op + "Response xmlns=\"" + NAMESPACE + "\"><" + rq.op + "Result>"
						+ out + "</" + rq.op + "Result></" + rq.op + "Response></soap:Body></soap:Envelope>";
			}
		} catch (Exception e) {
			code = 500;
			body = fault("soap:Server", String.valueOf(e));
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static String fault(String code, String text) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + Xml.escape(text)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
	}

	/** The operation is the body element's local name, or the SOAPAction's last part without a body element. */
	static Request parse(InputStream in, String soapAction) throws Exception {
		byte[] bytes = in.readAllBytes();
		Request rq = new Request();
		Element opEl = null;
		if (bytes.length > 0) {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
			Element soapBody = firstChild(doc.getDocumentElement(), "Body");
			opEl = soapBody == null ? null : firstChild(soapBody, null);
		}
		if (opEl != null) {
			rq.op = opEl.getLocalName();
			for (Node n = opEl.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					Element p = (Element) n;
					rq.elements.put(p.getLocalName(), p);
					rq.params.put(p.getLocalName(), "true".equals(p.getAttributeNS(XSI, "null")) ? null : p.getTextContent());
				}
			}
		} else if (soapAction != null) {
			String a = soapAction.replace("\"", "");
			rq.op = a.substring(a.lastIndexOf('/') + 1);
		}
		return rq;
	}

	/** The first child element with this local name (any name when null). */
	static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	// Value helpers shared by the operations //

	/** Keeps only the digits: a masked CPF (###.###.###-##) or CEP (#####-###) becomes plain digits. */
	static String digits(String s) {
		return s == null ? "" : s.replaceAll("[^0-9]", "");
	}

	/** A dd/MM/yyyy date, or null when absent or not a date. */
	static LocalDate date(String s) {
		try {
			return s == null ? null : LocalDate.parse(s.trim(), DATE);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	static String text(LocalDate d) {
		return d == null ? "" : d.format(DATE);
	}

	/** Rounds to cents. */
	static double money(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** A parsed request: parameters by local name (null for i:null), and their elements. */
	static final class Request {
		String op;
		final Map<String, String> params = new HashMap<>();
		final Map<String, Element> elements = new HashMap<>();
		private String authCode;

		/** The parameter's text, "" when absent or null. */
		String s(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		long l(String name) {
			try {
				return (long) Double.parseDouble(s(name));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		/**
		 * The customer that vUserName and vToken name, or null; then authCode() tells
		 * INVALID_TOKEN or EXPIRED_TOKEN.
		 */
		CambioData.Customer customer() {
			CambioData.Customer c = CambioData.customerByLogin(s("vUserName"));
			if (c == null || c.token == null || !c.token.equals(s("vToken"))) {
				authCode = "INVALID_TOKEN";
				return null;
			}
			if (System.currentTimeMillis() - c.tokenIssued > CambioData.TOKEN_LIFE_MS) {
				authCode = "EXPIRED_TOKEN";
				return null;
			}
			return c;
		}

		String authCode() {
			return authCode;
		}

		String authMessage() {
			return "EXPIRED_TOKEN".equals(authCode) ? "Sua sessão expirou. Faça o login novamente."
					: "Token inválido. Faça o login novamente.";
		}
	}

	/**
	 * Compact reply XML: no whitespace, no xsi:type, no nil. An empty string or an empty table is
	 * written as an empty element; numbers as plain digits with a '.' decimal point.
	 */
	static final class Xml {
		private final StringBuilder sb = new StringBuilder();
		private int openEnd = -1;

		Xml open(String name) {
			sb.append('<').append(name).append('>');
			openEnd = sb.length();
			return this;
		}

		Xml close(String name) {
			if (sb.length() == openEnd) {
				sb.setLength(sb.length() - 1);
				sb.append("/>");
			} else {
				sb.append("</").append(name).append('>');
			}
			openEnd = -1;
			return this;
		}

		Xml el(String name, Object value) {
			String v = value instanceof Double ? num((Double) value) : value == null ? "" : value.toString();
			if (v.isEmpty()) {
				sb.append('<').append(name).append("/>");
			} else {
				sb.append('<').append(name).append('>').append(escape(v)).append("</").append(name).append('>');
			}
			openEnd = -1;
			return this;
		}

		/** The status, code and message every reply starts with. */
		Xml head(String status, String code, String message) {
			return el("status", status).el("code", code).el("message", message);
		}

		static String num(double v) {
			BigDecimal b = BigDecimal.valueOf(v).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros();
			return b.signum() == 0 ? "0" : b.toPlainString();
		}

		static String escape(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}

		@Override
		public String toString() {
			return sb.toString();
		}
	}
}

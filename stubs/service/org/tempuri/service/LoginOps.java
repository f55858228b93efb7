/*
 * Stand-in of the exchange's SOAP web service, for runs and tests: login, passwords and customer
 * registration operations.
 */
package org.tempuri.service;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.tempuri.service.CambioData.Address;
import org.tempuri.service.CambioData.Card;
import org.tempuri.service.CambioData.Customer;
import org.tempuri.service.CambioService.Op;
import org.tempuri.service.CambioService.Request;
import org.tempuri.service.CambioService.Xml;

final class LoginOps {

	private static final String NO_USER = "Usuário não existe ou Inválido";
	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(Map<String, Op> ops) {
		ops.put("ValidateLogin", LoginOps::validateLogin);
		ops.put("ValidateLoginByPass", LoginOps::validateLoginByPass);
		ops.put("ResetPassword", LoginOps::resetPassword);
		ops.put("ChangeCredentials", LoginOps::changeCredentials);
		ops.put("ChangePassword", LoginOps::changePassword);
		ops.put("ValidateCustomer", LoginOps::validateCustomer);
		ops.put("CreateNewCustomer", LoginOps::createNewCustomer);
	}

	/**
	 * Login layout: status, code, message, moreInfo, login, token, userId, customerName,
	 * customerType, cards{Card}, firstLogin. A customer on a first login gets status FIRST_LOGIN
	 * (neither OK nor ERROR) and firstLogin YES, so only the define-password screen opens. An app
	 * build ("ANDROID 7.7(231)") or a login-único API ("LU20180917") older than the service accepts
	 * is refused, and so is a CPF whose check digits are wrong.
	 */
	private static void validateLogin(Request rq, Xml out) {
		String cpf = CambioService.digits(rq.s("vUserCPF"));
		Customer c = CambioData.customerByCpf(cpf);
		Matcher build = Pattern.compile("\\((\\d+)\\)").matcher(rq.s("vUserHost"));
		Matcher loginUnico = Pattern.compile("LU(\\d{8})").matcher(rq.s("vUserAgent"));
		if (!build.find() || Integer.parseInt(build.group(1)) < CambioData.minAppBuild) {
			login(out, "ERROR", "APP_VERSION_OBSOLETE", "Esta versão do aplicativo não é mais aceita. Atualize o aplicativo.", null);
		} else if (!loginUnico.find() || loginUnico.group(1).compareTo(CambioData.minLoginUnico) < 0) {
			login(out, "ERROR", "ERROR_API_LOGIN_UNICO", "O login único não aceita mais esta versão do aplicativo.", null);
		} else if (!validCpf(cpf)) {
			login(out, "ERROR", "INVALID_CPF", NO_USER, null);
		} else if (c == null) {
			login(out, "ERROR", "INVALID_USERNAME", NO_USER, null);
		} else if (c.password == null || !c.password.equals(rq.params.get("vUserPass"))) {
			login(out, "ERROR", "INVALID_PASSWORD", "Usuário e/ou Senha Inválidos", null);
		} else if (c.firstLogin) {
			login(out, "FIRST_LOGIN", "FIRST_LOGIN", "Primeiro acesso: defina sua senha.", c);
		} else {
			c.token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			c.tokenIssued = System.currentTimeMillis();
			login(out, "OK", "OK", "Login efetuado com sucesso.", c);
		}
	}

	private static void login(Xml out, String status, String code, String message, Customer c) {
		boolean ok = "OK".equals(status);
		out.head(status, code, message).el("moreInfo", ok ? "" : message)
				.el("login", ok ? c.login : "").el("token", ok ? c.token : "")
				.el("userId", ok ? c.userId : 0).el("customerName", ok ? c.name : "")
				.el("customerType", ok ? c.type : "");
		out.open("cards");
		if (ok) {
			for (Card k : c.cards) {
				CardOps.card(out, k);
			}
		}
		out.close("cards").el("firstLogin", c != null && c.firstLogin ? "YES" : "NO");
	}

	/** LoginByPass layout: status, code, message, token (a one-time token for the portal). */
	private static void validateLoginByPass(Request rq, Xml out) {
		Customer c = CambioData.customerByLogin(rq.s("vLogin"));
		if (c == null || !String.valueOf(c.userId).equals(rq.s("vUserId")) || c.token == null) {
			out.head("ERROR", "VALIDATELOGINBYPASS_ERROR", "Usuário não autenticado.").el("token", "");
		} else {
			out.head("OK", "VALIDATELOGINBYPASS_OK", "Usuário autenticado.")
					.el("token", UUID.randomUUID().toString().replace("-", ""));
		}
	}

	/** NewPassword layout: status, code, message, moreInfo, email. Issues a 6-digit code. */
	private static void resetPassword(Request rq, Xml out) {
		Customer c = CambioData.customerByCpf(CambioService.digits(rq.s("vCPF")));
		if (c == null) {
			out.head("ERROR", "INVALID_USERNAME", NO_USER).el("moreInfo", NO_USER).el("email", "");
			return;
		}
		c.resetCode = String.format("%06d", RANDOM.nextInt(1000000));
		out.head("OK", "RESETPASSWORD_OK", "Enviamos um código de verificação para o seu e-mail.")
				.el("moreInfo", "").el("email", c.email);
	}

	/** ChangeCredential layout: status, code, message, moreInfo. A refusal says ERRO. */
	private static void changeCredentials(Request rq, Xml out) {
		Customer c = CambioData.customerByCpf(CambioService.digits(rq.s("vCPF")));
		String code = rq.s("vAuthorizationCode");
		String password = rq.s("vNewPassword");
		if (c == null || c.resetCode == null || !c.resetCode.equals(code)) {
			String m = "Código de verificação inválido.";
			out.head("ERRO", "INVALID_CODE", m).el("moreInfo", m);
		} else if (password.isEmpty()) {
			String m = "Informe a nova senha.";
			out.head("ERRO", "INVALID_PASSWORD", m).el("moreInfo", m);
		} else {
			c.password = password;
			c.resetCode = null;
			c.firstLogin = false;
			out.head("OK", "OK", "Senha alterada com sucesso.").el("moreInfo", "");
		}
	}

	/**
	 * ChangePassword layout: status, code, message. vNewPassword is the new password;
	 * vAuthorizationCode authorizes the change: the current password.
	 */
	private static void changePassword(Request rq, Xml out) {
		Customer c = CambioData.customerByCpf(CambioService.digits(rq.s("vCPF")));
		String current = rq.s("vAuthorizationCode");
		String next = rq.s("vNewPassword");
		if (c == null) {
			out.head("ERROR", "INVALID_USERNAME", NO_USER);
		} else if (c.password == null || !c.password.equals(current)) {
			out.head("ERROR", "INVALID_PASSWORD", "Senha atual inválida.");
		} else if (next.isEmpty()) {
			out.head("ERROR", "INVALID_NEW_PASSWORD", "Informe a nova senha.");
		} else {
			c.password = next;
			out.head("OK", "OK", "Senha alterada com sucesso.");
		}
	}

	/** CustomerValidate layout: status, code, message, customerType, customerEmail. */
	private static void validateCustomer(Request rq, Xml out) {
		String cpf = CambioService.digits(rq.s("vCPF"));
		if (!validCpf(cpf)) {
			out.head("ERROR", "INVALID_CPF", "CPF inválido.").el("customerType", "").el("customerEmail", "");
			return;
		}
		Customer c = CambioData.customerByCpf(cpf);
		if (c == null) {
			out.head("OK", "NOT_FOUND", "CPF não encontrado em nossa base.").el("customerType", "")
					.el("customerEmail", "");
		} else {
			out.head("OK", "FOUND", "CPF já cadastrado. Enviaremos um e-mail para definir sua senha.")
					.el("customerType", "CUSTOMER".equals(c.type) ? "CLIENTE" : c.type)
					.el("customerEmail", c.email);
		}
	}

	/**
	 * CustomerValidate layout again. The form carries the whole registration, so it makes a
	 * customer (no PROSPECT): a new one without a password, or a PROSPECT completing his own, whose
	 * data the form's replaces. The app follows with ResetPassword so that the customer defines a
	 * password.
	 */
	private static void createNewCustomer(Request rq, Xml out) {
		String cpf = CambioService.digits(rq.s("vCPF"));
		Customer known = CambioData.customerByCpf(cpf);
		String status = "ERROR";
		String code;
		String message;
		if (!validCpf(cpf)) {
			code = "INVALID_CPF";
			message = "CPF inválido.";
		} else if (known != null && !"PROSPECT".equals(known.type)) {
			code = "CUSTOMER_ALREADY_EXISTS";
			message = "CPF já cadastrado.";
		} else if (rq.s("vName").isEmpty() || CambioService.date(rq.s("vBirthDate")) == null) {
			code = "CUSTOMER_DATA_RF_INVALID";
			message = "Dados do cliente não conferem com a Receita Federal.";
		} else if (!rq.s("vEmail").contains("@")) {
			code = "INVALID_EMAIL";
			message = "E-mail inválido.";
		} else if (CambioData.zip(rq.s("vZipCode")) == null) {
			code = "ZIPCODE_NOT_FOUND";
			message = "CEP não encontrado.";
		} else {
			Customer c = known != null ? known : new Customer();
			c.cpf = cpf;
			c.name = rq.s("vName");
			c.email = rq.s("vEmail");
			c.type = "CUSTOMER";
			if (known == null) {
				c.userId = CambioData.nextUserID++;
				String[] names = c.name.toUpperCase().split("\\s+");
				c.login = names[0] + (names.length > 1 ? "." + names[names.length - 1] : "") + "." + c.userId;
				CambioData.customers.add(c);
			}
			Address a = CambioData.address(rq.s("vZipCode"), rq.s("vNumber"), rq.s("vComplement"), "RESIDENCIAL");
			c.addresses.add(a);
			status = "OK";
			code = "OK";
			message = "Cadastro efetuado com sucesso.";
		}
		out.head(status, code, message).el("customerType", "OK".equals(status) ? "CLIENTE" : "").el("customerEmail",
				"OK".equals(status) ? rq.s("vEmail") : "");
	}

	/** The two check digits of a CPF. */
	private static boolean validCpf(String cpf) {
		if (cpf.length() != 11 || cpf.chars().distinct().count() == 1) {
			return false;
		}
		for (int n = 9; n <= 10; n++) {
			int sum = 0;
			for (int i = 0; i < n; i++) {
				sum += (cpf.charAt(i) - '0') * (n + 1 - i);
			}
			if ((sum * 10) % 11 % 10 != cpf.charAt(n) - '0') {
				return false;
			}
		}
		return true;
	}

	private LoginOps() {}
}

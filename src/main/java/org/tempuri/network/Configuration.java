/*
 * Holds static, process-wide settings read within this package: the service endpoint URL and a
 * connection timeout in milliseconds, which defaults to 60 * 1000, or 60 seconds.
 */
package org.tempuri.network;

public final class Configuration {
	
	private static String wsUrl = "https://webservices.cotacao.com.br/wscambiocotacao/v2/wscambiocotacao.asmx";
	
	private static int connTimeOut = 60 * 1000;
	
	private Configuration() {}
	
	public static void setConfiguration(String wsUrlParam) {
		// A null argument leaves the current URL unchanged.
		if (wsUrlParam != null) {
			Configuration.wsUrl = wsUrlParam;
		}
	}
	
	static String getWsUrl() {
		return wsUrl;
	}
	
	public static void setConfiguration(int timeout) {
		Configuration.connTimeOut = timeout;
	}
	
	static int getTimeout() {
		return Configuration.connTimeOut;
	}

}

/*
 * Represents one statement entry: date, transaction type, amounts in origin and local currency,
 * merchant name and type, country, authorization code, reference number and a posted flag. ksoap2
 * reads and writes it through ten indexed properties, and each index from 0 to 9 names the same
 * field in getProperty, setProperty and getPropertyInfo. WSAgilConsultarExtratoSaida fills
 * instances by copying a response child's properties into setProperty one position at a time, so
 * the order of these cases must match the order of that child's properties.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class WSAgilConsultarExtratoItemSaida extends SoapObject {

	private String data;
	private String tipoDaTransacao;
	private double valorDaMoedaDeOrigem;
	private double valorDaMoedaLocal;
	private String nomeDoEstabelecimento;
	private String tipoDoEstabelecimento;
	private String pais;
	private String codigoDeAutorizacao;
	private String numeroDeReferencia;
	private boolean postado;

	/**
	 * Passes an empty namespace and name to SoapObject; the fields start as null, 0.0 and false
	 * until they are set.
	 */
	public WSAgilConsultarExtratoItemSaida() {
		super("", "");
	}

	public String getData() {
		return this.data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTipoDaTransacao() {
		return this.tipoDaTransacao;
	}

	public void setTipoDaTransacao(String tipoDaTransacao) {
		this.tipoDaTransacao = tipoDaTransacao;
	}

	public double getValorDaMoedaDeOrigem() {
		return this.valorDaMoedaDeOrigem;
	}

	public void setValorDaMoedaDeOrigem(double valorDaMoedaDeOrigem) {
		this.valorDaMoedaDeOrigem = valorDaMoedaDeOrigem;
	}

	public double getValorDaMoedaLocal() {
		return this.valorDaMoedaLocal;
	}

	public void setValorDaMoedaLocal(double valorDaMoedaLocal) {
		this.valorDaMoedaLocal = valorDaMoedaLocal;
	}

	public String getNomeDoEstabelecimento() {
		return this.nomeDoEstabelecimento;
	}

	public void setNomeDoEstabelecimento(String nomeDoEstabelecimento) {
		this.nomeDoEstabelecimento = nomeDoEstabelecimento;
	}

	public String getTipoDoEstabelecimento() {
		return this.tipoDoEstabelecimento;
	}

	public void setTipoDoEstabelecimento(String tipoDoEstabelecimento) {
		this.tipoDoEstabelecimento = tipoDoEstabelecimento;
	}

	public String getPais() {
		return this.pais;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public String getCodigoDeAutorizacao() {
		return this.codigoDeAutorizacao;
	}

	public void setCodigoDeAutorizacao(String codigoDeAutorizacao) {
		this.codigoDeAutorizacao = codigoDeAutorizacao;
	}

	public String getNumeroDeReferencia() 
	{
		return this.numeroDeReferencia;
	}

	public void setNumeroDeReferencia(String value) 
	{
		this.numeroDeReferencia = value;
	}

	public boolean getPostado() 
	{
		return this.postado;
	}

	public void setPostado(boolean value) 
	{
		this.postado = value;
	}

	/**
	 * Amounts and the flag are boxed as Double and Boolean, which matches the types given in
	 * getPropertyInfo; an index outside 0 to 9 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index)
		{
		case 0:
			return this.data;
		case 1:
			return this.tipoDaTransacao;
		case 2:
			return Double.valueOf(this.valorDaMoedaDeOrigem);
		case 3:
			return Double.valueOf(this.valorDaMoedaLocal);
		case 4:
			return this.nomeDoEstabelecimento;
		case 5:
			return this.tipoDoEstabelecimento;
		case 6:
			return this.pais;
		case 7:
			return this.codigoDeAutorizacao;
		case 8:
			return this.numeroDeReferencia;
		case 9:
			return Boolean.valueOf(this.postado);

		default:
			return null;
		}
	}

	/**
	 * Every branch calls toString on value, so a null value throws NullPointerException; an
	 * unknown index falls through and changes nothing.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index)
		{
		case 0:
			this.data = value.toString();
			break;
		case 1:
			this.tipoDaTransacao = value.toString();
			break;
		case 2:
			// Double.parseDouble accepts a dot decimal such as "12.50", which gives 12.5, and
			// throws NumberFormatException for a comma form such as "12,50".
			this.valorDaMoedaDeOrigem = Double.parseDouble(value.toString());
			break;
		case 3:
			this.valorDaMoedaLocal = Double.parseDouble(value.toString());
			break;
		case 4:
			this.nomeDoEstabelecimento = value.toString();
			break;
		case 5:
			this.tipoDoEstabelecimento = value.toString();
			break;
		case 6:
			this.pais = value.toString();
			break;
		case 7:
			this.codigoDeAutorizacao = value.toString();
			break;
		case 8:
			this.numeroDeReferencia = value.toString();
			break;
		case 9:
			// Only the exact lowercase text "true" sets the flag; "True", "1" or any other text
			// stores false.
			this.postado = "true".equals(value.toString())?true:false;
			break;
		}		
	}

	/**
	 * The names and types here pair with getProperty by index, so a new field needs a matching
	 * case in all three switches.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable info, PropertyInfo property){
		switch(index)
		{
		case 0:
			property.name = "data";
			property.type = String.class;
			break;
		case 1:
			property.name = "tipoDaTransacao";
			property.type = String.class;
			break;
		case 2:
			property.name = "valorDaMoedaDeOrigem";
			property.type = Double.class;
			break;
		case 3:
			property.name = "valorDaMoedaLocal";
			property.type = Double.class;
			break;
		case 4:
			property.name = "nomeDoEstabelecimento";
			property.type = String.class;
			break;
		case 5:
			property.name = "tipoDoEstabelecimento";
			property.type = String.class;
			break;
		case 6:
			property.name = "pais";
			property.type = String.class;
			break;
		case 7:
			property.name = "codigoDeAutorizacao";
			property.type = String.class;
			break;
		case 8:
			property.name = "numeroDeReferencia";
			property.type = String.class;
			break;
		case 9:
			property.name = "postado";
			property.type = Boolean.class;
			break;
		}
	}

	/**
	 * Must stay equal to the ten indexes handled above.
	 */
	@Override
	public int getPropertyCount() {
		return 10;
	}
}

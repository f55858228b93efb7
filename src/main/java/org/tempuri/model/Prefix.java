/*
 * Holds a telephone prefix as a ksoap2 SoapObject with three indexed values, where index 0 is the
 * numeric ID and indices 1 and 2 are strings. All three switches use the same index order, and
 * getPropertyCount returns 3 to bound it.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Prefixo do telefone.
 *
 */
final public class Prefix extends SoapObject
{
  private long prefixID;
  private String prefixSymbol;
  private String prefixName;
  
  public Prefix()
  {
    super("", "");
  }
  
  /**
  *<b>Nome:</b> prefixID
  *<br/><b>Descrição:</b> Identificador do prefixo do telefone.
  */
  public long getPrefixID()
  {
      return prefixID;
  }

  public void setPrefixID(long prefixID)
  {
      this.prefixID = prefixID;
  }
  
  /**
  *<b>Nome:</b> prefixSymbol
  *<br/><b>Descrição:</b> Símbolo do prefixo do telefone.
  */
  public String getPrefixSymbol()
  {
      return prefixSymbol;
  }

  public void setPrefixSymbol(String prefixSymbol)
  {
      this.prefixSymbol = prefixSymbol;
  }
  
  /**
  *<b>Nome:</b> prefixName
  *<br/><b>Descrição:</b> Nome do prefixo do telefone.
  */
  public String getPrefixName()
  {
      return prefixName;
  }

  public void setPrefixName(String prefixName)
  {
      this.prefixName = prefixName;
  }
  
  @Override
  public Object getProperty(int index)
  {
    switch (index)
    {
    	case 0: return prefixID;
    	case 1: return prefixSymbol;    
    	case 2: return prefixName;
    }
    return null;
  }

  @Override
  public int getPropertyCount()
  {
	  // Must equal the three cases in each switch.
	  return 3;
  }

  @Override
  public void setProperty(int index, Object value)
  {
    switch (index)
    {
        // Whole-number text such as "55" is parsed to 55; other text throws NumberFormatException,
        // and a null value throws NullPointerException.
        case 0: prefixID = Long.parseLong(value.toString()); break;
        case 1: prefixSymbol = value.toString(); break;
        case 2: prefixName = value.toString(); break;
    }
  }

  @Override
  public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo properties)
  {
    switch (index)
    {
        case 0: properties.name = "prefixID"; properties.type = Long.class; break; 
        case 1: properties.name = "prefixSymbol"; properties.type = String.class; break;  
        case 2: properties.name = "prefixName"; properties.type = String.class; break;
    }
  }
}

/*
 * Holds one consolidated line of totals as a ksoap2 SoapObject, so the SOAP layer can read and
 * write its thirteen values by position. getProperty, setProperty and getPropertyInfo share one
 * index order from 0 to 12, and getPropertyCount returns 13 to bound that range. setProperty turns
 * each incoming value into text and parses it into the field's type, while the typed getters and
 * setters give direct access to the same fields. Indices outside 0 to 12 make getProperty return
 * null and are ignored by the other two methods.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Item relativo a valores consolidados de forma única (única linha).
 *
 */
final public class OperTotalItem extends SoapObject
{
  private String itemDescription;  
  private String additionalDescription;
  private String currencyName;
  private String currencySymbol;
  private long TCFaceValue;
  private long TCQuantity;
  private double total;
  private double totalUSD;
  private double totalREA;
  private double vetValue;
  private double iofValue;
  private double totalPlusIofValue;
  private double quoteValue;
  
  /**
   * Package-private, so only code in org.tempuri.model can create an instance; the empty namespace
   * and name are passed to SoapObject, and the fields start at null or zero until setProperty or
   * the setters fill them.
   */
  OperTotalItem()
  {
    super("", "");
  }
  
  /**
  *<b>Nome:</b> itemDescription
  *<br/><b>Descrição:</b> Descrição resumida do item.
  */
  public String getItemDescription()
  {
    return itemDescription;
  }

  public void setItemDescription(String itemDescription)
  {
    this.itemDescription = itemDescription;
  }
  
  /**
  *<b>Nome:</b> additionalDescription
  *<br/><b>Descrição:</b> Descrição adicional do item.
  */
  public String getAdditionalDescription()
  {
    return additionalDescription;
  }

  public void setAdditionalDescription(String additionalDescription)
  {
    this.additionalDescription = additionalDescription;
  }
  
  /**
  *<b>Nome:</b> currencyName
  *<br/><b>Descrição:</b> Nome da moeda que constitui o item.
  */
  public String getCurrencyName()
  {
    return currencyName;
  }

  public void setCurrencyName(String currencyName)
  {
    this.currencyName = currencyName;
  }
  
  /**
  *<b>Nome:</b> currencySymbol
  *<br/><b>Descrição:</b> Símbolo da moeda que constitui o item.
  */
  public String getCurrencySymbol()
  {
    return currencySymbol;
  }

  public void setCurrencySymbol(String currencySymbol)
  {
    this.currencySymbol = currencySymbol;
  }
  
  /**
  *<b>Nome:</b> TCFaceValue
  *<br/><b>Descrição:</b> Valor de face do item.
  */
  public long getTCFaceValue()
  {
    return TCFaceValue;
  }

  public void setTCFaceValue(long tCFaceValue)
  {
    this.TCFaceValue = tCFaceValue;
  }
  
  /**
  *<b>Nome:</b> TCQuantity
  *<br/><b>Descrição:</b> Quantidade total do item.
  */
  public long getTCQuantity()
  {
    return TCQuantity;
  }

  public void setTCQuantity(long tCQuantity)
  {
    this.TCQuantity = tCQuantity;
  }
  
  /**
  *<b>Nome:</b> total
  *<br/><b>Descrição:</b> Total do consolidado.
  */
  public double getTotal()
  {
    return total;
  }

  public void setTotal(double total)
  {
    this.total = total;
  }
  
  /**
  *<b>Nome:</b> totalUSD
  *<br/><b>Descrição:</b> Total do consolidado em moeda USD.
  */
  public double getTotalUSD()
  {
    return totalUSD;
  }

  public void setTotalUSD(double totalUSD)
  {
    this.totalUSD = totalUSD;
  }
  
  /**
  *<b>Nome:</b> totalREA
  *<br/><b>Descrição:</b> Total do consolidado em reais ou moeda nacional.
  */
  public double getTotalREA()
  {
    return totalREA;
  }

  public void setTotalREA(double totalREA)
  {
    this.totalREA = totalREA;
  }
  
  /**
  *<b>Nome:</b> vetValue
  *<br/><b>Descrição:</b> Valor VET do item.
  */
  public double getVetValue()
  {
    return vetValue;
  }

  public void setVetValue(double vetValue)
  {
    this.vetValue = vetValue;
  }
  
  /**
  *<b>Nome:</b> iofValue
  *<br/><b>Descrição:</b> Total de IOF do item.
  */
  public double getIofValue()
  {
    return iofValue;
  }

  public void setIofValue(double iofValue)
  {
    this.iofValue = iofValue;
  }
  
  /**
  *<b>Nome:</b> totalPlusIofValue
  *<br/><b>Descrição:</b> Total do item mais o total de IOF.
  */
  public double getTotalPlusIofValue()
  {
    return totalPlusIofValue;
  }

  public void setTotalPlusIofValue(double totalPlusIofValue)
  {
    this.totalPlusIofValue = totalPlusIofValue;
  }
  
  /**
  *<b>Nome:</b> quoteValue
  *<br/><b>Descrição:</b> Taxa de cambio utilizada para composição do item.
  */
  public double getQuoteValue()
  {
    return quoteValue;
  }

  public void setQuoteValue(double quoteValue)
  {
    this.quoteValue = quoteValue;
  }
  
  @Override
  public Object getProperty(int index)
  {
    // Index order must match setProperty and getPropertyInfo: for example, index 6 is total in all
    // three, so reordering one switch alone would pair values with the wrong names.
    switch (index)
    {
      case 0: return itemDescription;
      case 1: return additionalDescription;
      case 2: return currencyName;
      case 3: return currencySymbol;
      // The long and double fields are autoboxed to Long and Double here because the method
      // returns Object.
      case 4: return TCFaceValue;
      case 5: return TCQuantity;
      case 6: return total;
      case 7: return totalUSD;
      case 8: return totalREA;
      case 9: return vetValue;
      case 10: return iofValue;
      case 11: return totalPlusIofValue;
      case 12: return quoteValue;
    }
    // Reached for any index without a case, such as -1 or 13.
    return null;
  }

  @Override
  public void setProperty(int index, Object value)
  {
    switch (index)
    {
      // Strings are stored as value.toString(), so a null value throws NullPointerException before
      // anything is assigned.
      case 0: itemDescription = value.toString(); break;
      case 1: additionalDescription = value.toString(); break;
      case 2: currencyName = value.toString(); break;
      case 3: currencySymbol = value.toString(); break;
      // The two counts are parsed as whole numbers: "10" gives 10, while "10.5" or an empty text
      // throws NumberFormatException and leaves the field unchanged.
      case 4: TCFaceValue = Long.parseLong(value.toString()); break;
      case 5: TCQuantity = Long.parseLong(value.toString()); break;
      // Double.parseDouble expects a dot as the decimal separator: "1234.56" gives 1234.56, but
      // "1234,56" throws NumberFormatException.
      case 6: total = Double.parseDouble(value.toString()); break;
      case 7: totalUSD = Double.parseDouble(value.toString()); break;
      case 8: totalREA = Double.parseDouble(value.toString()); break;
      case 9: vetValue = Double.parseDouble(value.toString()); break;
      case 10: iofValue = Double.parseDouble(value.toString()); break;
      case 11: totalPlusIofValue = Double.parseDouble(value.toString()); break;
      case 12: quoteValue = Double.parseDouble(value.toString()); break;
    }
  }

  @Override
  public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo properties)
  {
    // Sets the element name and type used by ksoap2 for each index; the names match the field
    // names, and the types match the parsing done in setProperty.
    switch (index)
    {
      case 0: properties.name = "itemDescription"; properties.type = String.class; break;
      case 1: properties.name = "additionalDescription"; properties.type = String.class; break;
      case 2: properties.name = "currencyName"; properties.type = String.class; break;
      case 3: properties.name = "currencySymbol"; properties.type = String.class; break;
      case 4: properties.name = "TCFaceValue"; properties.type = Long.class; break;
      case 5: properties.name = "TCQuantity"; properties.type = Long.class; break;
      case 6: properties.name = "total"; properties.type = Double.class; break;
      case 7: properties.name = "totalUSD"; properties.type = Double.class; break;
      case 8: properties.name = "totalREA"; properties.type = Double.class; break;
      case 9: properties.name = "vetValue"; properties.type = Double.class; break;
      case 10: properties.name = "iofValue"; properties.type = Double.class; break;
      case 11: properties.name = "totalPlusIofValue"; properties.type = Double.class; break;
      case 12: properties.name = "quoteValue"; properties.type = Double.class; break;
    }
  }

  @Override
  public int getPropertyCount()
  {
    // Must equal the number of cases in the three switches; a larger count would expose indices
    // that return null and have no name.
    return 13;
  }
}

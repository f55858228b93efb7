package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Carrega as informaçoes gerais, regras de negócio, itens e informaçõs relativas ao cliente final para uma operação.
 *
 */
final public class Operation extends SoapObject
{
	/**
	 * Indexes 0 to 12 hold the scalar fields below, in declaration order. Indexes 13 to 17 hold
	 * the five lists, which are filled from nested SOAP objects.
	 */
	private String status;
	private String code;
	private String message;
	private long opeID;
	private double minimumLimit;
	private double regularLimit;	
	private double rechargeLimit;
	private double totalUSD;
	private double totalREA;
	private double iofValue;
	private double iofPercentPM;
	private double iofPercentVT;
	private double iofPercentTC;
	private Vector<QuoteOper> quotes;
	private Vector<Currency> currencies;
	private Vector<TCFaceValue> TCFaceValues;
	private Vector<OperItem> operItems;
	private Vector<Card> cards;
	
	/**
	 * Construtor
	 */
	public Operation()
	{
		super("", "");
	}
	
	  /**
	    *<b>Nome:</b> status
	    *<br/><b>Descrição:</b> Status da operação. [InProgress|NeedsForApprove].
	    */
	    public String getStatus()
	    {
	        return status;
	    }
	
	    public void setStatus(String status)
	    {
	        this.status = status;
	    }
	    
		  /**
		    *<b>Nome:</b> code
		    *<br/><b>Descrição:</b> Código da operação.
		    */
	    public String getCode()
	    {
	        return code;
	    }
	
	    public void setCode(String code)
	    {
	        this.code = code;
	    }
	    
	    /**
	      *<b>Nome:</b> message
	      *<br/><b>Descrição:</b> Mensagem referente à operação.
	      */
	      public String getMessage()
	      {
	          return message;
	      }
	  
	      public void setMessage(String message)
	      {
	          this.message = message;
	      }
	      
	      /**
	        *<b>Nome:</b> opeID
	        *<br/><b>Descrição:</b> Identificador da operação.
	        */
	        public long getOpeID()
	        {
	            return opeID;
	        }
	    
	        public void setOpeID(long opeID)
	        {
	            this.opeID = opeID;
	        }
	        
	        /**
	         *<b>Nome:</b> minimumLimit
	         *<br/><b>Descrição:</b> Limite mínimo para operação de recarga (ver regras de negócio).
	         */
	         public double getMinimumLimit()
	         {
	             return minimumLimit;
	         }
	     
	         public void setMinimumLimit(double minimumLimit)
	         {
	             this.minimumLimit = minimumLimit;
	         }
	         
	         /**
	          *<b>Nome:</b> regularLimit
	          *<br/><b>Descrição:</b> Limite regular de cada operação (ver regras de negócio).
	          */
	          public double getRegularLimit()
	          {
	              return regularLimit;
	          }
	      
	          public void setRegularLimit(double regularLimit)
	          {
	              this.regularLimit = regularLimit;
	          }
	          
	          /**
	           *<b>Nome:</b> rechargeLimit
	           *<br/><b>Descrição:</b> Limite de recarga (ver regras de negócio).
	           */
	           public double getRechargeLimit()
	           {
	               return rechargeLimit;
	           }
	       
	           public void setRechargeLimit(double rechargeLimit)
	           {
	               this.rechargeLimit = rechargeLimit;
	           }
	           
	           /**
	            *<b>Nome:</b> totalUSD
	            *<br/><b>Descrição:</b> total em USD consolidado na operação.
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
	             *<br/><b>Descrição:</b> total em REA/BRL consolidado na operação.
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
	              *<b>Nome:</b> iofValue
	              *<br/><b>Descrição:</b> total de IOF consolidado na operação.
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
	               *<b>Nome:</b> iofPercentPM
	               *<br/><b>Descrição:</b> total de IOF calculado em cima do valor de aquisição de passagem adquirida em farm-in.
	               */
	               public double getIofPercentPM()
	               {
	                   return iofPercentPM;
	               }
	           
	               public void setIofPercentPM(double iofPercentPM)
	               {
	                   this.iofPercentPM = iofPercentPM;
	               }
	               
	               /**
	                *<b>Nome:</b> iofPercentVT
	                *<br/><b>Descrição:</b> Percentual de IOF VT.
	                */
	                public double getIofPercentVT()
	                {
	                    return iofPercentVT;
	                }
	            
	                public void setIofPercentVT(double iofPercentVT)
	                {
	                    this.iofPercentVT = iofPercentVT;
	                }
	                
	                /**
	                 *<b>Nome:</b> iofPercentTC
	                 *<br/><b>Descrição:</b> total de IOF calculado em cima do valor de aquisição de TC adquirida em farm-in.
	                 */
	                 public double getIofPercentTC()
	                 {
	                     return iofPercentTC;
	                 }
	             
	                 public void setIofPercentTC(double iofPercentTC)
	                 {
	                     this.iofPercentTC = iofPercentTC;
	                 }
	                 
	                 /**
	                  *<b>Nome:</b> quotes
	                  *<br/><b>Descrição:</b> Lista de cotações das moedas utilizadas para formação da operação.
	                  *<br/><b>Observação:</b> @see QuoteOper
	                  */
	                  public Vector<QuoteOper> getQuotes()
	                  {
	                      return quotes;
	                  }
	              
	                  /**
	                   * Keeps the given Vector itself, not a copy. Quotes parsed later are
	                   * appended to this same Vector.
	                   */
	                  public void setQuotes(Vector<QuoteOper> quotes)
	                  {
	                      this.quotes = quotes;
	                  }
	                  
	                  /**
	                   * Appends instead of replacing, and creates the list only on the first add.
	                   * If the incoming container is empty, quotes stays null unless it was set
	                   * earlier.
	                   */
	                  private void setQuote(QuoteOper quote)
	                  {
	                      if (this.quotes == null)
	                          quotes = new Vector<QuoteOper>();
	                      quotes.add(quote);
	                  }

	                  /**
	                   * Devolve um determinado QuoteOper.
	                   * @param index - Indíce
	                   * @return opetem - @see QuoteOper
	                   */
	                  public QuoteOper getQuote(int index)
	                  {
	                      // Returns null instead of throwing when the list was never filled or the
	                      // index is outside 0 to size-1.
	                      QuoteOper qt = null;
	                      if (quotes != null && index >= 0 && index < quotes.size())
	                          qt = quotes.get(index);
	                      return qt;
	                  }
	                  
	                  	/**
		                  *<b>Nome:</b> currencies
		                  *<br/><b>Descrição:</b> Lista de moedas utilizadas para fazer a operação.
		                  *<br/><b>Observação:</b> @see Currency
		                  */
						public Vector<Currency> getCurrencies() {
							return currencies;
						}

						public void setCurrencies(Vector<Currency> currencies) {
							this.currencies = currencies;
						}

						/**
						 * Uses the same lazy append as setQuote, applied to currencies.
						 */
						private void setCurrency(Currency currency) {
							if (this.currencies == null)
								currencies = new Vector<Currency>();
							currencies.add(currency);
						}

						/**
						 * Devolve um determinado Currency.
						 * @param index - Indice
						 * @return currency - @see Currency
						 */
						public Currency getCurrency(int index) {
							// Returns null for a missing list or an out-of-range index.
							Currency c = null;
							if (currencies != null && index >= 0 && index < currencies.size())
								c = currencies.get(index);
							return c;
						}
						
						/**
		                  *<b>Nome:</b> TCFaceValues
		                  *<br/><b>Descrição:</b> Lista com os valores de face para cada moeda utilizada na operação.
		                  *<br/><b>Observação:</b> @see TCFaceValue
		                  */
						public Vector<TCFaceValue> getTCFaceValues() {
							return TCFaceValues;
						}
						
						public void setTCFaceValues(Vector<TCFaceValue> tCFaceValues) {
							this.TCFaceValues = tCFaceValues;
						}
						
						/**
						 * Uses the same lazy append as setQuote, applied to TCFaceValues.
						 */
						private void setTCFaceValue(TCFaceValue value) {
							if (this.TCFaceValues == null)
								TCFaceValues = new Vector<TCFaceValue>();
							TCFaceValues.add(value);
						}

						/**
						 * Devolve um determinado TCFaceValue.
						 * @param index - Indice
						 * @return value - @see TCFaceValue
						 */
						public TCFaceValue getTCFaceValue(int index) {
							// Returns null for a missing list or an out-of-range index.
							TCFaceValue value = null;
							if (TCFaceValues != null && index >= 0 && index < TCFaceValues.size())
								value = TCFaceValues.get(index);
							return value;
						}
						
						/**
		                  *<b>Nome:</b> operItems
		                  *<br/><b>Descrição:</b> Lista dos itens da operação.
		                  *<br/><b>Observação:</b> @see OperItem
		                  */
						public Vector<OperItem> getOperItems() {
							return operItems;
						}

						public void setOperItems(Vector<OperItem> operItems) {
							this.operItems = operItems;
						}

						/**
						 * Uses the same lazy append as setQuote, applied to operItems.
						 */
						private void setOperItem(OperItem operItem) {
							if (this.operItems == null)
								operItems = new Vector<OperItem>();
							operItems.add(operItem);
						}

						/**
						 * Devolve um determinado OperItem.
						 * @param index - Indice
						 * @return operItem - @see OperItem
						 */
						public OperItem getOperItem(int index) {
							// Returns null for a missing list or an out-of-range index.
							OperItem itemOper = null;
							if (operItems != null && index >= 0 && index < operItems.size())
								itemOper = operItems.get(index);
							return itemOper;
						}
						
						/**
		                  *<b>Nome:</b> cards
		                  *<br/><b>Descrição:</b> Lista de cartões utilizados para formar a operação.
		                  *<br/><b>Observação:</b> @see Card
		                  */
						public Vector<Card> getCards() {
							return cards;
						}

						public void setCards(Vector<Card> cards) {
							this.cards = cards;
						}

						/**
						 * Uses the same lazy append as setQuote, applied to cards.
						 */
						private void setCard(Card card) {
							if (this.cards == null)
								cards = new Vector<Card>();
							cards.add(card);
						}

						/**
						 * Devolve um determinado Card.
						 * @param index - Indice
						 * @return card - @see Card
						 */
						public Card getCard(int index) {
							// Returns null for a missing list or an out-of-range index.
							Card card = null;
							if (cards != null && index >= 0 && index < cards.size())
								card = cards.get(index);
							return card;
						}
	                 
	/**
	 * Returns only the scalar fields by index. Every other index, including 13 to 17, yields null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0: return status;
		case 1: return code;
        case 2: return message;
        case 3: return opeID;
        case 4: return minimumLimit;
        case 5: return regularLimit;
        case 6: return rechargeLimit;
        case 7: return totalUSD;
        case 8: return totalREA;
        case 9: return iofValue;
        case 10: return iofPercentPM;
        case 11: return iofPercentVT;
        case 12: return iofPercentTC;
		}
		return null;
	}

	/**
	 * 18 covers indexes 0 to 17, the range that setProperty and getPropertyInfo handle.
	 */
	@Override
	public int getPropertyCount() {
		return 18;
	}

	/**
	 * A null obj throws NullPointerException. Index 3 throws NumberFormatException on non-integer
	 * text, and indexes 4 to 12 throw it on text that is not a number. Indexes 13 to 17 add to the
	 * existing lists, so the same index received twice doubles the entries.
	 */
	@Override
	public void setProperty(int index, Object obj) {
		switch(index){
		case 0: status = obj.toString();break;
		case 1: code = obj.toString(); break;
		case 2: message = obj.toString(); break;
		case 3: opeID = Long.parseLong(obj.toString()); break;
		case 4: minimumLimit = Double.parseDouble(obj.toString()); break;
		case 5: regularLimit = Double.parseDouble(obj.toString()); break;
		case 6: rechargeLimit = Double.parseDouble(obj.toString()); break;
		case 7: totalUSD = Double.parseDouble(obj.toString()); break;
		case 8: totalREA = Double.parseDouble(obj.toString()); break;
		case 9: iofValue = Double.parseDouble(obj.toString()); break;
		case 10: iofPercentPM = Double.parseDouble(obj.toString()); break;
		case 11: iofPercentVT = Double.parseDouble(obj.toString()); break;
		case 12: iofPercentTC = Double.parseDouble(obj.toString()); break;	
		case 13: parseQuotes(obj); break;
		case 14: parseCurrencies(obj); break;
		case 15: parseTCFaceValues(obj); break;
		case 16: parseOperItem(obj); break;
		case 17: parseCards(obj); break;
		default: break;
		}
	}

	/**
	 * Cases 13 to 17 set only the name and leave properties.type as it was. Every name must match
	 * the element name used by the service.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo properties) {
		switch(index)
		{
			case 0: //status
				properties.name = "status";
				properties.type = String.class;
				break;
			case 1: //code
				properties.name = "code";
				properties.type = String.class;
				break;
			case 2: //message
				properties.name = "message";
				properties.type = String.class;
				break;
			case 3: //opeID
				properties.name = "opeID";
				properties.type = Long.class;
				break;
			case 4: //minimumLimit
				properties.name = "minimumLimit";
				properties.type = Double.class;
				break;
			case 5: //regularLimit
				properties.name = "regularLimit";
				properties.type = Double.class;
				break;
			case 6: //rechargeLimit
				properties.name = "rechargeLimit";
				properties.type = Double.class;
				break;
			case 7: //totalUSD
				properties.name = "totalUSD";
				properties.type = Double.class;
				break;
			case 8: //totalREA
				properties.name = "totalREA";
				properties.type = Double.class;
				break;
			case 9: //iofValue
				properties.name = "iofValue";
				properties.type = Double.class;
				break;
			case 10: //iofPercentPM
				properties.name = "iofPercentPM";
				properties.type = Double.class;
				break;
			case 11: //iofPercentVT
				properties.name = "iofPercentVT";
				properties.type = Double.class;
				break;
			case 12: //iofPercentTC
				properties.name = "iofPercentTC";
				properties.type = Double.class;
				break;
			case 13: //quotes
				properties.name = "quotes";
				break;
			case 14: //currencies
				properties.name = "currencies";
				break;
			case 15: //TCFaceValues
				properties.name = "TCFaceValues";
				break;
			case 16: //operItems
				properties.name = "operItems";
				break;
			case 17: //cards
				properties.name = "cards";
				break;
		}
	}
	
	/**
	 * obj and each of its children must be SoapObject, or a ClassCastException is thrown. Each
	 * child becomes a new QuoteOper, and the quotes are appended in wire order.
	 */
	private void parseQuotes(Object obj) {
		SoapObject temp = (SoapObject)obj;
        int size = temp.getPropertyCount();
		for(int i=0; i<size; i++){
			//Create a new Custom Class
			SoapObject child = (SoapObject)temp.getProperty(i);
			// The loop runs to the child's own property count, and child property j goes to
			// QuoteOper.setProperty(j). The wire order of the child's fields therefore decides
			// which QuoteOper field each value lands in.
			int internalSize = child.getPropertyCount();
			QuoteOper quote = new QuoteOper();
			for(int j = 0; j < internalSize;j++){
				//Now loop though the internal property and get the value and set into out Object
				quote.setProperty(j, child.getProperty(j));
			}
			setQuote(quote);
		}
	}
	
	/**
	 * Uses the same positional copy as parseQuotes. Each child becomes a Currency appended to
	 * currencies.
	 */
	private void parseCurrencies(Object obj) {
		SoapObject temp = (SoapObject)obj;
        int size = temp.getPropertyCount();
		for(int i=0; i<size; i++){
			//Create a new Custom Class
			SoapObject child = (SoapObject)temp.getProperty(i);
			int internalSize = child.getPropertyCount();
			Currency curr = new Currency();
			for(int j = 0; j < internalSize;j++){
				//Now loop though the internal property and get the value and set into out Object
				curr.setProperty(j, child.getProperty(j));
			}
			setCurrency(curr);
		}
	}
	
	/**
	 * Uses the same positional copy as parseQuotes. Each child becomes a TCFaceValue appended to
	 * TCFaceValues.
	 */
	private void parseTCFaceValues(Object obj) {
		SoapObject temp = (SoapObject)obj;
        int size = temp.getPropertyCount();
		for(int i=0; i<size; i++){
			//Create a new Custom Class
			SoapObject child = (SoapObject)temp.getProperty(i);
			int internalSize = child.getPropertyCount();
			TCFaceValue value = new TCFaceValue();
			for(int j = 0; j < internalSize;j++){
				//Now loop though the internal property and get the value and set into out Object
				value.setProperty(j, child.getProperty(j));
			}
			setTCFaceValue(value);
		}
	}
	
	/**
	 * Uses the same positional copy as parseQuotes. Each child becomes an OperItem appended to
	 * operItems.
	 */
	private void parseOperItem(Object obj) {
		SoapObject temp = (SoapObject)obj;
        int size = temp.getPropertyCount();
		for(int i=0; i<size; i++){
			//Create a new Custom Class
			SoapObject child = (SoapObject)temp.getProperty(i);
			int internalSize = child.getPropertyCount();
			OperItem item = new OperItem();
			for(int j = 0; j < internalSize;j++){
				//Now loop though the internal property and get the value and set into out Object
				item.setProperty(j, child.getProperty(j));
			}
			setOperItem(item);
		}
	}
	
	/**
	 * Uses the same positional copy as parseQuotes. Each child becomes a Card appended to cards.
	 */
	private void parseCards(Object obj) {
		SoapObject temp = (SoapObject)obj;
        int size = temp.getPropertyCount();
		for(int i=0; i<size; i++){
			//Create a new Custom Class
			SoapObject child = (SoapObject)temp.getProperty(i);
			int internalSize = child.getPropertyCount();
			Card card = new Card();
			for(int j = 0; j < internalSize;j++){
				//Now loop though the internal property and get the value and set into out Object
				card.setProperty(j, child.getProperty(j));
			}
			setCard(card);
		}
	}
}

/*
 * Shows a list of quotes for all currencies. On the first start, init caches row colors, wires the
 * home and register buttons, and hides the register section when the session holds
 * "comingFromHome". It then calls getQuoteComplete, which fetches today's quotes over SOAP on a
 * background thread. On an OK status, processSoapReturnWithResult sorts the quotes by name,
 * collapses them to one Quote2 row per currency symbol with the VT sell value merged in, and sets
 * QuotesListAdapter on the UI thread. The adapter draws its rows from list2, and getedDataStyleSet
 * builds its styles from the same list, so each row position indexes both. Failures show alerts,
 * and token errors log the user out once the alert is dismissed.
 */
package com.belrevio.cotacao.quotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.login.LoginActivity;
import com.belrevio.cotacao.login.registeruser.UserRegisterActivity;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.net.ssl.SSLException;

import org.tempuri.model.Quote;
import org.tempuri.model.Quote2;
import org.tempuri.model.QuoteHeader;
import org.tempuri.network.WsCambioCotacaoSoap;

/**
 * OutrasMoedasActivity
 *
 * <p>Used to display other currencies options</p>
 */
public class OutrasMoedasActivity extends CotacaoActivity
    implements View.OnClickListener {
  static final private String LOG_TAG = "OutrasMoedasActivity";

  /**
   * These colors are filled from resources in init and read by getedDataStyleSet. Being static,
   * they are shared by every instance and stay 0 until init has run.
   */
  static private int SAME_ITEM_BR_COLOR;
  static private int DEFAULT_BG_COLOR;
  static private int OUT_OF_STOCK_COLOR;
  static private int DEFAULT_COLOR;

  /**
   * Holds one row per currency symbol. It is filled once in processSoapReturnWithResult and read
   * by the adapter for both its row count and its row content.
   */
  private final ArrayList<Quote2> list2 = new ArrayList<>();

  /**
   * Set to true once list2 is built, so a later result does not append a second set of rows.
   */
  private boolean _doList2 = false;
  /**
   * Limits init to the first onStart, so returning to this screen neither refetches the quotes nor
   * re-checks the session flag.
   */
  private boolean _init = false;

  @Override
  protected View getSlotElement(int slotNum) {
    if ( slotNum == 1 ) {
      return createNavBarBackButton();
    } else
    if ( slotNum == 2 ) {
      TextView title = createNavBarTitle();
      title.setText("TODAS AS MOEDAS");
      return title;
    } else {
      return null;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.outras_moedas_activity);
  }

  @Override
  protected void onStart() {
    super.onStart();
    if ( !_init ) {
      init();
    }
  }

  private void init() {
    _init = true;

    SAME_ITEM_BR_COLOR = getResources().getColor(R.color.cotacao_white_color);
    DEFAULT_BG_COLOR   = getResources().getColor(R.color.cotacao_gray_light_color);
    OUT_OF_STOCK_COLOR = getResources().getColor(R.color.cotacao_red_color);
    DEFAULT_COLOR      = getResources().getColor(R.color.cotacao_gray_dark_dark_color);

    Button goToHomeBtn = (Button) findViewById(R.id.goToHomeBtn);
    goToHomeBtn.setOnClickListener(this);

    Button goToRegisterBtn = (Button) findViewById(R.id.goToRegisterBtn);
    goToRegisterBtn.setOnClickListener(this);

    // The flag is removed once read, so it only affects this opening of the screen.
    if ( session().containsKey("comingFromHome") ) {
      session().remove("comingFromHome");
      LinearLayout registerSeparator = (LinearLayout) findViewById(R.id.registerSeparator);
      TextView registerTxt = (TextView) findViewById(R.id.registerTxt);

      registerSeparator.setVisibility(View.GONE);
      registerTxt.setVisibility(View.GONE);
      goToRegisterBtn.setVisibility(View.GONE);
    }

    getQuoteComplete(new Date());
  }

  @Override
  public void onClick(View view) {
    // Only the two buttons registered in init reach this method, and any other id is ignored.
    int id = view.getId();
    if ( id == R.id.goToHomeBtn ) {
      pushActivity(LoginActivity.class);
    } else if ( id == R.id.goToRegisterBtn ) {
      pushActivity(UserRegisterActivity.class);
    }
  }

  /**
   * Shows the loading indicator, formats the date as zero-padded day/month/four-digit year with
   * Locale.US so the digits stay ASCII, and runs the SOAP request on a new thread so the network
   * call stays off the main thread.
   */
  private void getQuoteComplete(Date date ) {
    showLoading();

    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    final String dateStr = formatter.format(date);

    Thread thread = new Thread(new Runnable() {
      @Override public void run() {
        Resources resources = getResources();

        final WsCambioCotacaoSoap soap = new WsCambioCotacaoSoap();

        try {
          // Sends the stored login and token, the formatted date, the fixed city "SAO PAULO" and
          // an empty final argument.
          QuoteHeader header = soap.getQuoteComplete(
              Util.getDataWithKey(OutrasMoedasActivity.this, "USER_DEFAULT_LOGIN_BK"),
              Util.getDataWithKey(OutrasMoedasActivity.this, "USER_DEFAULT_TOKEN"),
              dateStr,
              "SAO PAULO",
              ""
          );

          // compareTo(...) == 0 is an exact, case-sensitive match. A null status throws and ends
          // in the generic Exception branch.
          if ( header.getStatus().compareTo("OK") == 0 ) {
            processSoapReturnWithResult(header);
          } else {
            if ( (header.getCode().compareTo("INVALID_TOKEN") == 0) ||
                 (header.getCode().compareTo("EXPIRED_TOKEN") == 0) ) {
              // Invalid or expired token: log out once the alert is dismissed
              Util.alert(OutrasMoedasActivity.this, new AlertDialog.Builder(OutrasMoedasActivity.this)
                  .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
                  .setMessage(header.getMessage())
                  .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON),
                      new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                          onLogoutClick();
                        }
                      }
                  ));
            } else {
              Util.alert(OutrasMoedasActivity.this, new AlertDialog.Builder(OutrasMoedasActivity.this)
                  .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
                  .setMessage(header.getMessage())
                  .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
            }
            // Logs the server's error code in debug builds only.
            if ( Util.Debug() ) {
              Log.d(LOG_TAG, "getQuoteComplete error:"+header.getCode());
            }
          }
        } catch ( UnknownHostException uhe ) {
          // Unknown host is reported as having no network connection.
          hideLoading();
          Util.alert(OutrasMoedasActivity.this, new AlertDialog.Builder(OutrasMoedasActivity.this)
              .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
              .setMessage("Sem conex\u00e3o com a rede")
              .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
        } catch ( SSLException spe ) {
          // An SSL failure is reported as a lost network connection.
          hideLoading();
          Util.alert(OutrasMoedasActivity.this, new AlertDialog.Builder(OutrasMoedasActivity.this)
              .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
              .setMessage("Perda de conex\u00e3o com a rede")
              .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
        } catch ( Exception e ) {
          // Any other failure, including a null field in the response, gets the generic SOAP error
          // message.
          e.printStackTrace();
          Util.alert(OutrasMoedasActivity.this, new AlertDialog.Builder(OutrasMoedasActivity.this)
              .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
              .setMessage(resources.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
              .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
        }
        // Runs after every branch, including success, where the list update has only been posted
        // to the UI thread.
        hideLoading();
      }
    });
    thread.start();
  }

  private void processSoapReturnWithResult(QuoteHeader header) {
    final ListView quotesList = (ListView) findViewById(R.id.quotesList);
    // Copies the quotes so that sorting does not reorder the header's own list.
    final ArrayList<Quote> list = new ArrayList<>(header.getQuotes());

    Collections.sort(list, new Comparator<Quote>() {
      public int compare(Quote left, Quote right) {
        // Compares names case-insensitively and breaks ties case-sensitively, so the order is
        // fixed. For example, "Euro" vs "euro" gives 0 in the first comparison, and compareTo then
        // puts "Euro" first because 'E' sorts before 'e'.
        int val = String.CASE_INSENSITIVE_ORDER.compare(left.getCurrencyName(), right.getCurrencyName());
        if ( val == 0 ) {
          val = left.getCurrencyName().compareTo(right.getCurrencyName());
        }
        return val;
      }
    });

    runOnUiThread(new Runnable() {
      @Override
      public void run() {

        // Builds list2 only the first time, and the rebuild is skipped when a result arrives
        // again.
        if ( !_doList2 ) {
          String lastSymbol = "";
          // Because the list is sorted by name, a symbol repeat is dropped only when it sits next
          // to the last kept row. The first quote is always kept unless its symbol is the empty
          // string that lastSymbol starts with.
          for ( int i = 0; i < list.size(); i++ ) {
            final Quote2 q2 = new Quote2();

            // Compares against the symbol of the last kept row. On a match the quote is skipped
            // and lastSymbol keeps the symbol, so every further repeat is skipped too.
            if ( lastSymbol.equalsIgnoreCase(list.get(i).getCurrencySymbol()) ) {
              continue;
            } else {
              lastSymbol = list.get(i).getCurrencySymbol();

              q2.setCurrencyID(list.get(i).getCurrencyID());
              q2.setCurrencySymbol(list.get(i).getCurrencySymbol());
              q2.setCurrencyName(list.get(i).getCurrencyName());
              q2.setProductID(list.get(i).getProductID());
              q2.setProductName(list.get(i).getProductName());
              q2.setSellValue(list.get(i).getSellValue());
              // The PM value copies the kept quote's sell value. VT starts as the "----"
              // placeholder, which stays when no VT product exists for the symbol.
              q2.setSellValuePM(list.get(i).getSellValue());
              q2.setSellValueVT("----");
              q2.setParityValue(list.get(i).getParityValue());
              q2.setAvailable(list.get(i).getAvailable());

              list2.add(q2);
            }
          }

          // For each quote whose product ID is "VT", copies its sell value into the first list2
          // row with the same symbol. For example, kept row USD with a later USD/VT quote at 5.40
          // gets SellValueVT "5.40".
          for ( int i = 0; i < list.size(); i++ ) {
            if ( list.get(i).getProductID().equalsIgnoreCase("VT") ) {
              for ( int j = 0; j < list2.size(); j++ ) {
                if ( list2.get(j).getCurrencySymbol().equalsIgnoreCase(list.get(i).getCurrencySymbol()) ) {
                  list2.get(j).setSellValueVT(list.get(i).getSellValue());
                  break;
                }
              }
            }
          }

          // Flips false to true, because this block runs only while the flag is false.
          _doList2 = !_doList2;
        }

        // The adapter receives the sorted list, but its row count and row content come from list2.
        QuotesListAdapter optionsAdapter = new QuotesListAdapter(OutrasMoedasActivity.this, list);
        quotesList.setAdapter(optionsAdapter);
        optionsAdapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * Display colors for one row, plus a flag that is false when the row repeats the previous row's
   * currency ID.
   */
  private class QuoteStyle {
    final int bgColor;
    final int labelColor;
    final boolean showLabel1;

    QuoteStyle(int bgColor,
               int labelColor,
               boolean showLabel1) {
      this.bgColor = bgColor;
      this.labelColor = labelColor;
      this.showLabel1 = showLabel1;
    }
  }

  private class QuotesListAdapter extends BaseAdapter {
    final Activity activity;
    private final ArrayList<Quote> list;
    private final Vector<QuoteStyle> listItenStyle;

    QuotesListAdapter(Activity activity,
                      ArrayList<Quote> list) {
      this.activity = activity;
      this.list = list;
      // Styles are built from list2 in the same order, so style index and row index match.
      listItenStyle = getedDataStyleSet(list);
    }

    @Override
    public int getCount() {
      return list2.size();
    }

    @Override
    public Object getItem(final int position) {
      return list.get(position);
    }

    @Override
    public long getItemId(int position) {
      return 0L;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
      LayoutInflater inflater = activity.getLayoutInflater();
      final ViewHolder holder;
      // Inflates the row and caches its child views on first use. Recycled rows reuse the cached
      // holder, which avoids repeated findViewById calls.
      if ( view == null ) {
        view = inflater.inflate(R.layout.outras_moedas_row, null);
        holder = new ViewHolder();

        holder.imgFirst = view.findViewById(R.id.cel0);
        holder.txtFirst = view.findViewById(R.id.cel1);
        holder.txtThird = view.findViewById(R.id.cel3);
        holder.txtFourth = view.findViewById(R.id.cel4);

        view.setTag(holder);
      } else {

        holder = (ViewHolder) view.getTag();
      }

      // Protects list2.get and elementAt from positions beyond the built rows.
      if ( position < list2.size() ) {
        final Quote2 quote = list2.get(position);
        final QuoteStyle style = listItenStyle.elementAt(position);

        holder.txtFirst.setText(quote.getCurrencyName());

        // Currency flag drawable is named after the lower-case currency symbol
        Context context = holder.imgFirst.getContext();
        // Looks up a drawable whose name is the lower-cased symbol, for example "usd".
        // getIdentifier returns 0 when no such drawable exists.
        int id  = context.getResources().getIdentifier(
            quote.getCurrencySymbol().toLowerCase(), "drawable", context.getPackageName());
        holder.imgFirst.setImageResource(id);

        // Switches the decimal point to a comma for display, so "5.23" is shown as "R$ 5,23".
        holder.txtThird.setText("R$ " + quote.getSellValuePM().replace('.', ','));

        // The placeholder is shown bare, without the "R$ " prefix.
        if ( quote.getSellValueVT().equalsIgnoreCase("----") ) {
          holder.txtFourth.setText(quote.getSellValueVT().replace('.', ','));
        } else {
          holder.txtFourth.setText("R$ " + quote.getSellValueVT().replace('.', ','));
        }

        holder.txtFirst.setTextColor(style.labelColor);
        holder.txtThird.setTextColor(style.labelColor);
        holder.txtFourth.setTextColor(style.labelColor);

        // The image and all three texts share the same background, so the whole row reads as one
        // band.
        holder.imgFirst.setBackgroundColor(style.bgColor);
        holder.txtFirst.setBackgroundColor(style.bgColor);
        holder.txtThird.setBackgroundColor(style.bgColor);
        holder.txtFourth.setBackgroundColor(style.bgColor);
      }

      return view;
    }

    /**
     * Walks list2 in row order. A row whose currency ID equals the previous row's ID gets the
     * SAME_ITEM_BR_COLOR background and showLabel1 false. A row whose Available is anything but
     * "S" gets red text. For example, IDs 3, 3, 5 give the second row the alternate background.
     */
    private Vector<QuoteStyle> getedDataStyleSet(ArrayList<Quote> list) {
      final Vector<QuoteStyle> styles = new Vector<>();
      // Starts at -1 so the first row never counts as a repeat, provided no currency ID is -1.
      int lastCurrencyID = -1;
      for ( Quote2 q2 : OutrasMoedasActivity.this.list2 ) {
        boolean isOutOfStock = (q2.getAvailable().compareTo("S") != 0);
        boolean isSameBRLabel = (q2.getCurrencyID() == lastCurrencyID);
        QuoteStyle style = new QuoteStyle(
            (isSameBRLabel ? SAME_ITEM_BR_COLOR : DEFAULT_BG_COLOR),
            (isOutOfStock ? OUT_OF_STOCK_COLOR : DEFAULT_COLOR),
            !isSameBRLabel
        );
        styles.add(style);
        lastCurrencyID = q2.getCurrencyID();
      }
      return styles;
    }

    private class ViewHolder {
      TextView txtFirst, txtThird, txtFourth;
      ImageView imgFirst;
    }
  }
}

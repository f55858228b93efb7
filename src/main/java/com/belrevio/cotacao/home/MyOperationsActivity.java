/*
 * Lists operations returned by a SOAP service for a date range and status, for the login and token
 * stored on the device, and lets each row open a details screen. On first start, init() sets the
 * range to the past month, runs a first query with status "PEND", and wires the two date buttons,
 * the status spinner and the search button. Each date picker updates only a date string and its
 * button label, and the search button re-queries with the current strings. getOperListWS makes the
 * network call on a new thread and passes a successful response to processGetOperList, which
 * attaches a fresh adapter on the UI thread.
 */
package com.belrevio.cotacao.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLException;

import org.tempuri.model.OperList;
import org.tempuri.model.OperListItems;
import org.tempuri.network.WsCambioCotacaoSoap;

public class MyOperationsActivity extends CotacaoActivity {
  /**
   * Set on the first onStart, so setup and the initial query run once per instance and not on
   * every return to the screen.
   */
  private boolean _init = false;
  /**
   * _initialDate and _finalDate hold the dd/MM/yyyy strings sent to the service; _startDate and
   * _endDate are the Calendars the pickers open on.
   */
  private String _initialDate;
  private Calendar _startDate;
  private String _finalDate;
  private Calendar _endDate;


  @Override
  protected View getSlotElement(int index) {
    // Fills the navigation bar: slot 1 gets a back button, slot 2 gets the title, and any other
    // index gets null.
    if (index == 1) {
      return createNavBarBackButton();
    } else if (index == 2) {
      TextView title = createNavBarTitle();
      title.setText("MEUS PEDIDOS");
      return title;
    } else {
      return null;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_operations_activity);
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (!_init) init();
  }

  private void init() {

    _init = true;
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    Calendar c = Calendar.getInstance();
    _finalDate = sdf.format(c.getTime());
    // The end date is cloned before c is moved back a month, so _endDate keeps today while
    // _startDate takes the earlier date.
    _endDate = (Calendar) c.clone();

    // Calendar.add changes the month and clamps a day that does not exist, so 15/03/2024 becomes
    // 15/02/2024 and 31/03/2024 becomes 29/02/2024.
    c.add(Calendar.MONTH, -1);
    _initialDate = sdf.format(c.getTime());
    _startDate = c;

    // The first query uses "PEND", the same code that the spinner's first entry produces below.
    getOperListWS(_initialDate, _finalDate, "PEND");

    final Button startDateBtn = (Button) this.findViewById(R.id.dateStartBtn);
    final Button endDateBtn = (Button) this.findViewById(R.id.dateEndBtn);
    startDateBtn.setText(_initialDate);
    endDateBtn.setText(_finalDate);

    startDateBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showStartDatePicker(_startDate);
      }
    });

    endDateBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showEndDatePicker(_endDate);
      }
    });


    final Spinner statusSpin = (Spinner) findViewById(R.id.statusSpin);
    List<String> list = new ArrayList<String>();
    list.add("PENDENTE");
    list.add("PROCESSADO");

    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.cotacao_spinner_item, (List) list);
    adapter.setDropDownViewResource(R.layout.cotacao_spinner_item);
    statusSpin.setAdapter(adapter);

    final Button searchBtn = (Button) this.findViewById(R.id.searchBtn);
    searchBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The spinner labels double as status codes, because only their first four letters are
        // sent: PENDENTE gives PEND and PROCESSADO gives PROC.
        getOperListWS(_initialDate, _finalDate, statusSpin.getSelectedItem().toString().substring(0, 4));
      }
    });

  }

  /**
   * Opens a dialog whose DatePicker is preset to the given Calendar. OK writes the chosen day as
   * dd/MM/yyyy into _initialDate and the start button's label, but no query runs until search is
   * pressed.
   */
  private void showStartDatePicker(Calendar date) {
    final Resources r = this.getResources();
    final Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.my_operations_date_picker);
    dialog.setTitle(r.getString(R.string.ALERT_TITLE_ATENTION));

    final DatePicker csdpFromDateP = (DatePicker) dialog.findViewById(R.id.csdpFromDateP);
    csdpFromDateP.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

    final Button okBtn = (Button) dialog.findViewById(R.id.csdpOkBtn);
    okBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        int day = csdpFromDateP.getDayOfMonth();
        int month = csdpFromDateP.getMonth();
        int year = csdpFromDateP.getYear();

        // DatePicker months are zero-based like Calendar.MONTH, so they are set without
        // adjustment. The time of day from getInstance stays in c but is dropped by the date-only
        // format.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, day);
        Date d = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String date = sdf.format(d);
        _initialDate = date;
        ((Button) findViewById(R.id.dateStartBtn)).setText(date);

        dialog.dismiss();
      }
    });

    dialog.show();
  }

  /**
   * Follows the same flow as showStartDatePicker, but the result goes to _finalDate and the end
   * button.
   */
  private void showEndDatePicker(Calendar date) {
    final Resources r = this.getResources();
    final Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.my_operations_date_picker);
    dialog.setTitle(r.getString(R.string.ALERT_TITLE_ATENTION));

    final DatePicker csdpFromDateP = (DatePicker) dialog.findViewById(R.id.csdpFromDateP);
    csdpFromDateP.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

    final Button okBtn = (Button) dialog.findViewById(R.id.csdpOkBtn);
    okBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        int day = csdpFromDateP.getDayOfMonth();
        int month = csdpFromDateP.getMonth();
        int year = csdpFromDateP.getYear();

        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, day);
        Date d = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String date = sdf.format(d);
        _finalDate= date;
        ((Button) findViewById(R.id.dateEndBtn)).setText(date);

        dialog.dismiss();
      }
    });

    dialog.show();
  }

  /**
   * Must be called on the UI thread, since it shows loading and clears the ListView before
   * starting the worker. The service call, response checks and alert calls then run on that new
   * thread.
   */
  private void getOperListWS(final String vDateStart, final String vDateEnd, final String vStatus) {
    showLoading();
    // Each search starts from an empty list, so a period with no orders shows none.
    ((ListView) findViewById(R.id.operationlist)).setAdapter(null);
    new Thread(new Runnable() {
      public void run() {

        final Resources r = getResources();
        final WsCambioCotacaoSoap soap = new WsCambioCotacaoSoap();
        try {
          // Login and token are read from stored values under these keys, and the date strings and
          // status are passed through as given.
          OperList resp = soap.getOperList(
              Util.getDataWithKey(MyOperationsActivity.this, "USER_DEFAULT_LOGIN_BK")
              , Util.getDataWithKey(MyOperationsActivity.this, "USER_DEFAULT_TOKEN")
              , vDateStart
              , vDateEnd
              , vStatus
              , "SITE_APP"
          );

          // The checks run in order, so a found-records message wins over the rest. Only that
          // branch fills the list; every other outcome leaves the cleared list and shows an alert.
          if (resp.getMessage().compareTo("REGISTRO ENCONTRADO") == 0) {
            processGetOperList(resp);
          } else if (resp.getLogin().compareTo("ERROR") == 0) {
            Util.alert(MyOperationsActivity.this, new AlertDialog.Builder(MyOperationsActivity.this)
                .setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                .setMessage(resp.getDateEnd())
                .setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null)
            );
          } else if (resp.getCode().compareTo("INVALID_TOKEN") == 0 || resp.getCode().compareTo("EXPIRED_TOKEN") == 0) {
            // For an invalid or expired token, pressing OK logs the user out.
            Util.alert(MyOperationsActivity.this, new AlertDialog.Builder(MyOperationsActivity.this)
                .setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                .setMessage(resp.getMessage())
                .setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    onLogoutClick();
                  }
                })
            );
          } else {
            Util.alert(MyOperationsActivity.this, new AlertDialog.Builder(MyOperationsActivity.this)
                .setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                .setMessage(resp.getMessage())
                .setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null)
            );
          }
        } catch (UnknownHostException e) {
          hideLoading();
          Util.alert(MyOperationsActivity.this, new AlertDialog.Builder(MyOperationsActivity.this)
              .setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
              .setMessage("Sem conexão com a rede")
              .setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null)
          );
        } catch (SSLException e) {
          hideLoading();
          Util.alert(MyOperationsActivity.this, new AlertDialog.Builder(MyOperationsActivity.this)
              .setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
              .setMessage("Perda de conexão com a rede")
              .setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null)
          );
        } catch (Exception e) {
          // Catches anything else, including the NullPointerException raised if a compared
          // response field is null, and shows the generic SOAP error text.
          e.printStackTrace();
          Util.alert(MyOperationsActivity.this, new AlertDialog.Builder(MyOperationsActivity.this)
              .setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
              .setMessage(r.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
              .setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null)
          );
        }
        // Runs after every branch and catch, so the loading indicator is hidden whatever the
        // outcome.
        hideLoading();

      }
    }).start();
  }


  /**
   * Called on the worker thread. It copies the returned items into a new list and builds the
   * adapter there, but attaches it inside runOnUiThread, because views may be changed only on the
   * UI thread.
   */
  private void processGetOperList(final OperList resp) {
    ArrayList<OperListItems> meusPedidos = new ArrayList<OperListItems>(resp.getOperListItems());
    final ListView operationlist = (ListView) findViewById(R.id.operationlist);
    final OperationListAdapter adapter = new OperationListAdapter(this, meusPedidos);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        operationlist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
      }
    });
  }


  /**
   * Shows each item as a row with an icon, the id and the status. Each bind reattaches the click
   * listener, so a recycled row opens the item it now shows.
   */
  private class OperationListAdapter extends BaseAdapter {
    final Activity activity;
    private final ArrayList<OperListItems> list;

    OperationListAdapter(Activity activity, ArrayList<OperListItems> list) {
      super();
      this.activity = activity;
      this.list = list;
    }


    @Override
    public int getCount() {
      return list.size();
    }

    @Override
    public Object getItem(int position) {
      return list.get(position);
    }

    @Override
    public long getItemId(int i) {
      // Every row reports id 0, so rows are told apart by position only.
      return 0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = activity.getLayoutInflater();
      final ViewHolder vh;

      // New rows are inflated once and their child views cached in a ViewHolder stored as the tag.
      // Recycled rows reuse that holder instead of searching again.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.my_operations_row, null);
        vh = new ViewHolder();
        vh.imgFirst = (ImageView) convertView.findViewById(R.id.ccel0);
        vh.txtFirst = (TextView) convertView.findViewById(R.id.ccel1);
        vh.txtSecond = (TextView) convertView.findViewById(R.id.ccel2);

        convertView.setTag(vh);
      } else {
        vh = (ViewHolder) convertView.getTag();
      }

      final OperListItems operItem = list.get(position);
      vh.imgFirst.setImageResource(R.drawable.icone_lupa);
      vh.txtFirst.setText(String.valueOf(operItem.getId()));
      vh.txtSecond.setText(operItem.getStatus());

      // Only the id text is clickable; a tap stores the item's id under "operationId" in the
      // session before pushing the details activity.
      vh.txtFirst.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //go to op details
          MyOperationsActivity.this.session().put("operationId", operItem.getId());
          MyOperationsActivity.this.pushActivity(MyOperationsDetailsActivity.class);

        }
      });

      return convertView;
    }

    /**
     * Caches the three child views of one row.
     */
    private class ViewHolder {
      ImageView imgFirst;
      TextView txtFirst;
      TextView txtSecond;
    }
  }

}

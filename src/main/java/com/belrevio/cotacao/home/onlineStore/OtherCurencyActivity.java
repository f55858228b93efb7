/*
 * Shows every currency held in the session as a list of rows, each with an icon and a name. init
 * copies the product type, quotes and currencies from the session into inherited fields, then
 * attaches an adapter over the copied currency vector. Tapping a row's name calls onListItemClick,
 * which looks up that currency's ID and passes it to the inherited onChooseCurrency. The session
 * must already hold the "cotacaoQuotes" and "cotacaoCurrencies" vectors before init runs.
 */
package com.belrevio.cotacao.home.onlineStore;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.Util;

import java.util.Vector;

import org.tempuri.model.Currency;
import org.tempuri.model.QuoteOper;

public class OtherCurencyActivity extends SelectCurrencyActivity {
  @Override
  protected void init() {
    super.initPagination(5, 1);

    _type = (Util.cotacaoProductType) session().get("cotacaoProductType");
    // The Vector copy constructor gives this screen its own lists, so later changes do not touch
    // the session's vectors; a missing session entry makes it throw NullPointerException.
    _quotes = new Vector<>((Vector<QuoteOper>)session().get("cotacaoQuotes"));
    _currencies = new Vector<>((Vector<Currency>)session().get("cotacaoCurrencies"));

    ListView lv = ((ListView) findViewById (R.id.currencyList));
    // The adapter shares the _currencies vector itself, so list positions and _currencies indices
    // stay identical.
    CurrencyListAdapter adapter = new CurrencyListAdapter(this, _currencies);
    lv.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void onListItemClick(int position) {
    // position comes from the row tag and indexes the same vector the adapter shows, so the ID
    // belongs to the row that was tapped.
    int currencyId = _currencies.elementAt(position).getCurrencyID();
    onChooseCurrency(currencyId);
  }

  private class CurrencyListAdapter extends BaseAdapter implements View.OnClickListener {
    final Activity activity;
    private final Vector<Currency>   list;

    CurrencyListAdapter(Activity context, Vector<Currency> list) {
      super();
      this.activity = context;
      this.list = list;
    }

    @Override
    public int getCount() { return list.size(); }
    @Override
    public Object getItem(int position) {
      return list.get(position);
    }
    @Override
    public long getItemId(int position) {
      return 0;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {

      LayoutInflater inflater = activity.getLayoutInflater();

      ViewHolder holder;
      // A recycled row already carries its ViewHolder in its tag, so inflation and findViewById
      // happen only for new rows.
      if (view == null) {
        view = inflater.inflate(R.layout.select_currency_row2, null);

        holder = new ViewHolder();
        holder.imgFirst = view.findViewById(R.id.cel0);
        holder.txtFirst = view.findViewById(R.id.cel1);

        view.setTag(holder);
      } else {
        holder = (ViewHolder) view.getTag();
      }

      Currency data = list.get(position);

      // Icon
      Context ctx = holder.imgFirst.getContext();
      // The drawable name is the lowercased currency symbol, so "USD" looks up a drawable named
      // "usd"; getIdentifier returns 0 when no drawable has that name.
      int id = ctx.getResources().getIdentifier(data.getCurrencySymbol().toLowerCase () , "drawable", ctx.getPackageName());
      holder.imgFirst.setImageResource(id);

      // Label
      holder.txtFirst.setText(data.getCurrencyName());

      //Listener

      holder.txtFirst.setTag(position);

      // Only the name text listens for taps, so tapping the icon does not select the row.
      holder.txtFirst.setOnClickListener(this);

      return view;
    }

    @Override
    public void onClick(View view) {
      // The tag holds a boxed Integer set in getView, and the cast unboxes it to the row index.
      int position = (int)view.getTag();
      ((SelectCurrencyActivity)activity).onListItemClick(position);
    }

    private class ViewHolder {
      ImageView imgFirst;
      TextView txtFirst;
    }

  }
}

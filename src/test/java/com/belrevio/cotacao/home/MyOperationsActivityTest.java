package com.belrevio.cotacao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;

import com.belrevio.cotacao.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyOperationsActivityTest extends HomeTestCase {

	/** Last month's pending orders, a search by dates and status, one order's details. */
	@Test
	public void listSearchAndDetails() {
		HomeActivity home = home(CPF, PASSWORD);
		drawer(home, R.id.myOperations);
		MyOperationsActivity ops = openNext(MyOperationsActivity.class);
		waitUntil(() -> rows(ops).equals("7001 PENDENTE;"));

		// the end picker opens at today, the date its button shows
		String today = ((Button) ops.findViewById(R.id.dateEndBtn)).getText().toString();
		click(ops, R.id.dateEndBtn);
		ShadowDialog.getLatestDialog().findViewById(R.id.csdpOkBtn).performClick();
		assertEquals(today, ((Button) ops.findViewById(R.id.dateEndBtn)).getText().toString());

		// processed orders of the default month: the one of 15 days ago, not the one of 60
		((Spinner) ops.findViewById(R.id.statusSpin)).setSelection(1);
		click(ops, R.id.searchBtn);
		waitUntil(() -> rows(ops).equals("7002 PROCESSADO;"));

		// the start moved 90 days back finds the older one too
		LocalDate start = LocalDate.now().minusDays(90);
		click(ops, R.id.dateStartBtn);
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.csdpFromDateP)).updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
		picker.findViewById(R.id.csdpOkBtn).performClick();
		click(ops, R.id.searchBtn);
		waitUntil(() -> rows(ops).equals("7002 PROCESSADO;7003 PROCESSADO;"));

		row(ops, 0).findViewById(R.id.ccel1).performClick();
		MyOperationsDetailsActivity details = openNext(MyOperationsDetailsActivity.class);
		waitUntil(() -> texts(details).contains("CEP: 01310-100"));
		String screen = texts(details);
		assertTrue(screen, screen.contains("USD 500,00"));
		assertTrue(screen, screen.contains("AV PAULISTA, 1578 APTO 12\nBELA VISTA - SAO PAULO - SP"));
		assertTrue(screen, screen.contains("Total da compra:\nR$ 2780,99"));
		assertTrue(screen, screen.contains("Valor do IOF(1,1%)\nR$ 29,99\nVET:\nR$ 5,51200"));

		// re-created (as on rotation) after the order's id has left the session
		MyOperationsDetailsActivity again = Robolectric.buildActivity(MyOperationsDetailsActivity.class, details.getIntent()).setup().get();
		waitUntil(() -> texts(again).contains("CEP: 01310-100"));
	}

	/** A period without orders of that status is told, and the list shows none. */
	@Test
	public void periodWithoutOrdersIsTold() {
		HomeActivity home = home(CPF, PASSWORD);
		drawer(home, R.id.myOperations);
		MyOperationsActivity ops = openNext(MyOperationsActivity.class);
		waitUntil(() -> rows(ops).equals("7001 PENDENTE;"));
		LocalDate end = LocalDate.now().minusDays(10);
		click(ops, R.id.dateEndBtn);
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.csdpFromDateP)).updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
		picker.findViewById(R.id.csdpOkBtn).performClick();
		click(ops, R.id.searchBtn);
		assertEquals("NENHUM REGISTRO ENCONTRADO", ok(waitForAlert()));
		assertEquals("", rows(ops));
	}

	private static android.view.View row(MyOperationsActivity ops, int i) {
		ListView list = ops.findViewById(R.id.operationlist);
		shadowOf(list).populateItems();
		return list.getChildAt(i);
	}

	/** "id status;" per listed order. */
	private static String rows(MyOperationsActivity ops) {
		ListView list = ops.findViewById(R.id.operationlist);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			sb.append(texts(list.getAdapter().getView(i, null, list)).trim().replace('\n', ' ')).append(';');
		}
		return sb.toString();
	}
}

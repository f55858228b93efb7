package com.belrevio.cotacao.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belrevio.cotacao.R;

/**
 * Spinner adapter whose item 0 is a hint. Subclasses say how many items there are and which can
 * be chosen; the others, the hint among them, are shown faded and cannot be picked.
 */
public abstract class HintArrayAdapter<T> extends ArrayAdapter<T> {

    /**
     * resource is the item layout; 0 takes the app's spinner item.
     */
    public HintArrayAdapter(Context context, int resource) {
        super(context, resource != 0 ? resource : R.layout.cotacao_spinner_item, android.R.id.text1);
    }

    public abstract int arraySize();

    public abstract boolean arrayItemCheck(int position);

    @Override
    public int getCount() {
        return arraySize();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return arrayItemCheck(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return fade(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return fade(super.getDropDownView(position, convertView, parent), position);
    }

    private View fade(View view, int position) {
        view.setAlpha(isEnabled(position) ? 1f : 0.5f);
        return view;
    }
}

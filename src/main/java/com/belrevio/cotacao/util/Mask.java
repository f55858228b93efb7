package com.belrevio.cotacao.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats an EditText as it is typed, rewriting the whole text at once.
 * <p>
 * insert(mask, edit): '#' takes one digit, every other character is put in as typed digits reach
 * it, and '|' separates patterns chosen by the number of digits ("(##)####-####|(##)#####-####").
 * insert(prefix, edit, max): money, the digits read as cents and shown pt-BR after the prefix
 * ("USD 1.000,00"), at most max characters.
 */
public class Mask implements TextWatcher {

    /**
     * True while the mask writes the field itself, so that change is not formatted again.
     */
    public boolean _isUpdating;

    /**
     * The text the mask last wrote; an unchanged text is left alone.
     */
    public String _old = "";

    private final EditText _edit;
    private final String[] _patterns;
    private final String _prefix;
    private final int _max;

    private Mask(EditText edit, String[] patterns, String prefix, int max) {
        _edit = edit;
        _patterns = patterns;
        _prefix = prefix;
        _max = max;
    }

    public static TextWatcher insert(String mask, EditText edit) {
        return new Mask(edit, mask.split("\\|"), null, 0);
    }

    public static TextWatcher insert(String prefix, EditText edit, int max) {
        return new Mask(edit, null, prefix, max);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (_isUpdating) {
            _old = text;
            _isUpdating = false;
            return;
        }
        if (text.equals(_old)) return;

        String digits = text.replaceAll("[^0-9]", "");
        String formatted = _patterns != null ? applyPattern(digits) : applyMoney(digits);
        if (formatted.equals(text)) {
            _old = text;
            return;
        }
        _isUpdating = true;
        _edit.setText(formatted);
        _edit.setSelection(_edit.getText().length());
    }

    private String applyPattern(String digits) {
        String pattern = _patterns[_patterns.length - 1];
        for (String p : _patterns) {
            if (p.replaceAll("[^#]", "").length() >= digits.length()) {
                pattern = p;
                break;
            }
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        for (char m : pattern.toCharArray()) {
            if (i >= digits.length()) break;
            out.append(m == '#' ? digits.charAt(i++) : m);
        }
        return out.toString();
    }

    private String applyMoney(String digits) {
        digits = digits.replaceFirst("^0+", "");
        if (digits.isEmpty()) digits = "0";
        NumberFormat format = NumberFormat.getNumberInstance(new Locale("pt", "BR"));
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        String formatted = _prefix + format.format(new BigDecimal(digits).movePointLeft(2));
        // Longer than allowed: the last accepted text stays.
        return formatted.length() > _max ? _old : formatted;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

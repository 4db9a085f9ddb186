/*
 * Builds an alert dialog around a NumberPicker limited to 0..VALOR_MAXIMO and, when OK is tapped,
 * passes the picker's value to the listener set beforehand. The listener is read only at that tap,
 * so setValueChangeListener has to be called before the dialog is accepted.
 */
package com.drarono.calcularsueldoneto.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog with a NumberPicker for the count fields. Accepting it hands the chosen value to the
 * listener set with setValueChangeListener.
 */
public class NumberPickerDialog extends DialogFragment {

    private static final int VALOR_MAXIMO = 20;

    private NumberPicker.OnValueChangeListener valueChangeListener;

    public void setValueChangeListener(NumberPicker.OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker numberPicker = new NumberPicker(requireActivity());
        numberPicker.setMinValue(0);
        // The range is 0 to 20 inclusive on both ends.
        numberPicker.setMaxValue(VALOR_MAXIMO);

        // Both the old-value and new-value arguments receive the same getValue(), so the listener
        // gets only the chosen number. There is no negative button, so dismissing the dialog calls
        // nothing.
        return new AlertDialog.Builder(requireActivity())
                .setView(numberPicker)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        valueChangeListener.onValueChange(numberPicker, numberPicker.getValue(), numberPicker.getValue()))
                .create();
    }
}

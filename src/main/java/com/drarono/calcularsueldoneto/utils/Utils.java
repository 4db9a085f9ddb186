package com.drarono.calcularsueldoneto.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.drarono.calcularsueldoneto.R;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shared helpers of both screens: dialogs, the store page and numbers written as Spain writes them.
 */
public final class Utils {

    private static final Locale LOCALE_ESPANA = new Locale("es", "ES");

    private Utils() {

    }

    public static void makeSimpleDialog(Context context, String mensaje, String titulo) {
        new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Opens this app's page in the Play Store app, or on the web when no store app answers.
     */
    public static void puntuarAppEnGooglePlay(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.compartir_enlace, context.getPackageName()))));
        }
    }

    /**
     * 1714.29 gives "1.714,29 €".
     */
    public static String formatoEuro(float valor) {
        return NumberFormat.getCurrencyInstance(LOCALE_ESPANA).format(valor);
    }

    /**
     * The rate comes in percent: 15.61 gives "15,61 %".
     */
    public static String formatoPorcentaje(float valor) {
        NumberFormat formato = NumberFormat.getPercentInstance(LOCALE_ESPANA);
        formato.setMaximumFractionDigits(2);
        return formato.format(valor / 100);
    }
}

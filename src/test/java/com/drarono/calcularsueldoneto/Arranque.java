package com.drarono.calcularsueldoneto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric does the host's part that Android does on a device. It launches the
 * manifest's launcher activity, types -Dbruto, -Dedad and -Dpagas into the real fields, taps
 * calculate, starts the activity that the app asked for and prints what that screen shows.
 * Not part of the plain test run: mvn -q test -Dtest=Arranque -Dbruto=30000 -Dedad=35 -Dpagas=14
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent lanzador = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity principal = lanzar(lanzador);

        ((EditText) principal.findViewById(R.id.etSueldoBrutoAnual)).setText(System.getProperty("bruto", ""));
        ((EditText) principal.findViewById(R.id.etEdad)).setText(System.getProperty("edad", ""));
        principal.findViewById("12".equals(System.getProperty("pagas")) ? R.id.rb12pagas : R.id.rb14pagas).performClick();
        principal.findViewById(R.id.btnCalcularSueldoNeto).performClick();
        ShadowLooper.idleMainLooper();

        Intent pedida = shadowOf(principal).getNextStartedActivity();
        // Without a new screen the app answered on this one (the Snackbar naming the empty fields).
        imprimir(pedida == null ? principal.getWindow().getDecorView() : lanzar(pedida).getWindow().getDecorView());
    }

    private static Activity lanzar(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** Prints the text of every shown TextView, in screen order. */
    private static void imprimir(View vista) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView && !(vista instanceof EditText) && ((TextView) vista).length() > 0) {
            System.out.println(((TextView) vista).getText());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimir(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}

/*
 * Drives the main screen under Robolectric as a user would: typing into fields, clicking radio
 * buttons, checkboxes and spinners, then tapping calculate and reading the Intent the activity
 * asked to start. Each calculation check builds the expected breakdown with CalculadoraSueldoNeto
 * directly and compares it field by field with the parcelled SueldoDesglosado extra. These checks
 * pin how the screen maps its inputs onto the calculator's arguments, not the tax figures
 * themselves. The other tests cover empty-field validation, the collapsible sections, the number
 * picker, data that survives a relaunch and the menu actions.
 */
package com.drarono.calcularsueldoneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drarono.calcularsueldoneto.model.SueldoDesglosado;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so the layout and the
     * options menu are ready. Each call builds a new instance, which is how the saved-data test
     * simulates the next launch.
     */
    private static MainActivity lanzar() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void escribir(MainActivity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    private static String texto(View vista) {
        return ((TextView) vista).getText().toString();
    }

    private static void calcular(MainActivity activity) {
        activity.findViewById(R.id.btnCalcularSueldoNeto).performClick();
        // Runs what the click posted to the main thread, so the started Intent or the Snackbar
        // exists before the test looks for it.
        ShadowLooper.idleMainLooper();
    }

    private static void calcularCon30000Y35(MainActivity activity) {
        escribir(activity, R.id.etSueldoBrutoAnual, "30000");
        escribir(activity, R.id.etEdad, "35");
        calcular(activity);
    }

    /**
     * getNextStartedActivity removes the oldest recorded Intent. Each call therefore sees the
     * following one, and a second calculation must be read with a second call.
     */
    private static SueldoDesglosado resultadoAbierto(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultadoCalculoSalarioActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("sueldo_desglosado");
    }

    /**
     * A delta of 0 demands identical floats. Both sides come from the same calculation, and a
     * Parcel carries floats unchanged.
     */
    private static void assertMismoDesglose(SueldoDesglosado esperado, SueldoDesglosado real) {
        assertEquals(esperado.getCeldaSueldoBrutoAnual(), real.getCeldaSueldoBrutoAnual(), 0f);
        assertEquals(esperado.getCeldaSueldoNetoAnual(), real.getCeldaSueldoNetoAnual(), 0f);
        assertEquals(esperado.getCeldaRetencionesIRPF(), real.getCeldaRetencionesIRPF(), 0f);
        assertEquals(esperado.getCeldaTipoRetencionIRPF(), real.getCeldaTipoRetencionIRPF(), 0f);
        assertEquals(esperado.getCeldaCuotasSS(), real.getCeldaCuotasSS(), 0f);
        assertEquals(esperado.getCeldaSueldoNeto(), real.getCeldaSueldoNeto(), 0f);
        assertEquals(esperado.getCeldaPagaExtra(), real.getCeldaPagaExtra(), 0f);
        assertEquals(esperado.getNumeroPagas(), real.getNumeroPagas());
    }

    @Test
    public void calcularAbreLosResultadosConElDesglose() {
        MainActivity activity = lanzar();
        activity.findViewById(R.id.rb14pagas).performClick();
        calcularCon30000Y35(activity);
        // Spinners left at position 0, empty count fields and unchecked boxes reach the calculator
        // as 0 and false. Only the 14 payments and age 35 differ from those defaults.
        assertMismoDesglose(new CalculadoraSueldoNeto(30000, 0, 0, 0, 14, 35, false,
                0, 0, false, 0, 0, 0, 0, false, false, 0, 0, 0, 0).realizarCalculo(), resultadoAbierto(activity));

        // The advanced data reaches the calculator in its own places.
        ((Spinner) activity.findViewById(R.id.spinnerSituacionFamiliar)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spinnerTipoContrato)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spinnerCategoriaProfesional)).setSelection(10);
        // Switching to 12 payments after the first run shows that the radio group is read again on
        // every calculation.
        activity.findViewById(R.id.rb12pagas).performClick();
        activity.findViewById(R.id.cbMovilidadGeo).performClick();
        activity.findViewById(R.id.checkBoxExclusiva).performClick();
        activity.findViewById(R.id.checkBoxDiscapacidad33_65).performClick();
        escribir(activity, R.id.editTextMenores25, "3");
        escribir(activity, R.id.editTextMenores3, "1");
        escribir(activity, R.id.editTextAscendentes65_75, "1");
        escribir(activity, R.id.editTextAscendentes75, "2");
        escribir(activity, R.id.editTextAscendentesMenor65, "1");
        escribir(activity, R.id.editTextNumPersonasDeduccionAscendientes, "2");
        escribir(activity, R.id.editTextDescendientesDiscapacidad33_65, "1");
        escribir(activity, R.id.editTextAscendentesDiscapacidad_33_65, "1");
        escribir(activity, R.id.editTextDescendientesDiscapacidad65, "2");
        escribir(activity, R.id.editTextAscendentesDiscapacidad65, "1");
        // The advanced block is never opened here and stays GONE, yet its values must still reach
        // the calculation. The expected call reads: 30000, situation 1, contract 1, category 10,
        // 12 payments, age 35, mobility, children under 25 (3) and under 3 (1), exclusive custody,
        // the ascendant and person counts, the checked disability box, the unchecked one, then the
        // four disability counts.
        calcular(activity);
        assertMismoDesglose(new CalculadoraSueldoNeto(30000, 1, 1, 10, 12, 35, true,
                3, 1, true, 1, 2, 1, 2, true, false, 1, 1, 2, 1).realizarCalculo(), resultadoAbierto(activity));
    }

    @Test
    public void alCerrarseElAnuncioSeAbrenLosResultados() throws Exception {
        MainActivity activity = lanzar();
        calcularCon30000Y35(activity);
        SueldoDesglosado calculado = resultadoAbierto(activity);

        // The private field is looked up by its name as a string, so renaming it breaks this test
        // only at run time.
        Field anuncio = MainActivity.class.getDeclaredField("mInterstitialAd");
        anuncio.setAccessible(true);
        ((InterstitialAd) anuncio.get(activity)).getAdListener().onAdClosed();
        // Closing the interstitial must start the results screen again with a breakdown equal to
        // the one the first calculation sent.
        assertMismoDesglose(calculado, resultadoAbierto(activity));
    }

    @Test
    public void camposVaciosNoCalculan() {
        MainActivity activity = lanzar();
        calcular(activity);

        // No Intent is recorded, so the results screen is not started while a required field is
        // empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Campo obligatorio", ((EditText) activity.findViewById(R.id.etSueldoBrutoAnual)).getError().toString());
        assertEquals("Campo obligatorio", ((EditText) activity.findViewById(R.id.etEdad)).getError().toString());
        // The Snackbar sits in the activity's window, so it is searched from the decor view by the
        // Material library's id. The message is compared as literal Spanish text, so editing the
        // string resource breaks this assert.
        View snackbar = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Debes introducir un valor en los campos: Sueldo bruto y Edad", texto(snackbar));
    }

    @Test
    public void botonCalculadoraAvanzadaMuestraYOcultaLaParteAvanzada() {
        MainActivity activity = lanzar();
        TextView boton = activity.findViewById(R.id.btnCalculadoraAvanzada);
        View avanzada = activity.findViewById(R.id.llCalculadoraAvanzada);
        assertEquals(View.GONE, avanzada.getVisibility());

        boton.performClick();
        assertEquals(View.VISIBLE, avanzada.getVisibility());
        assertEquals(activity.getString(R.string.label_calculadora_basica), texto(boton));
        // Index 0 of getCompoundDrawables is the start/left drawable. getCreatedFromResId reports
        // which resource built it, so the arrow has to flip together with the label.
        assertEquals(R.drawable.ic_arrow_up, shadowOf(boton.getCompoundDrawables()[0]).getCreatedFromResId());

        boton.performClick();
        assertEquals(View.GONE, avanzada.getVisibility());
        assertEquals(activity.getString(R.string.label_calculadora_avanzado), texto(boton));
        assertEquals(R.drawable.ic_arrow_down, shadowOf(boton.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void cadaCabeceraAbreYCierraSuBloque() {
        MainActivity activity = lanzar();
        // Each row pairs a header with the block it opens.
        int[][] secciones = {
                {R.id.tvDatosFamiliares, R.id.includeDatosFamiliares},
                {R.id.tvDatosContribuyente, R.id.includeDatosContribuyente},
                {R.id.tvDatosHijosYmayores, R.id.includeDatosHijosYmayores}};
        for (int[] seccion : secciones) {
            activity.findViewById(seccion[0]).performClick();
            for (int[] otra : secciones) {
                // otra == seccion compares array identity, which works because both loops walk the
                // same array. Opening one block must leave the other two GONE.
                assertEquals(otra == seccion ? View.VISIBLE : View.GONE, activity.findViewById(otra[1]).getVisibility());
            }
            activity.findViewById(seccion[0]).performClick();
            // A second click on the same header closes its block again.
            assertEquals(View.GONE, activity.findViewById(seccion[1]).getVisibility());
        }
    }

    @Test
    public void elSelectorDeNumerosRellenaElCampoYLlegaAlCalculo() {
        MainActivity activity = lanzar();
        activity.findViewById(R.id.btnCalculadoraAvanzada).performClick();
        activity.findViewById(R.id.tvDatosHijosYmayores).performClick();
        // Focusing the children-under-25 field is what brings up the picker. requestFocus returns
        // true only if the field can take focus, which is why the advanced part and its section
        // are opened first.
        assertTrue(activity.findViewById(R.id.editTextMenores25).requestFocus());
        ShadowLooper.idleMainLooper();

        // The fragment is found by the tag the activity gives it, "time picker". The idle before
        // this lets the fragment transaction commit.
        DialogFragment selector = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("time picker");
        AlertDialog dialogo = (AlertDialog) selector.getDialog();
        // AlertDialog puts the view given to setView inside the appcompat custom frame, so the
        // picker is that frame's first child.
        NumberPicker picker = (NumberPicker) ((ViewGroup) dialogo.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        picker.setValue(3);
        // OK hands 3 to the listener, and the value must then appear as text in the field.
        dialogo.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3", texto(activity.findViewById(R.id.editTextMenores25)));

        calcularCon30000Y35(activity);
        // The picked 3 must land in the children-under-25 argument, the eighth one.
        assertMismoDesglose(new CalculadoraSueldoNeto(30000, 0, 0, 0, 12, 35, false,
                3, 0, false, 0, 0, 0, 0, false, false, 0, 0, 0, 0).realizarCalculo(), resultadoAbierto(activity));
    }

    @Test
    public void losDatosGuardadosVuelvenEnElSiguienteArranque() {
        MainActivity activity = lanzar();
        escribir(activity, R.id.etSueldoBrutoAnual, "42000");
        escribir(activity, R.id.etEdad, "50");
        activity.findViewById(R.id.rb14pagas).performClick();
        activity.findViewById(R.id.cbMovilidadGeo).performClick();
        ((Spinner) activity.findViewById(R.id.spinnerSituacionFamiliar)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.spinnerTipoContrato)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spinnerCategoriaProfesional)).setSelection(7);
        // The values are stored by the time calculate has run. Robolectric keeps SharedPreferences
        // for the whole test, so the next launch can read them.
        calcular(activity);

        // A fresh instance must restore the text fields, the 14-payment radio button, the checkbox
        // and the three spinner positions.
        MainActivity siguiente = lanzar();
        assertEquals("42000", texto(siguiente.findViewById(R.id.etSueldoBrutoAnual)));
        assertEquals("50", texto(siguiente.findViewById(R.id.etEdad)));
        assertTrue(((RadioButton) siguiente.findViewById(R.id.rb14pagas)).isChecked());
        assertTrue(((CheckBox) siguiente.findViewById(R.id.cbMovilidadGeo)).isChecked());
        assertEquals(2, ((Spinner) siguiente.findViewById(R.id.spinnerSituacionFamiliar)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) siguiente.findViewById(R.id.spinnerTipoContrato)).getSelectedItemPosition());
        assertEquals(7, ((Spinner) siguiente.findViewById(R.id.spinnerCategoriaProfesional)).getSelectedItemPosition());
    }

    @Test
    public void menuInformacionPuntuarYCompartir() {
        MainActivity activity = lanzar();

        shadowOf(activity).clickMenuItem(R.id.action_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The info dialog's message view is the platform's android.R.id.message, and it must hold
        // the regulation-year string.
        assertEquals(activity.getString(R.string.txt_anio_normativa), texto(info.findViewById(android.R.id.message)));

        shadowOf(activity).clickMenuItem(R.id.action_puntuar);
        // By default Robolectric does not check whether anything resolves an Intent, so the
        // market: Intent is recorded as started.
        assertEquals(Uri.parse("market://details?id=com.drarono.calcularsueldoneto"), shadowOf(activity).getNextStartedActivity().getData());

        shadowOf(activity).clickMenuItem(R.id.action_compartir);
        Intent selector = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        // The chooser carries the real share Intent in EXTRA_INTENT.
        Intent compartir = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Calcular Sueldo Neto", compartir.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the app description, a newline, then the store's web link for the
        // package.
        assertEquals(activity.getString(R.string.txt_descripcion) + "\n"
                + "https://play.google.com/store/apps/details?id=com.drarono.calcularsueldoneto", compartir.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void puntuarSinTiendaAbreLaPaginaWeb() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.drarono.calcularsueldoneto"));
        ResolveInfo navegador = new ResolveInfo();
        navegador.activityInfo = new ActivityInfo();
        navegador.activityInfo.packageName = "navegador";
        navegador.activityInfo.name = "Navegador";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, navegador);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves an Intent. The market: Intent therefore fails, and only the web Intent,
        // resolved by the fake browser above, can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        MainActivity activity = lanzar();
        shadowOf(activity).clickMenuItem(R.id.action_puntuar);
        // The recorded Intent is the web fallback, and the activity keeps running, which shows
        // that the exception was caught.
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(activity.isFinishing());
    }
}

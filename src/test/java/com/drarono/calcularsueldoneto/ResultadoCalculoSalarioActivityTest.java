/*
 * Opens the results screen directly with a hand-built SueldoDesglosado in the "sueldo_desglosado"
 * extra, the key the main screen sends, and checks what the screen shows. That covers es-ES
 * formatted amounts, the extra-pay row only with 14 payments, a pie chart of net pay, Social
 * Security and IRPF, and the banner ad. The use counter kept in Preferences under
 * "calculos-realizados" goes up with each opening. The review prompt, fed through its private
 * fields by reflection, fires only on particular uses.
 */
package com.drarono.calcularsueldoneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarono.calcularsueldoneto.model.SueldoDesglosado;
import com.drarono.calcularsueldoneto.utils.Preferences;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultadoCalculoSalarioActivityTest {

    /**
     * The figures follow the 30000 gross example. Only the payment count and the IRPF amount vary,
     * since those switch what the screen shows.
     */
    private static SueldoDesglosado desglose(int pagas, float irpf) {
        SueldoDesglosado desglose = new SueldoDesglosado();
        desglose.setCeldaSueldoBrutoAnual(30000);
        desglose.setCeldaSueldoNetoAnual(23157);
        desglose.setCeldaRetencionesIRPF(irpf);
        desglose.setCeldaTipoRetencionIRPF(16.46f);
        desglose.setCeldaCuotasSS(1905);
        desglose.setCeldaSueldoNeto(1631.39f);
        desglose.setCeldaPagaExtra(1790.14f);
        desglose.setNumeroPagas(pagas);
        return desglose;
    }

    private static ResultadoCalculoSalarioActivity abrir(SueldoDesglosado desglose) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultadoCalculoSalarioActivity.class)
                .putExtra("sueldo_desglosado", desglose);
        return Robolectric.buildActivity(ResultadoCalculoSalarioActivity.class, intent).setup().get();
    }

    private static String texto(ResultadoCalculoSalarioActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void muestraElDesgloseFormateado() {
        ResultadoCalculoSalarioActivity activity = abrir(desglose(14, 4938));
        assertEquals("Sueldo bruto anual: 30.000,00\u00a0€", texto(activity, R.id.textViewTitulo));
        assertEquals("23.157,00\u00a0€", texto(activity, R.id.textViewSueldoNetoAnualValor));
        assertEquals("1.631,39\u00a0€", texto(activity, R.id.textViewSueldoMesValor));
        assertEquals("1.790,14\u00a0€", texto(activity, R.id.textViewPagasExtrasValor));
        assertEquals("4.938,00\u00a0€", texto(activity, R.id.textViewRetencionesIrpfValor));
        assertEquals("1.905,00\u00a0€", texto(activity, R.id.textViewCuotasSSvalor));
        // The rate arrives in percent and shows with two decimals: 16.46 becomes "16,46 %".
        assertEquals("16,46\u00a0%", texto(activity, R.id.textViewTipoRetencionValor));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewPagasExtras).getVisibility());

        ResultadoCalculoSalarioActivity doce = abrir(desglose(12, 4938));
        // With 12 payments both the extra-pay label and its value are hidden.
        assertEquals(View.GONE, doce.findViewById(R.id.textViewPagasExtras).getVisibility());
        assertEquals(View.GONE, doce.findViewById(R.id.textViewPagasExtrasValor).getVisibility());
    }

    @Test
    public void graficaConNetoSeguridadSocialEIrpfEnEuros() {
        PieDataSet datos = ((PieChart) abrir(desglose(12, 4938)).findViewById(R.id.piechart)).getData().getDataSet();
        List<PieEntry> porciones = datos.getValues();
        // There are three slices in fixed order, net, SS and IRPF, holding euro amounts rather
        // than shares. Their labels use the euro format.
        assertEquals(3, porciones.size());
        assertEquals("S. Neto", porciones.get(0).getLabel());
        assertEquals(23157f, porciones.get(0).getValue(), 0f);
        assertEquals("SS", porciones.get(1).getLabel());
        assertEquals(1905f, porciones.get(1).getValue(), 0f);
        assertEquals("IRPF", porciones.get(2).getLabel());
        assertEquals(4938f, porciones.get(2).getValue(), 0f);
        assertEquals("1.905,00\u00a0€", datos.getValueFormatter().getFormattedValue(1905f));

        PieChart sinIrpf = abrir(desglose(12, 0)).findViewById(R.id.piechart);
        // An IRPF amount of zero drops its slice, leaving two.
        assertEquals(2, sinIrpf.getData().getDataSet().getValues().size());
    }

    @Test
    public void pideElAnuncioDelBanner() {
        AdView banner = abrir(desglose(12, 4938)).findViewById(R.id.adView);
        assertEquals(AdSize.BANNER, banner.getAdSize());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.admob_id_banner), banner.getAdUnitId());
    }

    @Test
    public void cadaAperturaCuentaUnUsoYAtrasOArribaCierran() {
        ResultadoCalculoSalarioActivity primera = abrir(desglose(12, 4938));
        // The counter lives in the app's preferences, so it persists across these two openings
        // within the test and reads 1, then 2.
        assertEquals(1, Preferences.getIntPref("calculos-realizados", primera));
        primera.onBackPressed();
        assertTrue(primera.isFinishing());

        ResultadoCalculoSalarioActivity segunda = abrir(desglose(12, 4938));
        assertEquals(2, Preferences.getIntPref("calculos-realizados", segunda));
        // onSupportNavigateUp returns true and closes the screen, the same as back.
        assertTrue(segunda.onSupportNavigateUp());
        assertTrue(segunda.isFinishing());
    }

    @Test
    public void laResenaSeLanzaEnLosUsosPrevistos() throws Exception {
        // Uses 6, 15, 30, 40 and 60 prompt a review, while 5, 7, 20 and 50 do not. The prompt is
        // therefore tied to particular counts, not to passing a threshold.
        for (int uso : new int[]{6, 15, 30, 40, 60}) {
            assertTrue("uso " + uso, lanzaLaResenaAlSalir(uso));
        }
        for (int uso : new int[]{5, 7, 20, 50}) {
            assertFalse("uso " + uso, lanzaLaResenaAlSalir(uso));
        }
    }

    /** Opens the screen as its uso-th use with a ReviewInfo at hand, then leaves it with back. */
    private static boolean lanzaLaResenaAlSalir(int uso) throws Exception {
        // Storing uso - 1 makes the coming opening count as the uso-th use.
        Preferences.setPrf("calculos-realizados", uso - 1, RuntimeEnvironment.getApplication());
        ResultadoCalculoSalarioActivity activity = abrir(desglose(12, 4938));
        FakeReviewManager tienda = new FakeReviewManager(activity);
        // The fake manager and its ReviewInfo replace the screen's private fields, so no real
        // store request is made.
        poner(activity, "manager", tienda);
        poner(activity, "reviewInfo", tienda.requestReviewFlow().getResult());

        int avisos = ShadowToast.shownToastCount();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // The test takes a new Toast after leaving as the sign that the review flow ran. The
        // screen must close either way.
        return ShadowToast.shownToastCount() > avisos;
    }

    private static void poner(ResultadoCalculoSalarioActivity activity, String campo, Object valor) throws Exception {
        // The field is looked up by name on the class itself, so it must be declared there.
        Field field = ResultadoCalculoSalarioActivity.class.getDeclaredField(campo);
        field.setAccessible(true);
        field.set(activity, valor);
    }
}

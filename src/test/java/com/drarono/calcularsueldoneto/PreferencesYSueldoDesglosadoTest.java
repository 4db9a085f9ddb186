/*
 * Runs under Robolectric so that SharedPreferences and Parcel work on the JVM. The first test pins
 * the values Preferences returns for absent keys, the round trip of each type it stores, the
 * refusal of a double and the wipe of everything. The second writes a breakdown into a Parcel and
 * rebuilds it through CREATOR, checking every field.
 */
package com.drarono.calcularsueldoneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.drarono.calcularsueldoneto.model.SueldoDesglosado;
import com.drarono.calcularsueldoneto.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two shared parts that both screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesYSueldoDesglosadoTest {

    @Test
    public void preferenciasGuardanCadaTipoYSeBorran() {
        Context context = RuntimeEnvironment.getApplication();
        // For a missing key the number getters return -1, so an int stored as -1 cannot be told
        // apart from an absent one. The boolean getter returns false and the string getter returns
        // an empty string.
        assertEquals(-1, Preferences.getIntPref("entero", context));
        assertEquals(-1L, Preferences.getLongPref("largo", context));
        assertEquals(-1f, Preferences.getFloatPref("decimal", context), 0f);
        assertFalse(Preferences.getBoolPref("booleano", context));
        assertEquals("", Preferences.getStringPref("texto", context));

        Preferences.setPrf("entero", 7, context);
        Preferences.setPrf("largo", 8L, context);
        Preferences.setPrf("decimal", 9.5f, context);
        Preferences.setPrf("booleano", true, context);
        Preferences.setPrf("texto", "diez", context);
        assertEquals(7, Preferences.getIntPref("entero", context));
        assertEquals(8L, Preferences.getLongPref("largo", context));
        assertEquals(9.5f, Preferences.getFloatPref("decimal", context), 0f);
        assertTrue(Preferences.getBoolPref("booleano", context));
        assertEquals("diez", Preferences.getStringPref("texto", context));
        // A Double is refused with UnsupportedOperationException instead of being stored.
        assertThrows(UnsupportedOperationException.class, () -> Preferences.setPrf("doble", 1.5d, context));

        // After the wipe, the getters fall back to their defaults for keys that held values a
        // moment before.
        Preferences.removeAllSharedPreferences(context);
        assertEquals(-1, Preferences.getIntPref("entero", context));
        assertEquals("", Preferences.getStringPref("texto", context));
    }

    @Test
    public void desgloseVuelveDeUnParcelConCadaCampoEnSuSitio() {
        // Each field gets a different value, so a mismatch between the write order and the read
        // order shows up as a wrong number.
        SueldoDesglosado enviado = new SueldoDesglosado();
        enviado.setCeldaSueldoBrutoAnual(1);
        enviado.setCeldaSueldoNetoAnual(2);
        enviado.setCeldaRetencionesIRPF(3);
        enviado.setCeldaTipoRetencionIRPF(4);
        enviado.setCeldaCuotasSS(5);
        enviado.setCeldaSueldoNeto(6);
        enviado.setCeldaPagaExtra(7);
        enviado.setNumeroPagas(14);

        Parcel parcel = Parcel.obtain();
        enviado.writeToParcel(parcel, 0);
        // Rewinding to 0 is required; without it, reading would start after the written data.
        parcel.setDataPosition(0);
        SueldoDesglosado recibido = SueldoDesglosado.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(1f, recibido.getCeldaSueldoBrutoAnual(), 0f);
        assertEquals(2f, recibido.getCeldaSueldoNetoAnual(), 0f);
        assertEquals(3f, recibido.getCeldaRetencionesIRPF(), 0f);
        assertEquals(4f, recibido.getCeldaTipoRetencionIRPF(), 0f);
        assertEquals(5f, recibido.getCeldaCuotasSS(), 0f);
        assertEquals(6f, recibido.getCeldaSueldoNeto(), 0f);
        assertEquals(7f, recibido.getCeldaPagaExtra(), 0f);
        assertEquals(14, recibido.getNumeroPagas());
    }
}

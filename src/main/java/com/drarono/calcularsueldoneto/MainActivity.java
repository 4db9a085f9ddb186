/*
 * Collects gross salary and family data from a form, runs CalculadoraSueldoNeto on it and opens
 * ResultadoCalculoSalarioActivity with the resulting SueldoDesglosado. The activity binds its
 * views in initUI and registers itself as the one click and focus listener. At startup it refills
 * the basic fields from Preferences. Each calculation validates salary and age, logs an analytics
 * event, saves the basic inputs for the next launch and keeps the result in mSueldoDesglosado. The
 * results screen opens at once, or, when an interstitial ad is loaded, only after that ad is
 * closed, so both paths read the same stored result.
 */
package com.drarono.calcularsueldoneto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.drarono.calcularsueldoneto.model.SueldoDesglosado;
import com.drarono.calcularsueldoneto.utils.Constants;
import com.drarono.calcularsueldoneto.utils.NumberPickerDialog;
import com.drarono.calcularsueldoneto.utils.Preferences;
import com.drarono.calcularsueldoneto.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the OnClickListener for the three section headers, the mode toggle and the calculate
 * button, and as the OnFocusChangeListener for the count fields, so one onClick switch and one
 * onFocusChange routine handle every registered view.
 */
public class MainActivity extends AppCompatActivity implements View.OnFocusChangeListener, View.OnClickListener {

    //Vista
    private TextView textViewDatosFamiliares;
    private TextView textViewDatosContribuyente;
    private TextView textViewDatosHijosYmayores;
    private TextView tvCalculadoraAvanzada;
    private LinearLayout llCalculadoraAvanzada;
    private View viewDatosFamiliares;
    private View viewDatosContribuyente;
    private View viewDatosHijosYmayores;
    private EditText editTextEdad;
    private EditText editTextSueldoBruto;
    private RadioGroup rbPagas;
    private RadioButton rb12pagas;
    private RadioButton rb14pagas;
    private CheckBox checkBoxMovilidadGeo;
    private Spinner spinnerSituacionFamiliar;
    private Spinner spinnerTipoContrato;
    private Spinner spinnerCategoriaProfesional;
    private EditText editTextMenores25;
    private EditText editTextMenores3;
    private CheckBox checkBoxExclusiva;
    private EditText editTextAscendentes65_75;
    private EditText editTextAscendentes75;
    private EditText editTextAscendentesMenor65;
    private EditText editTextNumPersonasDeduccionAscendientes;
    private EditText editTextDescendientesDiscapacidad33_65;
    private EditText editTextDescendientesDiscapacidad65;
    private EditText editTextAscendentesDiscapacidad_33_65;
    private EditText editTextAscendentesDiscapacidad65;
    private CheckBox checkBoxDiscapacidad33_65;
    private CheckBox checkBoxDiscapacidad65;
    private Button buttonRealizarCalculo;

    //Otros
    SueldoDesglosado mSueldoDesglosado;
    /**
     * Created and first loaded in initAdsIntersticial, then reloaded in onAdClosed after each
     * showing, so a later calculation may find a fresh ad ready.
     */
    private InterstitialAd mInterstitialAd;
    private FirebaseAnalytics mFirebaseAnalytics;

    //Datos aplicacion
    private boolean modoCalculadoraAvanzada = false;
    private boolean bloqueDatosFamiliaresDesplegado = false;
    private boolean bloqueDatosContribuyenteDesplegado = false;
    private boolean bloqueDatosHijosYmayoresDesplegado = false;

    /**
     * Keys shared by almacenarPreferencias and cargarPreferencias; renaming one stops the app
     * reading values already saved under the old key.
     */
    private static final String PREF_SALARIO_BRUTO = "salario_bruto";
    private static final String PREF_EDAD = "edad";
    private static final String PREF_NUM_PAGAS = "num_pagas";
    private static final String PREF_MOVILIDAD_GEO = "movilidad_geo";
    private static final String PREF_SITUACION_FAMILIAR = "situacion_familiar";
    private static final String PREF_TIPO_CONTRATO = "tipo_contrato";
    private static final String PREF_CATEGORIA_PROFESIONAL = "categoria_profesional";

    /**
     * Setup order matters: initUI assigns the view fields that the listener setup and
     * cargarPreferencias dereference, so it must run before them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Init ads
        initAds();
        initUI();
        initListenerOnFocus();
        initListenerOnClick();
        cargarPreferencias();
        // Only registrarEvento uses this instance, and it runs from a click after onCreate has
        // returned, so assigning it last is enough.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Dispatches on the clicked view's id; only the five views registered in initListenerOnClick
     * reach this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnCalcularSueldoNeto:
                realizarCalculo();
                break;

            case R.id.tvDatosFamiliares:
                desplegarBloqueDatosFamiliares();
                break;

            case R.id.tvDatosContribuyente:
                desplegarBloqueDatosContribuyente();
                break;

            case R.id.tvDatosHijosYmayores:
                desplegarBloqueDatosHijosYmayores();
                break;

            case R.id.btnCalculadoraAvanzada:
                cambiarModoCalculadora();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus opens the picker; losing focus does nothing, so leaving a field keeps
        // whatever value it already shows.
        if (hasFocus){
            showNumberPicker(v);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.action_info:
                Utils.makeSimpleDialog(this,getString(R.string.txt_anio_normativa),getString(R.string.app_name));
                break;

            case R.id.action_puntuar:
                Utils.puntuarAppEnGooglePlay(this);
                break;

            case R.id.action_compartir:
                compartir();
                break;

            default:
                break;
        }

        // Returns the superclass result even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    //Metodos generales
    public void showNumberPicker(final View view) {
        // Opens a NumberPickerDialog and writes each chosen value into the view that took focus.
        // View.findViewById checks the view itself first, so calling it with the view's own id
        // returns that same view. The cast to EditText holds because only EditTexts register the
        // focus listener that calls this method.
        NumberPickerDialog newFragment = new NumberPickerDialog();
        newFragment.setValueChangeListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                EditText editText = view.findViewById(view.getId());
                // The field is rewritten on every change of the picker's value, not only when the
                // dialog closes.
                editText.setText(String.valueOf(picker.getValue()));
            }
        });
        // The string is only the tag under which the fragment manager registers the dialog.
        newFragment.show(getSupportFragmentManager(), "time picker");
    }

    private void initAds() {
        // Initializes the ads SDK before the interstitial is created and its first request is
        // made.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        initAdsIntersticial();
    }

    private void initAdsIntersticial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_id_intersticial));
        // Every device listed here receives test ads for this request instead of live ones.
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("1465E2A467804EE7F8AF8791C711FB1C")
                .addTestDevice("F2FDB9F3855BA78F2870D83DA4E2ECF3")
                .addTestDevice("D183F25EFC984C8CCD32DBC61BACA854")
                .addTestDevice("4A52651D59A0DE2359D6FC40AB28259C")
                .addTestDevice("418646138563F49BBB86107F0957906B")
                .addTestDevice("980D3366513295FA94BB5EB06EADA768")
                .addTestDevice("C7FA34ADBBFB6DD478379FA4AB64EE77")
                .build());

        // The listener is attached after the first loadAd call; onAdLoaded and onAdFailedToLoad
        // only write to the log and change no state.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("SueldoNetoApp", "anuncio cargado");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("SueldoNetoApp", "fallo al cargar Ads");
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClicked(){
            }

            @Override
            public void onAdClosed() {
                // Requests the next ad before navigating, so another may be loaded by the next
                // calculation.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Opening results here, not in realizarCalculo, makes the ad appear before the
                // results screen; it relies on mSueldoDesglosado having been set just before
                // show() was called.
                mostrarVistaResultados();
            }
        });
    }

    //Metodos que controlan la interfaz de la app
    private void initUI() {
        // Binds every view field used by the rest of the activity; later methods assume none of
        // them is null.
        textViewDatosFamiliares = findViewById(R.id.tvDatosFamiliares);
        textViewDatosContribuyente = findViewById(R.id.tvDatosContribuyente);
        textViewDatosHijosYmayores = findViewById(R.id.tvDatosHijosYmayores);
        viewDatosFamiliares = findViewById(R.id.includeDatosFamiliares);
        viewDatosContribuyente = findViewById(R.id.includeDatosContribuyente);
        viewDatosHijosYmayores = findViewById(R.id.includeDatosHijosYmayores);
        tvCalculadoraAvanzada = findViewById(R.id.btnCalculadoraAvanzada);
        llCalculadoraAvanzada = findViewById(R.id.llCalculadoraAvanzada);
        editTextEdad = findViewById(R.id.etEdad);
        editTextSueldoBruto = findViewById(R.id.etSueldoBrutoAnual);
        rbPagas = findViewById(R.id.rbPagas);
        rb12pagas = findViewById(R.id.rb12pagas);
        rb14pagas = findViewById(R.id.rb14pagas);
        checkBoxMovilidadGeo = findViewById(R.id.cbMovilidadGeo);
        spinnerSituacionFamiliar = findViewById(R.id.spinnerSituacionFamiliar);
        // Spinner positions index into these string arrays, and those positions are what gets
        // saved and passed to the calculator, so reordering an array changes the meaning of stored
        // and computed values.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.spinner_situacion_familiar, R.layout.spinner_item);
        spinnerSituacionFamiliar.setAdapter(adapter);
        spinnerTipoContrato = findViewById(R.id.spinnerTipoContrato);
        spinnerCategoriaProfesional = findViewById(R.id.spinnerCategoriaProfesional);
        ArrayAdapter<CharSequence> adapterCategoriaProfesional = ArrayAdapter.createFromResource(this, R.array.spinner_categoria_profesional, R.layout.spinner_item);
        spinnerCategoriaProfesional.setAdapter(adapterCategoriaProfesional);
        editTextMenores25 = findViewById(R.id.editTextMenores25);
        editTextMenores3 = findViewById(R.id.editTextMenores3);
        checkBoxExclusiva = findViewById(R.id.checkBoxExclusiva);
        editTextAscendentes65_75 = findViewById(R.id.editTextAscendentes65_75);
        editTextAscendentes75 = findViewById(R.id.editTextAscendentes75);
        editTextAscendentesMenor65 = findViewById(R.id.editTextAscendentesMenor65);
        editTextNumPersonasDeduccionAscendientes = findViewById(R.id.editTextNumPersonasDeduccionAscendientes);
        checkBoxDiscapacidad33_65 = findViewById(R.id.checkBoxDiscapacidad33_65);
        checkBoxDiscapacidad65 = findViewById(R.id.checkBoxDiscapacidad65);
        editTextDescendientesDiscapacidad33_65 = findViewById(R.id.editTextDescendientesDiscapacidad33_65);
        editTextDescendientesDiscapacidad65 = findViewById(R.id.editTextDescendientesDiscapacidad65);
        editTextAscendentesDiscapacidad_33_65 = findViewById(R.id.editTextAscendentesDiscapacidad_33_65);
        editTextAscendentesDiscapacidad65 = findViewById(R.id.editTextAscendentesDiscapacidad65);
        buttonRealizarCalculo = findViewById(R.id.btnCalcularSueldoNeto);
    }

    /**
     * These count fields open the number picker when focused; age and gross salary are not
     * registered here, so they are typed directly.
     */
    private void initListenerOnFocus() {
        editTextMenores25.setOnFocusChangeListener(this);
        editTextMenores3.setOnFocusChangeListener(this);
        editTextAscendentes65_75.setOnFocusChangeListener(this);
        editTextAscendentes75.setOnFocusChangeListener(this);
        editTextAscendentesMenor65.setOnFocusChangeListener(this);
        editTextNumPersonasDeduccionAscendientes.setOnFocusChangeListener(this);
        editTextDescendientesDiscapacidad33_65.setOnFocusChangeListener(this);
        editTextDescendientesDiscapacidad65.setOnFocusChangeListener(this);
        editTextAscendentesDiscapacidad_33_65.setOnFocusChangeListener(this);
        editTextAscendentesDiscapacidad65.setOnFocusChangeListener(this);
    }

    private void initListenerOnClick() {
        textViewDatosFamiliares.setOnClickListener(this);
        textViewDatosContribuyente.setOnClickListener(this);
        textViewDatosHijosYmayores.setOnClickListener(this);
        tvCalculadoraAvanzada.setOnClickListener(this);
        buttonRealizarCalculo.setOnClickListener(this);
    }

    //Almacenar informacion
    private void almacenarPreferencias(int salarioBruto, int edad, int numPagas, boolean movilidadGeo, int situacionFamiliar, int contrato, int categoriaProfesional){
        // Saves the seven basic inputs under the PREF_ keys. The child, ascendant and disability
        // fields are not saved, so they start empty on every launch.
        Preferences.setPrf(PREF_SALARIO_BRUTO, salarioBruto, getApplicationContext());
        Preferences.setPrf(PREF_EDAD, edad, getApplicationContext());
        Preferences.setPrf(PREF_NUM_PAGAS, numPagas, getApplicationContext());
        Preferences.setPrf(PREF_MOVILIDAD_GEO, movilidadGeo, getApplicationContext());
        Preferences.setPrf(PREF_SITUACION_FAMILIAR, situacionFamiliar, getApplicationContext());
        Preferences.setPrf(PREF_TIPO_CONTRATO, contrato, getApplicationContext());
        Preferences.setPrf(PREF_CATEGORIA_PROFESIONAL, categoriaProfesional, getApplicationContext());
    }

    /**
     * Refills the basic form. Age and salary are set only when the stored value is positive, so a
     * zero or missing value leaves the field empty. A stored pay count of 14 checks the 14-pay
     * button, and any other value checks 12. Spinner positions are applied only when not negative.
     */
    private void cargarPreferencias(){
        int edad = Preferences.getIntPref(PREF_EDAD, MainActivity.this);
        if (edad > 0){
            editTextEdad.setText(String.valueOf(edad));
        }

        int salarioBruto = Preferences.getIntPref(PREF_SALARIO_BRUTO, MainActivity.this);
        if (salarioBruto > 0){
            editTextSueldoBruto.setText(String.valueOf(salarioBruto));
        }

        int numPagas = Preferences.getIntPref(PREF_NUM_PAGAS, MainActivity.this);
        boolean pagas14 = numPagas == 14;
        rb14pagas.setChecked(pagas14);
        rb12pagas.setChecked(!pagas14);

        boolean movilidadGeo = Preferences.getBoolPref(PREF_MOVILIDAD_GEO, MainActivity.this);
        checkBoxMovilidadGeo.setChecked(movilidadGeo);

        int situacionFamiliar = Preferences.getIntPref(PREF_SITUACION_FAMILIAR, MainActivity.this);
        if (situacionFamiliar >= 0){
            spinnerSituacionFamiliar.setSelection(situacionFamiliar);
        }

        int tipoContrato = Preferences.getIntPref(PREF_TIPO_CONTRATO, MainActivity.this);
        if (tipoContrato >= 0){
            spinnerTipoContrato.setSelection(tipoContrato);
        }

        int categoriaProfesional = Preferences.getIntPref(PREF_CATEGORIA_PROFESIONAL, MainActivity.this);
        if (categoriaProfesional >= 0){
            spinnerCategoriaProfesional.setSelection(categoriaProfesional);
        }
    }

    //Metodos generales
    public void realizarCalculo() {
        // Empty fields read as 0, which validarDatos treats as missing.
        int salarioBruto = obtenerValorInt(editTextSueldoBruto);
        int edad = obtenerValorInt(editTextEdad);
        // Returns before anything is logged, saved or computed, so invalid input leaves the stored
        // preferences unchanged.
        if (!validarDatos(salarioBruto, edad)) return;

        int radioValue = rbPagas.getCheckedRadioButtonId();
        // Any checked id other than the 12-pay button's, including -1 when nothing is checked,
        // yields 14.
        int numPagas = radioValue == rb12pagas.getId() ? 12 : 14;

        int situacionFamiliar = spinnerSituacionFamiliar.getSelectedItemPosition();
        int tipoContrato = spinnerTipoContrato.getSelectedItemPosition();
        int categoriaProfesional = spinnerCategoriaProfesional.getSelectedItemPosition();

        // Analytics and preferences are written before the calculation runs, so both record the
        // input even when the calculator throws.
        registrarEvento(salarioBruto, edad, numPagas, tipoContrato, situacionFamiliar, categoriaProfesional);
        almacenarPreferencias(salarioBruto,edad,numPagas,checkBoxMovilidadGeo.isChecked(),situacionFamiliar, tipoContrato, categoriaProfesional);

        // The argument order must match the CalculadoraSueldoNeto constructor exactly. Many
        // neighbouring arguments are ints or booleans, so a swap still compiles but feeds the
        // wrong value. Empty count fields arrive as 0.
        CalculadoraSueldoNeto calculadoraSueldoNeto = new CalculadoraSueldoNeto(salarioBruto,
                situacionFamiliar,
                tipoContrato,
                categoriaProfesional,
                numPagas,
                edad,
                checkBoxMovilidadGeo.isChecked(),
                obtenerValorInt(editTextMenores25),
                obtenerValorInt(editTextMenores3),
                checkBoxExclusiva.isChecked(),
                obtenerValorInt(editTextAscendentes65_75),
                obtenerValorInt(editTextAscendentes75),
                obtenerValorInt(editTextAscendentesMenor65),
                obtenerValorInt(editTextNumPersonasDeduccionAscendientes),
                checkBoxDiscapacidad33_65.isChecked(),
                checkBoxDiscapacidad65.isChecked(),
                obtenerValorInt(editTextDescendientesDiscapacidad33_65),
                obtenerValorInt(editTextAscendentesDiscapacidad_33_65),
                obtenerValorInt(editTextDescendientesDiscapacidad65),
                obtenerValorInt(editTextAscendentesDiscapacidad65));
        // Any exception from the calculation is logged, and no ad or results screen is shown.
        try {
            mSueldoDesglosado = calculadoraSueldoNeto.realizarCalculo();
            // An ad that is not loaded yet is skipped rather than awaited, so the results open at
            // once.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                mostrarVistaResultados();
            }
        } catch (Exception e) {
            Log.e("SueldoNetoApp",e.getMessage());
        }
    }

    /**
     * Shows or hides the advanced block, flips the arrow icon and relabels the toggle to offer the
     * other mode, then inverts modoCalculadoraAvanzada.
     */
    public void cambiarModoCalculadora() {
        if (modoCalculadoraAvanzada) {
            llCalculadoraAvanzada.setVisibility(View.GONE);
            tvCalculadoraAvanzada.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down,0,0,0);
            tvCalculadoraAvanzada.setText(R.string.label_calculadora_avanzado);
        } else {
            llCalculadoraAvanzada.setVisibility(View.VISIBLE);
            tvCalculadoraAvanzada.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up,0,0,0);
            tvCalculadoraAvanzada.setText(R.string.label_calculadora_basica);
        }
        modoCalculadoraAvanzada = !modoCalculadoraAvanzada;
    }

    /**
     * Shows or hides the family block and swaps the header arrow to match, then inverts its flag;
     * the next two methods repeat this pattern for their own blocks.
     */
    public void desplegarBloqueDatosFamiliares() {
        if (bloqueDatosFamiliaresDesplegado) {
            viewDatosFamiliares.setVisibility(View.GONE);
            textViewDatosFamiliares.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down,0,0,0);
        } else {
            viewDatosFamiliares.setVisibility(View.VISIBLE);
            textViewDatosFamiliares.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up,0,0,0);
        }
        bloqueDatosFamiliaresDesplegado = !bloqueDatosFamiliaresDesplegado;
    }

    /**
     * Same toggle as desplegarBloqueDatosFamiliares, driven by bloqueDatosContribuyenteDesplegado.
     */
    public void desplegarBloqueDatosContribuyente() {
        if (bloqueDatosContribuyenteDesplegado) {
            viewDatosContribuyente.setVisibility(View.GONE);
            textViewDatosContribuyente.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down,0,0,0);
        } else {
            viewDatosContribuyente.setVisibility(View.VISIBLE);
            textViewDatosContribuyente.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up,0,0,0);
        }
        bloqueDatosContribuyenteDesplegado = !bloqueDatosContribuyenteDesplegado;
    }

    /**
     * Same toggle again, driven by bloqueDatosHijosYmayoresDesplegado.
     */
    public void desplegarBloqueDatosHijosYmayores() {
        if (bloqueDatosHijosYmayoresDesplegado) {
            viewDatosHijosYmayores.setVisibility(View.GONE);
            textViewDatosHijosYmayores.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down,0,0,0);
        } else {
            viewDatosHijosYmayores.setVisibility(View.VISIBLE);
            textViewDatosHijosYmayores.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up,0,0,0);
        }
        bloqueDatosHijosYmayoresDesplegado = !bloqueDatosHijosYmayoresDesplegado;
    }

    //Metodos privados
    private boolean validarDatos(int sueldoBruto, int edad){
        // Marks each zero input with an inline error and collects its label. For example, salary 0
        // and age 0 show "Debes introducir un valor en los campos: Sueldo bruto y Edad" and return
        // false. A negative value is not caught here.
        boolean todoBien = true;
        List<String> camposNecesariosVacios = new ArrayList<>();
        if (sueldoBruto == 0){
            todoBien = false;
            camposNecesariosVacios.add("Sueldo bruto");
            editTextSueldoBruto.setError("Campo obligatorio");
        }
        if (edad == 0){
            todoBien = false;
            camposNecesariosVacios.add("Edad");
            editTextEdad.setError("Campo obligatorio");
        }

        if (!todoBien){
            mostrarSnackBar("Debes introducir un valor en los campos: " + TextUtils.join(" y ", camposNecesariosVacios));
        }

        return todoBien;
    }

    /**
     * The breakdown travels as an Intent extra under Constants.ARG_SUELDO_DESGLOSADO, and the
     * results activity must read it with that same key.
     */
    private void mostrarVistaResultados() {
        Intent intent = new Intent(MainActivity.this, ResultadoCalculoSalarioActivity.class);
        intent.putExtra(Constants.ARG_SUELDO_DESGLOSADO, mSueldoDesglosado);
        startActivity(intent);
    }

    /**
     * Returns 0 for empty text. Any text that Integer.valueOf cannot parse, such as a value above
     * Integer.MAX_VALUE, throws NumberFormatException to the caller.
     */
    private int obtenerValorInt(EditText editText) {
        String texto = editText.getText().toString();
        if (texto.equals("")){
            return 0;
        }
        return Integer.valueOf(texto);
    }

    /**
     * Logs one analytics event holding the six basic inputs as int parameters under the Constants
     * keys; the spinner values are positions, not labels.
     */
    private void registrarEvento(int salarioBruto, int edad, int numPagas, int tipoContrato, int situacionFamiliar, int categoriaProfesional) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.FIREBASE_SUELDO_BRUTO, salarioBruto);
        bundle.putInt(Constants.FIREBASE_EDAD, edad);
        bundle.putInt(Constants.FIREBASE_NUM_PAGAS, numPagas);
        bundle.putInt(Constants.FIREBASE_TIPO_CONTRATO, tipoContrato);
        bundle.putInt(Constants.FIREBASE_SITUACION_FAMILIAR, situacionFamiliar);
        bundle.putInt(Constants.FIREBASE_CATEGORIA_PROFESIONAL, categoriaProfesional);
        mFirebaseAnalytics.logEvent(Constants.FIREBASE_EVENTO_CALCULAR_SUELDO_NETO, bundle);
    }

    private void mostrarToast(String texto){
        Toast.makeText(MainActivity.this, texto, Toast.LENGTH_LONG).show();
    }

    /**
     * The snackbar is attached to the content_main view, which must exist in the current layout.
     */
    private void mostrarSnackBar(String texto){
        Snackbar.make(findViewById(R.id.content_main), texto, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Builds a plain-text share message from the app description plus a link formatted with this
     * package name, then lets the user pick a target app. Any exception while building or
     * launching the chooser ends the method with no message to the user.
     */
    private void compartir(){
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String aux = getString(R.string.txt_descripcion) + "\n";
            aux = aux + getString(R.string.compartir_enlace, getPackageName());
            share.putExtra(Intent.EXTRA_TEXT, aux);
            startActivity(Intent.createChooser(share, getString(R.string.compartir_elige_una)));
        } catch(Exception e) {

        }
    }
}

/*
 * Shows one salary breakdown, received as a parcelable `SueldoDesglosado` in the launching Intent,
 * as formatted text rows, a pie chart and a banner ad. `onCreate` fixes the order: the breakdown
 * is loaded first because the chart and text steps read it, and views are looked up before
 * `initData` writes to them. Each opening raises a counter kept in preferences. Back and up
 * navigation both go through `openInAppReview`. On certain counter values, and once the
 * asynchronous review request has delivered a `ReviewInfo`, it launches the Play in-app review
 * before closing; otherwise it closes at once.
 */
package com.drarono.calcularsueldoneto;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.drarono.calcularsueldoneto.chart.ChartEuroFormatter;
import com.drarono.calcularsueldoneto.model.SueldoDesglosado;
import com.drarono.calcularsueldoneto.utils.Constants;
import com.drarono.calcularsueldoneto.utils.Preferences;
import com.drarono.calcularsueldoneto.utils.Utils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;

public class ResultadoCalculoSalarioActivity extends AppCompatActivity {

    /**
     * Preference key for the counter of openings; the counter persists across runs and drives
     * `showInAppReview`.
     */
    private static final String PREF_CALCULOS_REALIZADOS = "calculos-realizados";
    /**
     * Colours are applied by entry position, so this order must match the order entries are added
     * in `initGrafica`: net, SS, then IRPF. When the IRPF slice is left out, the third colour goes
     * unused.
     */
    public static final int[] COLORS_CALCULADORA_SUELDO = new int[]{
            ColorTemplate.rgb("#A2D173"), // Sueldo Neto
            ColorTemplate.rgb("#8cebff"), // SS
            ColorTemplate.rgb("#ff8e9c")}; // IRPF

    private TextView textViewRetencionesIrpfValor;
    private TextView textViewCuotasSSvalor;
    private TextView textViewSueldoNetoAnualValor;
    private TextView textViewTipoRetencionValor;
    private TextView textViewSueldoMesValor;
    private PieChart mPieChart;
    private SueldoDesglosado mSueldoDesglosado;
    private TextView textViewTitulo;
    private TextView textViewPagasExtrasValor;
    private TextView textViewSueldoMes;
    private TextView textViewPagasExtras;
    private AdView mAdView;
    /**
     * Stays null until the review request in `initInAppReview` completes successfully;
     * `openInAppReview` then just finishes the activity.
     */
    private ReviewInfo reviewInfo;
    private ReviewManager manager;
    /**
     * Number of openings including this one, set by `contabilizarUso` before `showInAppReview`
     * reads it.
     */
    private int calculosRealizados;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado_calculo_salario);

        initToolbar();
        // Must run before `initGrafica` and `initData`, which both read `mSueldoDesglosado`.
        initSueldoDesglosado();
        initUI();
        initGrafica();
        initData();
        initAds();
        contabilizarUso();
        initInAppReview();
    }

    private void initInAppReview() {
        manager = ReviewManagerFactory.create(this);
        // The request is asynchronous; if the user leaves before the listener runs, `reviewInfo`
        // is still null and no review is shown.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                reviewInfo = task.getResult();
            } else {
                // There was some problem, log or handle the error code.
                Log.e("DraroNo", task.getException().getMessage());
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initSueldoDesglosado() {
        // A missing extra falls back to an all-zero breakdown. Its `numero_pagas` is 0, so the
        // extra-pay row is hidden and the chart gets zero values.
        mSueldoDesglosado = getIntent().getParcelableExtra(Constants.ARG_SUELDO_DESGLOSADO);
        if (mSueldoDesglosado == null) {
            mSueldoDesglosado = new SueldoDesglosado();
        }
    }

    private void initUI() {
        textViewRetencionesIrpfValor = findViewById(R.id.textViewRetencionesIrpfValor);
        textViewCuotasSSvalor = findViewById(R.id.textViewCuotasSSvalor);
        textViewSueldoNetoAnualValor = findViewById(R.id.textViewSueldoNetoAnualValor);
        textViewTipoRetencionValor = findViewById(R.id.textViewTipoRetencionValor);
        textViewSueldoMesValor = findViewById(R.id.textViewSueldoMesValor);
        textViewPagasExtrasValor = findViewById(R.id.textViewPagasExtrasValor);
        textViewSueldoMes = findViewById(R.id.textViewSueldoMes);
        textViewPagasExtras = findViewById(R.id.textViewPagasExtras);
        textViewTitulo = findViewById(R.id.textViewTitulo);
    }

    private void initData() {
        String celda_sueldo_bruto_anual = Utils.formatoEuro(mSueldoDesglosado.getCeldaSueldoBrutoAnual());
        textViewTitulo.setText(getString(R.string.label_resultados_titulo, celda_sueldo_bruto_anual));

        String celdaRetencionesIRPF = Utils.formatoEuro(mSueldoDesglosado.getCeldaRetencionesIRPF());
        String cuotasSS = Utils.formatoEuro(mSueldoDesglosado.getCeldaCuotasSS());
        String celdaSueldoNetoAnual = Utils.formatoEuro(mSueldoDesglosado.getCeldaSueldoNetoAnual());
        String celdaTipoRetencionIRPF = Utils.formatoPorcentaje(mSueldoDesglosado.getCeldaTipoRetencionIRPF());
        String celda_neto = Utils.formatoEuro(mSueldoDesglosado.getCeldaSueldoNeto());

        textViewRetencionesIrpfValor.setText(celdaRetencionesIRPF);
        textViewCuotasSSvalor.setText(cuotasSS);
        textViewSueldoNetoAnualValor.setText(celdaSueldoNetoAnual);
        textViewTipoRetencionValor.setText(celdaTipoRetencionIRPF);
        textViewSueldoMesValor.setText(celda_neto);

        // Only a count of exactly 14 payments shows the extra-pay amount. Any other count, such as
        // 12 or the default 0, hides both the label and the value.
        if (mSueldoDesglosado.getNumeroPagas() == 14) {
            String celda_paga_extra = Utils.formatoEuro(mSueldoDesglosado.getCeldaPagaExtra());
            textViewPagasExtrasValor.setText(celda_paga_extra);
        } else {
            textViewPagasExtrasValor.setVisibility(View.GONE);
            textViewPagasExtras.setVisibility(View.GONE);

        }
    }

    private void initGrafica() {
        mPieChart = findViewById(R.id.piechart);

        ArrayList<PieEntry> entries = new ArrayList<>();
        // The third argument is attached as the entry's data object; nothing in this class reads
        // it back.
        entries.add(new PieEntry(mSueldoDesglosado.getCeldaSueldoNetoAnual(), "S. Neto",2));
        entries.add(new PieEntry(mSueldoDesglosado.getCeldaCuotasSS(), "SS",1));
        // The IRPF slice is added only for a positive withholding, so a zero value draws no empty
        // slice or label.
        if (mSueldoDesglosado.getCeldaRetencionesIRPF() > 0){
            entries.add(new PieEntry(mSueldoDesglosado.getCeldaRetencionesIRPF(), "IRPF",0));
        }

        // Settings
        PieDataSet dataset = new PieDataSet(entries, null);
        dataset.setValueFormatter(new ChartEuroFormatter());
        dataset.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataset.setColors(COLORS_CALCULADORA_SUELDO);

        PieData data = new PieData(dataset);
        mPieChart.setData(data);
        // Percentages are off so slices show the absolute amounts that `ChartEuroFormatter` turns
        // into euro strings.
        mPieChart.setUsePercentValues(false);
        mPieChart.getDescription().setEnabled(false);

        mPieChart.setDrawHoleEnabled(true);
        // The transparent circle (48) is larger than the hole (42), which leaves a translucent
        // ring around the hole.
        mPieChart.setTransparentCircleRadius(48f);
        mPieChart.setHoleRadius(42f);
        mPieChart.animateY(1500);
        data.setValueTextSize(16);
        data.setValueTextColor(Color.BLACK);
    }

    private void initAds() {
        mAdView = findViewById(R.id.adView);
        // Devices listed here receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("1465E2A467804EE7F8AF8791C711FB1C")
                .addTestDevice("F2FDB9F3855BA78F2870D83DA4E2ECF3")
                .addTestDevice("D183F25EFC984C8CCD32DBC61BACA854")
                .addTestDevice("4A52651D59A0DE2359D6FC40AB28259C")
                .addTestDevice("418646138563F49BBB86107F0957906B")
                .addTestDevice("980D3366513295FA94BB5EB06EADA768")
                .build();
        mAdView.loadAd(adRequest);
    }

    private void contabilizarUso() {
        // A negative stored or default value counts as 0, so the first opening stores 1.
        calculosRealizados = Math.max(Preferences.getIntPref(PREF_CALCULOS_REALIZADOS, this), 0);
        calculosRealizados++;
        // The updated value is saved right away, so the next opening of this screen reads one
        // more.
        Preferences.setPrf(PREF_CALCULOS_REALIZADOS, calculosRealizados, getApplicationContext());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        openInAppReview();
    }

    public void openInAppReview() {

        if (showInAppReview() && reviewInfo != null) {

            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            // The listener runs whether the flow succeeded or not, so the activity always finishes
            // once the flow ends.
            flow.addOnCompleteListener(task -> {
                Toast.makeText(this, "Rating is complete", Toast.LENGTH_SHORT).show();
                finish();
            });

        } else {
            finish();
        }
    }

    private boolean showInAppReview() {
        // Review is offered on openings 6, 15 and 30, then every multiple of 20 above 30: 40, 60,
        // 80 and so on. For example, 50 gives `50 % 20 = 10` and is skipped.
        if (calculosRealizados == 6 || calculosRealizados == 15 || calculosRealizados == 30) {
            return true;
        } else if (calculosRealizados > 30 && calculosRealizados % 20 == 0) {
            return true;
        }
        return false;
    }

}

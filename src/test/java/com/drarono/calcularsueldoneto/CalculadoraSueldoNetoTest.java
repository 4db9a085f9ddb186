package com.drarono.calcularsueldoneto;

import static org.junit.Assert.assertEquals;

import com.drarono.calcularsueldoneto.model.SueldoDesglosado;

import org.junit.Test;

/**
 * The rules of the calculator that both screens show: brackets, minimums, family thresholds, the
 * 2% floor and the 12/14 payment split.
 */
public class CalculadoraSueldoNetoTest {

    private static final float DELTA = 0.02f;

    private static SueldoDesglosado calcular(int bruto, int situacion, int contrato, int pagas, int edad,
                                             int hijos, boolean exclusiva) {
        return new CalculadoraSueldoNeto(bruto, situacion, contrato, 0, pagas, edad, false,
                hijos, 0, exclusiva, 0, 0, 0, 0, false, false, 0, 0, 0, 0).realizarCalculo();
    }

    @Test
    public void tramosYCuotaDeLaSeguridadSocial() {
        // 2500 a month at 6.35%; base 26095 runs through the 19, 24 and 30% brackets.
        SueldoDesglosado medio = calcular(30000, 0, 0, 12, 35, 0, false);
        assertEquals(1905f, medio.getCeldaCuotasSS(), DELTA);
        assertEquals(16.46f, medio.getCeldaTipoRetencionIRPF(), DELTA);
        assertEquals(4938f, medio.getCeldaRetencionesIRPF(), DELTA);
        assertEquals(23157f, medio.getCeldaSueldoNetoAnual(), DELTA);

        // The contribution stops at the 4070.1 maximum base; the base reaches the 45% bracket.
        SueldoDesglosado alto = calcular(100000, 0, 0, 12, 35, 0, false);
        assertEquals(4070.1f * 0.0635f * 12, alto.getCeldaCuotasSS(), DELTA);
        assertEquals(32.55f, alto.getCeldaTipoRetencionIRPF(), DELTA);

        // Below the 1466.4 minimum base of group A the contribution is taken on the minimum.
        assertEquals(1466.4f * 0.0635f * 12, calcular(13500, 0, 0, 12, 35, 0, false).getCeldaCuotasSS(), DELTA);
    }

    @Test
    public void minimosPersonalesYPorDescendientes() {
        assertEquals(15.73f, calcular(30000, 0, 0, 12, 70, 0, false).getCeldaTipoRetencionIRPF(), DELTA);
        assertEquals(14.99f, calcular(30000, 0, 0, 12, 80, 0, false).getCeldaTipoRetencionIRPF(), DELTA);
        // Two children give 5100, halved unless they are in exclusive custody.
        assertEquals(14.85f, calcular(30000, 0, 0, 12, 35, 2, false).getCeldaTipoRetencionIRPF(), DELTA);
        assertEquals(13.23f, calcular(30000, 0, 0, 12, 35, 2, true).getCeldaTipoRetencionIRPF(), DELTA);
    }

    @Test
    public void umbralesDeLaSituacionFamiliar() {
        // With two children, 17000 is above the single's threshold (15803) and below the one with a
        // low-income spouse (17138), which shows no withholding rate and withholds nothing.
        assertEquals(4.89f, calcular(17000, 0, 0, 12, 35, 2, false).getCeldaTipoRetencionIRPF(), DELTA);
        SueldoDesglosado exento = calcular(17000, 1, 0, 12, 35, 2, false);
        assertEquals(0f, exento.getCeldaTipoRetencionIRPF(), DELTA);
        assertEquals(0f, exento.getCeldaRetencionesIRPF(), DELTA);
        assertEquals(17000f - exento.getCeldaCuotasSS(), exento.getCeldaSueldoNetoAnual(), DELTA);
    }

    @Test
    public void contratoInferiorAUnAnoRetieneAlMenosUnDosPorCiento() {
        assertEquals(0f, calcular(13500, 0, 0, 12, 35, 0, false).getCeldaTipoRetencionIRPF(), DELTA);
        SueldoDesglosado temporal = calcular(13500, 0, 1, 14, 35, 0, false);
        assertEquals(2f, temporal.getCeldaTipoRetencionIRPF(), DELTA);
        assertEquals(270f, temporal.getCeldaRetencionesIRPF(), DELTA);
        assertEquals((13500f - 270f) / 14, temporal.getCeldaPagaExtra(), DELTA);
        assertEquals(16.46f, calcular(30000, 0, 1, 12, 35, 0, false).getCeldaTipoRetencionIRPF(), DELTA);
    }

    @Test
    public void repartoEnDoceOCatorcePagas() {
        SueldoDesglosado doce = calcular(30000, 0, 0, 12, 35, 0, false);
        assertEquals(12, doce.getNumeroPagas());
        assertEquals(1929.75f, doce.getCeldaSueldoNeto(), DELTA);
        assertEquals(0f, doce.getCeldaPagaExtra(), DELTA);

        // Gross less IRPF in 14 parts; the ordinary months also pay a twelfth of the contribution.
        SueldoDesglosado catorce = calcular(30000, 0, 0, 14, 35, 0, false);
        assertEquals(14, catorce.getNumeroPagas());
        assertEquals(1790.14f, catorce.getCeldaPagaExtra(), DELTA);
        assertEquals(1631.39f, catorce.getCeldaSueldoNeto(), DELTA);
        assertEquals(doce.getCeldaSueldoNetoAnual(), 12 * catorce.getCeldaSueldoNeto() + 2 * catorce.getCeldaPagaExtra(), 0.1f);
    }
}

/*
 * Holds one salary breakdown as seven float amounts plus a payment count, and moves it between
 * screens as a `Parcelable`. `writeToParcel` writes the eight values in a fixed order and the
 * `Parcel` constructor reads them back in that same order. `CREATOR` rebuilds instances through
 * that constructor when an Intent extra is read. An instance built with the no-argument
 * constructor has every amount at 0 and `numero_pagas` at 0.
 */
package com.drarono.calcularsueldoneto.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SueldoDesglosado implements Parcelable {

    private float celda_sueldo_bruto_anual;
    private float celda_sueldo_neto_anual;
    private float celda_retenciones_IRPF;
    private float celda_tipo_retencion_IRPF;
    private float celda_cuotas_ss;
    private float celda_sueldo_neto;
    private float celda_paga_extra;
    /**
     * The result screen shows the extra-pay amount only when this is 14.
     */
    private int numero_pagas;

    public SueldoDesglosado() {

    }

    /**
     * Must read in exactly the order `writeToParcel` writes. Any field added or moved in one place
     * must change in both, or every later value shifts into the wrong field.
     */
    protected SueldoDesglosado(Parcel in) {
        celda_sueldo_bruto_anual = in.readFloat();
        celda_sueldo_neto_anual = in.readFloat();
        celda_retenciones_IRPF = in.readFloat();
        celda_tipo_retencion_IRPF = in.readFloat();
        celda_cuotas_ss = in.readFloat();
        celda_sueldo_neto = in.readFloat();
        celda_paga_extra = in.readFloat();
        numero_pagas = in.readInt();
    }

    /**
     * `flags` is ignored; only primitive values are written, seven floats and then one int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(celda_sueldo_bruto_anual);
        dest.writeFloat(celda_sueldo_neto_anual);
        dest.writeFloat(celda_retenciones_IRPF);
        dest.writeFloat(celda_tipo_retencion_IRPF);
        dest.writeFloat(celda_cuotas_ss);
        dest.writeFloat(celda_sueldo_neto);
        dest.writeFloat(celda_paga_extra);
        dest.writeInt(numero_pagas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name `CREATOR` to recreate instances from a
     * `Parcel`.
     */
    public static final Creator<SueldoDesglosado> CREATOR = new Creator<SueldoDesglosado>() {
        @Override
        public SueldoDesglosado createFromParcel(Parcel in) {
            return new SueldoDesglosado(in);
        }

        @Override
        public SueldoDesglosado[] newArray(int size) {
            // A negative size is clamped to 0, so it yields an empty array instead of throwing
            // `NegativeArraySizeException`.
            return new SueldoDesglosado[Math.max(size, 0)];
        }
    };

    public float getCeldaSueldoBrutoAnual() {
        return celda_sueldo_bruto_anual;
    }

    public void setCeldaSueldoBrutoAnual(float celda_sueldo_bruto_anual) {
        this.celda_sueldo_bruto_anual = celda_sueldo_bruto_anual;
    }

    public float getCeldaSueldoNetoAnual() {
        return celda_sueldo_neto_anual;
    }

    public void setCeldaSueldoNetoAnual(float celda_sueldo_neto_anual) {
        this.celda_sueldo_neto_anual = celda_sueldo_neto_anual;
    }

    public float getCeldaRetencionesIRPF() {
        return celda_retenciones_IRPF;
    }

    public void setCeldaRetencionesIRPF(float celda_retenciones_IRPF) {
        this.celda_retenciones_IRPF = celda_retenciones_IRPF;
    }

    public float getCeldaTipoRetencionIRPF() {
        return celda_tipo_retencion_IRPF;
    }

    public void setCeldaTipoRetencionIRPF(float celda_tipo_retencion_IRPF) {
        this.celda_tipo_retencion_IRPF = celda_tipo_retencion_IRPF;
    }

    public float getCeldaCuotasSS() {
        return celda_cuotas_ss;
    }

    public void setCeldaCuotasSS(float celda_cuotas_ss) {
        this.celda_cuotas_ss = celda_cuotas_ss;
    }

    public float getCeldaSueldoNeto() {
        return celda_sueldo_neto;
    }

    public void setCeldaSueldoNeto(float celda_sueldo_neto) {
        this.celda_sueldo_neto = celda_sueldo_neto;
    }

    public float getCeldaPagaExtra() {
        return celda_paga_extra;
    }

    public void setCeldaPagaExtra(float celda_paga_extra) {
        this.celda_paga_extra = celda_paga_extra;
    }

    public int getNumeroPagas() {
        return numero_pagas;
    }

    public void setNumeroPagas(int numero_pagas) {
        this.numero_pagas = numero_pagas;
    }
}

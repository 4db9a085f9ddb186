/*
 * Computes a net salary breakdown from a gross annual wage and a set of personal and family
 * inputs, returning a SueldoDesglosado with the social security contribution, withholding rate and
 * amount, and monthly net pay. The inputs are passed to the constructor and stored in fields.
 * realizarCalculo then runs four private steps in a fixed order: the taxable base, the personal
 * and family minimums, the truncated withholding rate, and the final breakdown. The steps pass
 * their results through instance fields rather than return values, so each step depends on the
 * fields the earlier ones have set.
 */
package com.drarono.calcularsueldoneto;

import com.drarono.calcularsueldoneto.model.CuotaCategoriaProfesional;
import com.drarono.calcularsueldoneto.model.SueldoDesglosado;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CalculadoraSueldoNeto {

    //variables de entrada
    private int bruto_anual;
    /**
     * Compared against the three SITUACION_FAMILIAR constants below; any other value skips the
     * zero-withholding thresholds entirely.
     */
    private int situacion_familiar;
    private int tipo_contrato_laboral;
    /**
     * Used as a zero-based index into the eleven-row contribution table, so 0 selects row "A" and
     * any value outside 0..10 makes get throw IndexOutOfBoundsException.
     */
    private int categoria_profesional;
    /**
     * Only the value 14 switches the result to a 14-payment split with an extra pay; every other
     * value yields a twelve-month net figure.
     */
    private int numero_pagas;

    private int edad;
    private boolean movilidad_geografica;
    private int hijos_menores_25_anos;
    private int hijos_menores_3_anos;
    private boolean hijos_en_exclusiva;
    private int ascendente_mayor_65_menor_75;
    private int ascendente_mayor_75;
    private int menor_65_con_discapacidad_cargo;
    /**
     * Shared count that divides the ascendant-related minimums; values of zero or below are
     * treated as 1.
     */
    private int numero_personas_deduccion_ascendientes;
    private boolean minusvalia_33_al_65;
    private boolean minusvalia_sup_al_65;
    private int descendientes_con_minusvalia_33_al_65;
    private int ascendientes_con_minusvalia_33_al_65;
    private int descendientes_con_minusvalia_sup_al_65;
    private int ascendientes_con_minusvalia_sup_al_65;

    /**
     * Values expected in situacion_familiar; they select the income thresholds in
     * calcularTipoRetencionSituacionContribuyente.
     */
    private final int SITUACION_FAMILIAR_SOLTERO = 0;
    private final int SITUACION_FAMILIAR_CONYUGE_MENOS_DE_1500 = 1;
    private final int SITUACION_FAMILIAR_OTROS = 2;

    //variables para el cálculo
    private float cuota_acumulado_ano;
    /**
     * Intermediate results written by one step of realizarCalculo and read by a later one, so they
     * are only meaningful after that method has run.
     */
    private float base_imponible;
    private float suma_minimos;
    private float tipo_final_retencion_truncado;

    //numero de decimales
    private int num_decimales = 2;

    // --- CONSTRUCTORES ----------------------------------------------------------

    public CalculadoraSueldoNeto(){

    }

    /**
     * Stores every argument unchanged with no range checks. Bounds such as the category index or a
     * non-zero gross salary are only enforced later, by exceptions or by the arithmetic itself.
     */
    public CalculadoraSueldoNeto(int bruto_anual, int situacion_familiar,
                                 int tipo_contrato_laboral, int categoria_profesional,
                                 int numero_pagas, int edad, boolean movilidad_geografica,
                                 int hijos_menores_25_anos, int hijos_menores_3_anos,
                                 boolean hijos_en_exclusiva, int ascendente_mayor_65_menor_75,
                                 int ascendente_mayor_75,
                                 int menor_65_con_discapacidad_cargo,
                                 int numero_personas_deduccion_ascendientes,
                                 boolean minusvalia_33_al_65,
                                 boolean minusvalia_sup_al_65, int descendientes_con_minusvalia_33_al_65,
                                 int ascendientes_con_minusvalia_33_al_65,
                                 int descendientes_con_minusvalia_sup_al_65,
                                 int ascendientes_con_minusvalia_sup_al_65){

        this.bruto_anual = bruto_anual;
        this.situacion_familiar = situacion_familiar;
        this.tipo_contrato_laboral = tipo_contrato_laboral;
        this.categoria_profesional = categoria_profesional;
        this.numero_pagas = numero_pagas;
        this.edad = edad;
        this.movilidad_geografica = movilidad_geografica;
        this.hijos_menores_25_anos = hijos_menores_25_anos;
        this.hijos_menores_3_anos = hijos_menores_3_anos;
        this.hijos_en_exclusiva = hijos_en_exclusiva;
        this.ascendente_mayor_65_menor_75 = ascendente_mayor_65_menor_75;
        this.ascendente_mayor_75 = ascendente_mayor_75;
        this.menor_65_con_discapacidad_cargo = menor_65_con_discapacidad_cargo;
        this.numero_personas_deduccion_ascendientes = numero_personas_deduccion_ascendientes;
        this.minusvalia_33_al_65 = minusvalia_33_al_65;
        this.minusvalia_sup_al_65 = minusvalia_sup_al_65;
        this.descendientes_con_minusvalia_33_al_65 = descendientes_con_minusvalia_33_al_65;
        this.ascendientes_con_minusvalia_33_al_65 = ascendientes_con_minusvalia_33_al_65;
        this.descendientes_con_minusvalia_sup_al_65 = descendientes_con_minusvalia_sup_al_65;
        this.ascendientes_con_minusvalia_sup_al_65 = ascendientes_con_minusvalia_sup_al_65;

    }

    // --- FUNCIONES DE CÁLCULO GENERALES ----------------------------------------------------

    /**
     * Se realiza el cálculo del sueldo neto siguiendo diversos pasos
     */

    public SueldoDesglosado realizarCalculo(){
        //paso 1: calcular base imponible para calcular número de retenciones
        base_imponible = calcularBaseImponible();

        //paso 2: calcular suma de mínimos personal y familiar
        suma_minimos = calcularMinPersonalYfamiliar();

        //paso 3: calcular número de retenciones
        calcularRetenciones();

        return calcularSueldo();
    }

    /**
     * Función para determinar la base imponible restando al sueldo bruto, la cuota de Seg. Social y el restardo de rendimientos
     */

    private float calcularBaseImponible(){
        // The annual social security amount is the capped monthly contribution times 12, and it is
        // kept in a field because calcularSueldo reports it again.
        cuota_acumulado_ano = calcularCuotaMensualPagar(bruto_anual,categoria_profesional)*12;

        // The reduction depends on earnings after social security. For example, gross 30000 with
        // contribution 1905 gives 28095, which is above 16825, so only the fixed 2000 applies.
        float reduccion = calcularReduccionRendimientoNeto(bruto_anual - cuota_acumulado_ano);

        // More than two children under 25 adds a flat 600 to the reduction.
        if (hijos_menores_25_anos > 2)
            reduccion = reduccion + 600;

        // Continuing the example, 30000 - 1905 - 2000 = 26095. Large reductions are clamped to 0
        // so the tax bands never receive a negative base.
        float base_imponible = (bruto_anual - cuota_acumulado_ano - reduccion);
        return (base_imponible < 0) ? 0 : base_imponible;

    }

    /**
     * Función para calcular la cuota mensual segun la categoria y sueldo
     */

    private float calcularCuotaMensualPagar(int bruto_anual, int categoria_profesional) {

        // The table is rebuilt on every call. Each row holds the monthly minimum, the monthly
        // maximum and a label, and its position is the category index.
        List<CuotaCategoriaProfesional> categorias = new ArrayList<>();
        categorias.add(new CuotaCategoriaProfesional(1466.4F, 4070.1F, "A"));
        categorias.add(new CuotaCategoriaProfesional(1215.9F, 4070.1F, "B"));
        categorias.add(new CuotaCategoriaProfesional(1050.0F, 4070.1F, "C"));
        categorias.add(new CuotaCategoriaProfesional(1050.0F, 4070.1F, "D"));
        categorias.add(new CuotaCategoriaProfesional(1050.0F, 4070.1F, "E"));
        categorias.add(new CuotaCategoriaProfesional(1050.0F, 4070.1F, "F"));
        categorias.add(new CuotaCategoriaProfesional(1050.0F, 4070.1F, "G"));
        categorias.add(new CuotaCategoriaProfesional(1050.0F, 4070.1F, "H"));
        categorias.add(new CuotaCategoriaProfesional(1050.0F, 4070.1F, "I"));
        categorias.add(new CuotaCategoriaProfesional(1050.0F, 4070.1F, "J"));
        categorias.add(new CuotaCategoriaProfesional(1050.0F, 4070.1F, "K"));

        // Integer division happens before widening to float, so any remainder is dropped; 30005 /
        // 12 yields 2500, not 2500.42.
        float brutoMensual = bruto_anual / 12;
        float cuota;

        // The monthly base is clamped to the row's [min, max] range and multiplied by 6.35%. For
        // category index 2, a monthly 2500 gives 158.75, a monthly 800 is raised to 1050 giving
        // 66.675, and a monthly 5000 is capped at 4070.1.
        if (brutoMensual < categorias.get(categoria_profesional).min)
            cuota = (float) (categorias.get(categoria_profesional).min * 0.0635);
        else if (brutoMensual > categorias.get(categoria_profesional).max)
            cuota = (float) (categorias.get(categoria_profesional).max * 0.0635);
        else
            cuota = (float) (brutoMensual * 0.0635);

        return cuota;
    }

    /**
     * Función para calcular el rendimiento neto
     */

    public float calcularReduccionRendimientoNeto(float rendimiento_neto){

        float cuota_reduccion_primer_rango = 0;
        // Below 13115 the reduction is 5565, and from 16825 it is zero. In between it falls by 1.5
        // per unit, reaching exactly 0 at 16825 (3710 × 1.5 = 5565). For 15000 it gives 5565 -
        // 1885 × 1.5 = 2737.5.
        if (rendimiento_neto < 13115)
            cuota_reduccion_primer_rango = 5565;
        else if (rendimiento_neto >= 16825)
            cuota_reduccion_primer_rango = 0;
        else
            cuota_reduccion_primer_rango = (float) (5565 - (rendimiento_neto - 13115) * 1.5);

        //paso previo
        float cuota_movilidad_geografica = (movilidad_geografica) ? cuota_reduccion_primer_rango : 0;

        // The two disability flags are independent, so if both are true, 3500 and 7750 are both
        // added.
        float minusvalia_33 = (minusvalia_33_al_65) ? 3500 : 0;
        float minusvalia_sup_65 = (minusvalia_sup_al_65) ? 7750  : 0;

        // Every call adds a flat 2000; the two zero-valued terms contribute nothing to the total.
        int suma_bonificacion_rendimiento_general = 2000;
        int suma_bonificacion_rendimiento_trabajo =  0;
        float suma_reduccion_por_minusvalia = minusvalia_33 + minusvalia_sup_65;
        float suma_reduccion_por_cotizaciones = 0;
        return suma_bonificacion_rendimiento_general +
                cuota_reduccion_primer_rango +
                cuota_movilidad_geografica +
                suma_reduccion_por_minusvalia +
                suma_reduccion_por_cotizaciones +
                suma_bonificacion_rendimiento_trabajo;
    }

    /**
     * Función para calcular los importes mínimos
     */

    private float calcularMinPersonalYfamiliar(){
        //calculo minimo personal
        int min_personal = calcularMinimoPersonal(edad);

        //calculo del minimo por descendientes
        int min_desc = calcularMinimoDescendientes(hijos_menores_25_anos);

        //calculo de posible exclusividad minimo por descendientes
        float min_desc_computado = (hijos_en_exclusiva) ?  min_desc : (float) min_desc /2;

        //calculo de posible exclusividad minimo descendientes < 3 años
        int min_desc_3_anos = hijos_menores_3_anos * 2800;

        // Without exclusive custody, the descendant minimums (general, under-3 and disability) are
        // halved. Two children give 5100 exclusive or 2550 shared.
        float min_desc_3_anos_computado = (hijos_en_exclusiva) ? min_desc_3_anos :  (float)min_desc_3_anos /2;

        //calculo de los posibles mínimos por ascendentes

        float divisor  = calcularDivisorMinimosDeduccionAscendientes();
        //ascendentes 65
        float min_asc_65 = ascendente_mayor_65_menor_75 * 1150 / divisor;

        //ascendientes + 75
        float min_asc_75 = ascendente_mayor_75 * 2550 / divisor;

        //Carga a cargo por discapacidad un minimo de 1150
        float minimo_cargo_discapacidad = menor_65_con_discapacidad_cargo * 1150 / divisor;

        //posible exclusividad
        float min_desc_33_minusvalia = descendientes_con_minusvalia_33_al_65* 3000;
        // The ternary is written the other way round from the lines above, but the rule is the
        // same: halve unless hijos_en_exclusiva is true.
        float min_desc_33_minusvalia_computado = (!hijos_en_exclusiva) ?min_desc_33_minusvalia/2 : min_desc_33_minusvalia;

        //posible exclusividad
        float min_desc_sup_65_minusvalia = descendientes_con_minusvalia_sup_al_65 * 12000;
        float min_desc_sup_65_minusvalia_computado = (!hijos_en_exclusiva) ? min_desc_sup_65_minusvalia/2 : min_desc_sup_65_minusvalia ;

        //minimo para ascendentes con minusvalia entre el 33% y el 65% 3000
        float min_asc_33_minusvalia = ascendientes_con_minusvalia_33_al_65 * 3000 / divisor;
        //minimo para ascendentes con minusvalia superior 12000
        float min_asc_sup_65_minusvalia = ascendientes_con_minusvalia_sup_al_65 * 12000 / divisor;
        //sumar 3000 si existe minusvalia >= 33%
        float min_con_minusvalia_33 = (minusvalia_33_al_65) ? 3000 : 0;
        //sumar 12000 si la minusvalia es superior al 65%
        float min_con_minusvalia_sup_65 = (minusvalia_sup_al_65) ? 12000 : 0;


        return min_personal +
                min_desc_computado +
                min_desc_3_anos_computado +
                min_asc_65 +
                min_asc_75 +
                minimo_cargo_discapacidad +
                min_desc_33_minusvalia_computado +
                min_desc_sup_65_minusvalia_computado +
                min_asc_33_minusvalia +
                min_asc_sup_65_minusvalia +
                min_con_minusvalia_33 +
                min_con_minusvalia_sup_65;

    }

    /**
     * Función para comprobar el número de ascendientes, minimo 1
     */

    private float calcularDivisorMinimosDeduccionAscendientes(){

        // Guards the divisions in calcularMinPersonalYfamiliar against a zero or negative count.
        // With 2 people sharing, one ascendant over 75 contributes 2550 / 2 = 1275.
        if (numero_personas_deduccion_ascendientes>0){
            return numero_personas_deduccion_ascendientes;
        }else{
            return 1F;
        }
    }

    /**
     * Función para calcular la resta a la base imponible los mínimos
     */

    private void calcularRetenciones(){

        //1. Se calcula la base liquidable (base imponible -mínimos) * cálculo tramos
        float resta_base_liquidable = calcularTramosBaseLiquidable(base_imponible) - calcularTramosBaseLiquidable(suma_minimos);

        //2. se calcula el tipo de retención
        tipo_final_retencion_truncado = (resta_base_liquidable/bruto_anual*100/100*bruto_anual)/bruto_anual*100;
        // The expression above reduces to resta / bruto × 100, which divides by bruto_anual. The
        // pattern "#.##" with RoundingMode.DOWN then truncates to two decimals, so 16.465 becomes
        // 16.46.
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.DOWN);
        // Locales that print a decimal comma would break Float.parseFloat, hence the replacement.
        // A negative difference, when the minimums outweigh the base, is clamped to 0.
        tipo_final_retencion_truncado = Float.parseFloat(df.format(tipo_final_retencion_truncado).replace(",", "."));
        tipo_final_retencion_truncado = (tipo_final_retencion_truncado < 0) ? 0 : tipo_final_retencion_truncado;

    }

    /**
     * Función para calcular la cuota aplicando los tramos de la base liquidable
     */

    private float calcularTramosBaseLiquidable(float base_liquidable){
        //tipo tramo entre 0 y 12450 (19%)
        float tipo_tramo_hasta_12450 = (base_liquidable < 12450) ? (float) (base_liquidable * 0.19) : 2365.5F;
        //tipo tramo entre 12450 y 20200 (24%)
        float tipo_tramo_entre_12450_y_20200 = (base_liquidable < 12450)? 0 :
                (base_liquidable > 20200) ? 1860 : (float) ((base_liquidable - 12450) * 0.24);
        //tipo tramo entre 20.200 y 35.200 (30%)
        float tipo_tramo_entre_20200_y_35200 = (base_liquidable < 20200) ? 0 :
                (base_liquidable > 35200) ? 4500 : (float) ((base_liquidable - 20200) * 0.30);
        //tipo tramo entre 35.200 y 60.000 (37%)
        float tipo_tramo_entre_35200_y_60000 =  (base_liquidable < 35200)? 0 :
                (base_liquidable > 60000)? 9176 : (float) ((base_liquidable - 35200) * 0.37);
        //tipo tramo entre 60.000 y 300.000 (45%)
        float tipo_tramo_entre_60000_y_300000 = (base_liquidable < 60000) ? 0 :
                (base_liquidable > 300000) ?  108000 : (float) ((base_liquidable- 60000) * 0.45);
        //tipo tramo superior a 300.000 (47%)
        float tipo_tramo_300000 =(base_liquidable < 300000) ? 0 : (float) ((base_liquidable - 300000) * 0.47);

        // A progressive band sum in which each capped term is the full band's tax: 12450 × 0.19 =
        // 2365.5, 7750 × 0.24 = 1860, 15000 × 0.30 = 4500, 24800 × 0.37 = 9176 and 240000 × 0.45 =
        // 108000. For 26095 it gives 2365.5 + 1860 + 1768.5 = 5994; the minimums of 5550 give
        // 1054.5, leaving 4939.5, which is 16.46% of 30000.
        return (tipo_tramo_hasta_12450 +
                tipo_tramo_entre_12450_y_20200 +
                tipo_tramo_entre_20200_y_35200 +
                tipo_tramo_entre_35200_y_60000 +
                tipo_tramo_entre_60000_y_300000 +
                tipo_tramo_300000);

    }

    /**
     * Función para calcular el sueldo desglosado segun el tipo de retencion
     */

    private SueldoDesglosado calcularSueldo(){
        // Reuses the contribution from step 1; by now tipo_final_retencion_truncado must already
        // have been set by calcularRetenciones.
        float cuota_ss_anual = cuota_acumulado_ano;
        // The rate adjusted for the family situation and the contract gives the retention amount.
        float tipo_retencion = calcularTipoRetencionSituacionContribuyente(tipo_final_retencion_truncado);
        // Contract type 1 never withholds less than 2%.
        tipo_retencion = (tipo_contrato_laboral == 1 && tipo_retencion < 2) ? 2 : tipo_retencion;
        // The rate from calcularTipoRetencionSituacionContribuyente is non-negative in every
        // branch, so this clamp only matters if that input were negative.
        tipo_retencion = (tipo_retencion < 0) ? 0 : tipo_retencion;
        // With 30000 at 16.46%, retention is 4938, and net annual pay is 30000 - 1905 - 4938 =
        // 23157, which is 1929.75 per month.
        float importe_anual_retencion = tipo_retencion / 100 * bruto_anual;
        float sueldo_neto_anual = bruto_anual - cuota_ss_anual - importe_anual_retencion;
        float sueldo_neto = sueldo_neto_anual / 12;
        // In the 14-payment split, each extra pay is (30000 - 4938) / 14 = 1790.14 before social
        // security. Each ordinary month also subtracts one twelfth of it, 158.75, giving 1631.39.
        float sueldo_neto_pagas_extra = (bruto_anual - importe_anual_retencion) / 14;
        float sueldo_neto_anual_14_pagas = sueldo_neto_pagas_extra - cuota_ss_anual/12;

        SueldoDesglosado calculo = new SueldoDesglosado();

        calculo.setCeldaSueldoBrutoAnual(bruto_anual);
        calculo.setCeldaSueldoNetoAnual(sueldo_neto_anual);
        calculo.setCeldaRetencionesIRPF(importe_anual_retencion);
        calculo.setCeldaTipoRetencionIRPF(tipo_retencion);
        calculo.setCeldaCuotasSS(cuota_ss_anual);
        calculo.setNumeroPagas(numero_pagas);

        // Only the 14-payment case sets the extra-pay cell; otherwise that field of
        // SueldoDesglosado is left as constructed.
        if (numero_pagas == 14){
            calculo.setCeldaSueldoNeto(sueldo_neto_anual_14_pagas);
            calculo.setCeldaPagaExtra(sueldo_neto_pagas_extra);
        } else {
            calculo.setCeldaSueldoNeto(sueldo_neto);
        }
        return calculo;
    }

    /**
     * Se realiza el cálculo segun el tipo de situación familiar
     */

    private float calcularTipoRetencionSituacionContribuyente(float tipo_retencion){

        // Each family situation has an income threshold that depends on the number of children
        // under 25. At or below that threshold the rate becomes 0; above it the computed rate is
        // returned unchanged.
        if (situacion_familiar == SITUACION_FAMILIAR_SOLTERO){
            // A single filer with no children has no threshold, and counts of two or more, or
            // negative counts, fall into default.
            switch (hijos_menores_25_anos){
                case 0:
                    return tipo_retencion;
                case 1:
                    return (bruto_anual <= 14266) ? 0 : tipo_retencion;
                default:
                    return (bruto_anual <= 15803) ? 0 : tipo_retencion;
            }
        }else if (situacion_familiar == SITUACION_FAMILIAR_CONYUGE_MENOS_DE_1500){
            // With a spouse under the limit, the thresholds are 13696, 14985 and 17138 for 0, 1
            // and 2+ children; at exactly 13696 and no children, nothing is withheld.
            switch (hijos_menores_25_anos){
                case 0:
                    return (bruto_anual <= 13696) ? 0 : tipo_retencion;
                case 1:
                    return (bruto_anual <= 14985) ? 0 : tipo_retencion;
                default:
                    return (bruto_anual <= 17138) ? 0 : tipo_retencion;
            }

        } else if (situacion_familiar == SITUACION_FAMILIAR_OTROS){
            // The lowest thresholds apply here, so for example 12000 with no children still gives
            // a zero rate, while 12001 keeps the computed one.
            switch (hijos_menores_25_anos){
                case 0:
                    return (bruto_anual <= 12000) ? 0 : tipo_retencion;
                case 1:
                    return (bruto_anual <= 12607) ? 0 : tipo_retencion;
                default:
                    return (bruto_anual <= 13275) ? 0 : tipo_retencion;
            }

        }else
            return tipo_retencion;
    }

    /**
     * Función para obtener los mínimos descendientes
     */

    private int calcularMinimoDescendientes(int hijos_menores_25_anos){

        // Fixed amounts for one to four children accumulate as 2400, 5100, 9100 and 13600. From
        // five on, each extra child adds 4500, so six children give 2 × 4500 + 13600 = 22600.
        if (hijos_menores_25_anos == 0)
            return 0;
        if (hijos_menores_25_anos == 1)
            return 2400;
        if (hijos_menores_25_anos == 2)
            return 5100;
        if (hijos_menores_25_anos == 3)
            return 9100;
        if (hijos_menores_25_anos == 4)
            return 13600;
        //a partir de 5 se suman 4500 por cada hijo adicional
        return (hijos_menores_25_anos - 4) * 4500 + 13600;

    }

    /**
     * Función para obtener los mínimos personales
     */

    private int calcularMinimoPersonal (int edad){
        // Age 65 and under gives 5550, 66 to 75 gives 6700, and over 75 gives 7868; the boundaries
        // 65 and 75 fall into the lower bracket.
        if (edad <= 65)
            return 5550;
        else if (edad > 75)
            return 7868;
        else
            return 6700;
    }

}

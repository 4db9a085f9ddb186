/*
 * Holds a minimum and a maximum amount with an optional category label; the two-argument
 * constructor leaves `categoria` null.
 */
package com.drarono.calcularsueldoneto.model;

public class CuotaCategoriaProfesional {

    public String categoria;
    public float min;
    public float max;

    public CuotaCategoriaProfesional() {
    }

    public CuotaCategoriaProfesional(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public CuotaCategoriaProfesional(float min, float max, String categoria) {
        this.min = min;
        this.max = max;
        this.categoria = categoria;
    }

}

/*
 * Serializable holder pairing a function name with a list of float parameters, accessed through
 * plain getters and setters.
 */
package com.norsato.statistics;

import java.io.Serializable;
import java.util.ArrayList;

public class FunctionStatisticsBean implements Serializable {

    private String function;
    private ArrayList<Float> parameter;

    public String getFunction() {
        return function;
    }

    public ArrayList<Float> getParameter() {
        return parameter;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setParameter(ArrayList<Float> parameter) {
        this.parameter = parameter;
    }
}

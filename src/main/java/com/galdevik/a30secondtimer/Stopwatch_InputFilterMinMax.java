/*
 * Accepts an edit only when the full resulting text parses to an integer between two inclusive
 * bounds.
 */
package com.galdevik.a30secondtimer;

import android.text.InputFilter;
import android.text.Spanned;

public class Stopwatch_InputFilterMinMax implements InputFilter {

    private int min, max;
    public Stopwatch_InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Value the field would hold after the edit is applied
            int input = Integer.parseInt(dest.toString().substring(0, dstart) + source.toString()
                    + dest.toString().substring(dend));
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // An empty string rejects the edit; this also covers non-numeric text and clearing the
        // field.
        return "";
    }
    private boolean isInRange(int a, int b, int c) {
        // The bounds may be in either order; for 60 and 5, an input of 30 passes.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}

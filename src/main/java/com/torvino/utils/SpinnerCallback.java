/*
 * Single-method callback that hands a list of Spinner objects to onDone.
 */
package com.torvino.utils;

import com.torvino.objects.Spinner;

import java.util.ArrayList;

public interface SpinnerCallback {

    public abstract void onDone(ArrayList<Spinner> spinners);
}

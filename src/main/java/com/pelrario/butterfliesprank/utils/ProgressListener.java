package com.pelrario.butterfliesprank.utils;

/**
 * Listener for the start and the progress of an operation
 */
public interface ProgressListener {
    /**
     * The range and units of value are left to each caller.
     */
    public void onProgress(int value);
    public void onStart();
}

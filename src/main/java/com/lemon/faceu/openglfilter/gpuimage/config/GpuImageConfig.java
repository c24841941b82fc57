/*
 * Static volatile flag, so a write on one thread is seen by readers on other threads without
 * locking.
 */
package com.lemon.faceu.openglfilter.gpuimage.config;

/**
 * Render-side flags. pageResumed is set when the main camera page resumes.
 */
public class GpuImageConfig {

    public static volatile boolean pageResumed;
}

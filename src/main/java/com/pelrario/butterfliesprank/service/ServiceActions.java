/*
 * Intent actions that ButterfliesService.onStartCommand matches to start or stop the overlay.
 */
package com.pelrario.butterfliesprank.service;

/**
 * Actions for the butterflies service
 */
public class ServiceActions {
    public static String startForegroundAction = "com.pelrario.butterfliesprank.service.action.startforeground";
    public static String stopForegroundAction = "com.pelrario.butterfliesprank.service.action.stopforeground";
}

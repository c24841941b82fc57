package com.norderex.cubos.core;

/**
 * The application's listener registered with the CallbackService at start.
 */
public class ServiceListener {
}

/*
 * Target platforms for an event; StatsReporter writes each constant's name() into the event's
 * platforms array.
 */
package com.lemon.faceu.datareport.manager;

/**
 * Platforms a stats event is addressed to. An empty array means the default platform.
 */
public enum StatsPltf {
    TOUTIAO
}

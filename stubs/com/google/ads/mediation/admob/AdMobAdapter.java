package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob SDK's adapter class, under which an ad request carries its extras.
 */
public class AdMobAdapter {
}

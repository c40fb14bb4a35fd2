/*
 * Replaces the Debug shadow so that stopMethodTracing() with no trace running does nothing and
 * returns, instead of throwing and aborting the app's run.
 */
package com.pelvatix.supplychain.mendianbao;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

/**
 * The host's behaviour of {@link Debug#stopMethodTracing()}: on Android (ART) a stop with no trace running only
 * logs; Robolectric's own shadow throws instead.
 */
@Implements(Debug.class)
public class ArtDebugShadow extends ShadowDebug {

    @Implementation
    protected static void stopMethodTracing() {
        // as ART: "Trace stop requested, but no trace currently running" is logged, nothing else happens
    }
}

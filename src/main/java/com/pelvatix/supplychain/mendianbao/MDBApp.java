/*
 * Static, non-instantiable pass-throughs: logoff goes to UserConfig.logoff and finishAll goes to
 * App.finishAll.
 */
package com.pelvatix.supplychain.mendianbao;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.config.UserConfig;

/**
 * The app-wide session actions that screens call.
 */
public class MDBApp {

    private MDBApp() {
    }

    public static void logoff() {
        UserConfig.logoff();
    }

    public static void finishAll() {
        App.finishAll();
    }
}

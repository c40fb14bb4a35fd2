/*
 * Gives every test method a sandbox of its own, so no static state of the app or its libraries
 * carries over from one test to the next. The runner adds an instrumented package whose name is
 * built from the method, which makes each method's configuration distinct.
 */
package com.pelvatix.supplychain.mendianbao;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner with a fresh app process for each test. Robolectric keeps one class loader, and so every
 * static field of the app and its libraries, for all tests of one configuration, where Android starts each run
 * of the app in a new process: a package name of the test's own makes its configuration, and so its sandbox
 * (class loader), its own.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The package name only has to differ per method, for example process.<test class>.start
        // for AppStart's test. Two methods of the same name in one class would share a sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("process." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}

// Test-side host setup: Robolectric with the stub server's classes loaded once, outside the sandboxes,
// so that every test class talks to the one server that StubServer.start() opened.
package com.fenroren.zhwlqsj.test;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Changes only which classes each Robolectric sandbox loads itself; everything else comes from the
 * default runner.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the default configuration for this method and excludes one package prefix.
        // Classes under stubserver come from the parent class loader instead of each sandbox's
        // instrumenting loader, so their static state exists once for all sandboxes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .build();
    }
}

package com.obdalor.doupai;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.DouPaiServer;

/**
 * Runs the app under Robolectric against one in-process backend replacement on a free port.
 * The server's classes stay outside the sandbox, so tests and the server share its state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static DouPaiServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (server == null) {
                try {
                    server = DouPaiServer.start(0);
                } catch (java.io.IOException e) {
                    throw new InitializationError(e);
                }
                System.setProperty("doupai.host", "http://127.0.0.1:" + server.getPort() + "/");
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server")
                .doNotAcquireClass(AppTestRunner.class)
                .build();
    }
}

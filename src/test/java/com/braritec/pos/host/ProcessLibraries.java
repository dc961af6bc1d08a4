/*
 * Builds Robolectric's sandboxes, bound in HostRunner's injector, with a class loader whose
 * findLibrary hands back a new temporary copy of each native library it finds on
 * java.library.path. build passes the injected instrumentor and shadow providers through unchanged
 * and only swaps in Loader. Each lookup copies the file into its own fresh temporary directory, so
 * every class loader gets a path of its own.
 */
package com.braritec.pos.host;

import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.ClassInstrumentor;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.ShadowProviders;
import org.robolectric.pluginapi.Sdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.inject.Inject;

/**
 * Builds Robolectric's sandboxes with class loaders that map the app's native libraries (templates-lib)
 * from a copy of their own, as each process maps its own: a JVM lets one class loader only load a
 * library file, and every test runs in a new class loader (see HostRunner).
 */
public class ProcessLibraries implements SandboxManager.SandboxBuilder {
    private final ClassInstrumentor instrumentor;
    private final ShadowProviders shadowProviders;

    @Inject
    public ProcessLibraries(ClassInstrumentor instrumentor, ShadowProviders shadowProviders) {
        this.instrumentor = instrumentor;
        this.shadowProviders = shadowProviders;
    }

    /**
     * A stock AndroidSandbox with a default TestEnvironmentSpec; Loader is the only part that
     * differs.
     */
    @Override
    public AndroidSandbox build(InstrumentationConfiguration config, Sdk runtimeSdk, Sdk compileSdk,
                                ResourcesMode.Mode resourcesMode, SQLiteMode.Mode sqliteMode) {
        return new AndroidSandbox(runtimeSdk, compileSdk, resourcesMode, new AndroidSandbox.TestEnvironmentSpec(),
                new Loader(config, runtimeSdk, instrumentor), shadowProviders, sqliteMode);
    }

    private static class Loader extends AndroidSandbox.SdkSandboxClassLoader {
        Loader(InstrumentationConfiguration config, Sdk runtimeSdk, ClassInstrumentor instrumentor) {
            super(config, runtimeSdk, instrumentor);
        }

        /**
         * Tries the java.library.path entries in order; System.mapLibraryName turns a bare name
         * into the platform's file name, for example templates-lib into libtemplates-lib.so on
         * Linux. The first directory holding that file wins. Returning null when none does lets
         * the JVM fall back to its own library path search.
         */
        @Override
        protected String findLibrary(String name) {
            for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
                File lib = new File(dir, System.mapLibraryName(name));
                if (!lib.isFile()) continue;
                try {
                    // The copy keeps the library's file name, so only the directory differs
                    // between two copies.
                    File copy = new File(Files.createTempDirectory("process-lib").toFile(), lib.getName());
                    Files.copy(lib.toPath(), copy.toPath());
                    // deleteOnExit removes files in the reverse order of registration, so
                    // registering the file before its directory deletes the file first and leaves
                    // the directory empty for its own deletion.
                    copy.deleteOnExit();
                    copy.getParentFile().deleteOnExit();
                    return copy.getAbsolutePath();
                } catch (IOException e) {
                    // findLibrary cannot throw IOException, so a failed copy is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
            }
            return null;
        }
    }
}

package com.braritec.pos.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;

import org.robolectric.annotation.GraphicsMode;

import standin.Backend;

/**
 * Starts the app as a phone would: the stand-in backend (unless one answers at -Dpos.server), then
 * LoginActivity under Robolectric, then the user's steps given as arguments (or as one argument,
 * separated by ';'): click:ID_OR_TEXT, type:ID=TEXT, swipe:ID_OR_TEXT, scroll:ID_OR_TEXT, back, rotate, wait:MS. After each step it prints the texts on
 * screen and writes a screenshot under target/screens.
 */
public class Launch {

    static String[] steps = new String[0];

    public static void main(String[] args) {
        steps = args.length == 1 ? args[0].trim().split("\\s*;\\s*") : args;
        if (steps.length == 1 && steps[0].isEmpty()) steps = new String[0];
        // the test runs in Robolectric's own class loader, which sees a fresh copy of this class
        System.setProperty("pos.steps", String.join("\n", steps));
        Backend.ensureStarted();
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(HostRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            AppHost host = new AppHost().start();
            show(host, "start");
            String all = System.getProperty("pos.steps", "");
            for (String step : all.isEmpty() ? new String[0] : all.split("\n")) {
                String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
                if (step.startsWith("click:")) {
                    host.click(arg);
                } else if (step.startsWith("type:")) {
                    host.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                } else if (step.equals("back")) {
                    host.back();
                } else if (step.equals("rotate")) {
                    host.rotate();
                } else if (step.startsWith("scroll:")) {
                    host.scroll(arg);
                } else if (step.startsWith("swipe:")) {
                    host.swipe(arg);
                } else if (step.startsWith("wait:")) {
                    host.waitFor(Long.parseLong(arg));
                } else {
                    throw new IllegalArgumentException("unknown step: " + step);
                }
                show(host, step);
            }
        }

        private static void show(AppHost host, String step) throws Exception {
            System.out.println("== " + step + " [" + host.activity().getClass().getSimpleName() + "] "
                    + host.screenshot(step.replace(':', '_')));
            for (String t : host.texts()) {
                System.out.println("   " + t);
            }
        }
    }
}

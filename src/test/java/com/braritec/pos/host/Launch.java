package com.braritec.pos.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.Backend;

/**
 * Starts the app as a phone would (a tablet with a first step screen:tablet): the stand-in backend (unless one
 * answers at -Dpos.server), then LoginActivity under Robolectric, then the user's steps given as arguments (or
 * as one argument, separated by ';'): click:ID_OR_TEXT, type:ID=TEXT ($code: the last one-time code sent),
 * swipe:ID_OR_TEXT[>], tap:ID_OR_TEXT@X,Y, scroll:ID_OR_TEXT, back, rotate, wait:MS, pick:FILE[,FILE], printers,
 * push:KEY=VALUE[,...], notification:TITLE. After each step it prints the texts on screen and what the system
 * showed, writes a screenshot under target/screens and what the printers received under target/printers.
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
    @Config(qualifiers = "w411dp-h891dp", shadows = {KeptPrinters.Usb.class, KeptPrinters.Bluetooth.class})
    public static class Run {
        @Test
        public void run() throws Exception {
            String all = System.getProperty("pos.steps", "");
            if (all.startsWith("screen:tablet")) {
                RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
            }
            AppHost host = new AppHost().start();
            show(host, "start");
            for (String step : all.isEmpty() ? new String[0] : all.split("\n")) {
                String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
                if (step.startsWith("click:")) {
                    host.click(arg);
                } else if (step.startsWith("type:")) {
                    String text = arg.substring(arg.indexOf('=') + 1);
                    host.type(arg.substring(0, arg.indexOf('=')), text.matches("\\$code(@.*)?") ? AppHost.code(text.replaceFirst("^\\$code@?", "")) : text);
                } else if (step.startsWith("screen:")) {
                    continue;
                } else if (step.startsWith("tap:")) {
                    String[] at = arg.substring(arg.lastIndexOf('@') + 1).split(",");
                    host.tap(arg.substring(0, arg.lastIndexOf('@')), Float.parseFloat(at[0]), Float.parseFloat(at[1]));
                } else if (step.startsWith("pick:")) {
                    host.pick(Arrays.stream(arg.split(",")).map(File::new).toArray(File[]::new));
                } else if (step.equals("printers")) {
                    host.attachPrinters();
                } else if (step.startsWith("push:")) {
                    Map<String, String> data = new LinkedHashMap<>();
                    for (String kv : arg.split(",")) data.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                    host.push(data);
                } else if (step.startsWith("notification:")) {
                    host.openNotification(arg);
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
                // a person's next step comes a moment later: animations (a closing drawer) end meanwhile
                host.waitFor(300);
                show(host, step);
            }
        }

        private static void show(AppHost host, String step) throws Exception {
            System.out.println("== " + step + " [" + host.activity().getClass().getSimpleName() + "] "
                    + host.screenshot(step.replace(':', '_')));
            for (String t : host.texts()) {
                System.out.println("   " + t);
            }
            for (String t : host.shown()) {
                System.out.println("   [" + t + "]");
            }
            StringBuilder epson = new StringBuilder();
            for (byte[] job : com.epson.epos2.printer.Printer.getPrintedJobs()) epson.append(new String(job, StandardCharsets.UTF_8)).append("\n");
            String[][] printers = {{"usb", KeptPrinters.sent(true)}, {"bluetooth", KeptPrinters.sent(false)}, {"epson", epson.toString()}};
            new File("target/printers").mkdirs();
            for (String[] p : printers) {
                if (!p[1].isEmpty()) Files.write(new File("target/printers", p[0] + ".txt").toPath(), p[1].getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}

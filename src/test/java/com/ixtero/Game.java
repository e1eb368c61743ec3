package com.ixtero;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * Starts the game stand-in with the mod in a new process, as the README's start command does,
 * types the console lines and returns all that the game printed.
 */
final class Game {

    /**
     * Not typed: waits until the game has shown the server line before it, then waits out
     * StartCommandsHandler's two seconds.
     */
    static final String WAIT = "<wait>";

    static String play(Path gameDir, String... lines) throws Exception {
        Process game = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"),
                "net.minecraft.client.main.Main", "--gameDir", gameDir.toString(), "--username", "Me")
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        StringBuffer output = new StringBuffer();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(game.getInputStream(), StandardCharsets.UTF_8))
                .lines().forEach(line -> output.append(line).append('\n')));
        reader.start();
        try (Writer in = new OutputStreamWriter(game.getOutputStream(), StandardCharsets.UTF_8)) {
            String last = "";
            for (String line : lines) {
                if (line.equals(WAIT)) {
                    in.flush();
                    while (game.isAlive() && !output.toString().endsWith(last + "\n")) {
                        Thread.sleep(10);
                    }
                    Thread.sleep(2100);
                } else {
                    in.write(line + "\n");
                    last = line;
                }
            }
        }
        game.waitFor();
        reader.join();
        return output.toString();
    }

    private Game() {
    }
}

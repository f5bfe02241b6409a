import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the game headless in MicroEmulator, in this JVM, and drives it as the host does.
 */
abstract class GameTest {

    /** Messages that the host reported, platformRequest's URLs among them */
    static final List<String> messages = new CopyOnWriteArrayList<>();

    /** Starts the game with the shipped descriptor (device options first) and waits for its main menu */
    static Townsmen4 start(String... device) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Message.addListener((level, title, text, e) -> messages.add(text));
        List<String> args = new ArrayList<>(Arrays.asList(device));
        args.addAll(Arrays.asList("--appclassloader", "system", "--rms", "memory", "--propertiesjad", "Townsmen4.jad", "Townsmen4"));
        Headless.main(args.toArray(new String[0]));
        waitFor(() -> MainCanvas.game != null && Townsmen4.currentScreen == 6 && !MainCanvas.game.locked);
        return MainCanvas.game;
    }

    /** Presses and releases a key on the game's canvas and waits until a tick has taken it */
    static void press(int key) throws Exception {
        MainCanvas.game.canvas.keyPressed(key);
        MainCanvas.game.canvas.keyReleased(key);
        waitFor(() -> Townsmen4.lastKey == 0 && !MainCanvas.game.locked);
    }

    /** The URL of the last platformRequest */
    static String lastUrl() {
        String url = null;
        for (String text : messages) {
            if (text.contains("URL: ")) url = text.substring(text.indexOf("URL: ") + 5);
        }
        return url;
    }

    static boolean ended(Townsmen4 game) {
        return MIDletBridge.getMIDletContext(game) == null;
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Text ids of menu 6, in order */
    static int[] menuTexts() {
        int[] texts = new int[Townsmen4.menus[6].length / 4];
        for (int i = 0; i < texts.length; i++) texts[i] = Townsmen4.menus[6][i * 4];
        return texts;
    }
}

/*
 * Checks that once the main menu is reached the game still runs, is the current MIDlet and shows
 * the main canvas.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SplashTest extends GameTest {

    @Test
    public void splashDeciphersAndHandsOverToTheMainCanvas() throws Exception {
        long begin = System.currentTimeMillis();
        Townsmen4 game = start();
        // An undecipherable splash quits the game at once
        assertFalse(ended(game));
        assertSame(game, MIDletBridge.getCurrentMIDlet());
        assertTrue(Display.getDisplay(game).getCurrent() instanceof MainCanvas);
        // Reaching the main menu takes at least two seconds after start, the time the splash stays
        // up.
        assertTrue(System.currentTimeMillis() - begin >= 2000);
    }
}

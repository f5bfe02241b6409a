/*
 * Turns a running game to landscape, expects text 269 and ignored keys, then restores an upright
 * size and expects the down key to work again.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LandscapeTurnTest extends GameTest {

    @Test
    public void turningBlocksKeysUntilUpright() throws Exception {
        Townsmen4 game = start();
        game.canvas.sizeChanged(320, 240);
        assertTrue(MainCanvas.blocked);
        assertEquals(Townsmen4.getText(269), String.join(" ", MainCanvas.pauseLines));

        press(-2);
        // Gives the canvas loop time to act on the key, so an unchanged selection shows it was
        // ignored.
        Thread.sleep(300);
        assertEquals(0, Townsmen4.selection);

        game.canvas.sizeChanged(176, 220);
        press(-2);
        assertEquals(1, Townsmen4.selection);
    }
}

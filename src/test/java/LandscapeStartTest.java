/*
 * Starts on a 320 by 240 device, expects the exiting state showing text 269's sibling text 270,
 * then checks that one key press ends the MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LandscapeStartTest extends GameTest {

    @Test
    public void landscapeAtStartShowsItsMessageAndAnyKeyQuits() throws Exception {
        Townsmen4 game = start("--resizableDevice", "320", "240");
        assertTrue(MainCanvas.exiting);
        assertEquals(Townsmen4.getText(270), String.join(" ", MainCanvas.pauseLines));

        press(-2);
        waitFor(() -> ended(game));
    }
}

import static org.junit.Assert.*;

import org.junit.Test;

public class MoreGamesTest extends GameTest {

    @Test
    public void cyclesGamesVisitsLinksAndGoesBack() throws Exception {
        Townsmen4 game = start();
        press(-2);
        press(-2);
        press(-6);
        assertEquals(29, Townsmen4.currentScreen);

        // Back closes the exit question, then leaves the screen
        press(-4);
        press(-6);
        press(-7);
        assertEquals(29, Townsmen4.currentScreen);
        press(-7);
        assertEquals(6, Townsmen4.currentScreen);
        assertNull(lastUrl());

        // Left from the first entry goes round to the operator's
        press(-2);
        press(-2);
        press(-6);
        press(52);
        press(-6);
        press(-6);
        assertEquals("http://shop.example.com/games", lastUrl());
        waitFor(() -> ended(game));
    }
}

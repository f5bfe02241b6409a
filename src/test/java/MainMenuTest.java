/*
 * Moves through main menu 6 with the direction and number keys, checks the wrapped selection, then
 * selects the first item, whose target 31 exits.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MainMenuTest extends GameTest {

    @Test
    public void menuListsItsItemsMovesAndExits() throws Exception {
        Townsmen4 game = start();
        assertEquals(0, Townsmen4.findMenuItem(6, 166));
        assertEquals(2, Townsmen4.findMenuItem(6, 271));

        press(-2);
        assertEquals(1, Townsmen4.selection);
        press(50);
        press(50);
        // Up from the first item goes round to the last
        assertEquals(3, Townsmen4.selection);
        press(56);
        // Key 56 moves down from the last item, so with four items (3 + 1) % 4 = 0.
        assertEquals(0, Townsmen4.selection);

        press(-5);
        waitFor(() -> ended(game));
    }
}

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuItemsTest extends GameTest {

    @Test
    public void descriptorItemsStandInTheMenuAndOpenTheirLinks() throws Exception {
        Townsmen4 game = start();
        // The item with a priority at that place, the other last
        assertArrayEquals(new int[] { 166, 272, 271, 273 }, menuTexts());

        press(-1);
        press(53);
        assertEquals("http://help.example.com/", lastUrl());
        // The platform did not take the request, so the game goes on
        assertFalse(ended(game));
        assertEquals(6, Townsmen4.currentScreen);
    }
}

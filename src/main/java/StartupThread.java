/**
 * Loads the next screen in the background and then makes it current.
 */
class StartupThread extends Thread {

    private final Townsmen4 game;

    StartupThread(Townsmen4 game) {
        this.game = game;
    }

    /**
     * Data loads before the screen is entered. lastKey is then cleared so that a key pressed
     * during loading is not applied to the new screen.
     */
    public void run() {
        Townsmen4.loadData(game, game.pendingData);
        Townsmen4.enterScreen(game, game.nextScreen);
        Townsmen4.lastKey = 0;
        // A value of -1 means nothing is pending; each pending value is used once and then reset.
        if (game.pendingSelection != -1) {
            Townsmen4.selection = game.pendingSelection;
            game.pendingSelection = -1;
        }

        if (game.pendingOffset != -1) {
            game.offset = game.pendingOffset;
            game.pendingOffset = -1;
        }

        // Screen 31 is entered but never made the current screen here.
        if (game.nextScreen != 31) {
            Townsmen4.currentScreen = game.nextScreen;
        }
    }

}

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas object. Handles key input and repaints menu or canvas
 */
public class MainCanvas extends Canvas implements Runnable {

    // System classes

    /** Game framework instance. This is used for updating and repainting game. */
    static Townsmen4 game;

    /** The main loop runs while this is true */
    public boolean running = true;

    /** If this variable is false, screen contents are not repainted or updated */
    public boolean ticking = true;

    /** "More games" menu instance for this game */
    static MoreGamesMenu moreGames = null;

    /** Set when the screen became landscape while running; key input is ignored */
    static boolean blocked = false;

    /** Set when the screen is landscape at startup; any key quits the program */
    static boolean exiting = false;

    /** Message lines shown for a landscape screen */
    static String[] pauseLines = null;

    /** Time when last frame was repainted. This is used to calculate delay before next tick. */
    private long lastFrameTime;

    /**
     * Sets up the full-screen canvas for the game.
     */
    public MainCanvas(Townsmen4 game, int width, int height) {
        setFullScreenMode(true);

        // Set game framework instance
        this.game = game;

        // Get size of the screen
        Townsmen4.screenWidth = getWidth();
        Townsmen4.screenHeight = getHeight();

        game.initScreen();

        // Check screen size
        checkSize(Townsmen4.screenWidth, Townsmen4.screenHeight, true);

        // Set default viewport size
        Townsmen4.viewWidth = Townsmen4.screenWidth;
        Townsmen4.viewHeight = Townsmen4.screenHeight;
    }

    /**
     * Draws canvas or menu to the screen
     */
    public void paint(Graphics g) {
         if (Townsmen4.currentScreen == 29 && moreGames != null) {
            moreGames.paintMenu(g);
        } else {
            game.paintScreen(g);
        }
    }

    /**
     * Key pressed event is forwarded to Townsmen4 class
     */
    protected void keyPressed(int keyCode) {
        // Keys are ignored while blocked; while exiting any key quits
        if (blocked) return;

        if (exiting) {
            game.destroyApp(false);
            return;
        }

        game.keyRepeat = false;
        // Try to perform the key event
        game.keyDown(keyCode);
    }

    /**
     * Key repeated event is forwarded to Townsmen4 class
     */
    protected void keyRepeated(int keyCode) {
        // Keys are ignored while blocked or exiting
        if (blocked || exiting) return;

        // Skip some key events
        if (keyCode == -5 || keyCode == -6 || keyCode == -7 || keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_STAR) {
            return;
        }

        game.keyRepeat = true;
        // Try to perform the key event
        game.keyDown(keyCode);
    }

    /**
     * Key released event is forwarded to Townsmen4 class
     */
    protected void keyReleased(int keyCode) {
        // Keys are ignored while blocked; while exiting any key quits
        if (blocked) return;

        if (exiting) {
            game.destroyApp(false);
            return;
        }

        // Try to perform the key event
        game.keyUp(keyCode);
    }

    /**
     * This is the main loop of the game
     */
    public void run() {
        while (running) {
            if (ticking) {
                // perform a game tick
                game.tick();

                // Repaint canvas & flushes all graphics to the screen
                repaint();
                try {
                    serviceRepaints();
                } catch (Exception e) {
                }
            }

            // Calculate how long the frame took to draw
            long delay = System.currentTimeMillis() - lastFrameTime;
            if (delay < 100) {
                // Attempt to adjust to 10 frames in second
                try {
                    Thread.sleep(100 - delay);
                } catch (Exception e) {
                }
            }

            lastFrameTime = System.currentTimeMillis();
        }
    }

    /**
     * Hides notify event is forwarded to Townsmen4 class
     */
    public void hideNotify() {
        game.pauseApp();
    }

    public void showNotify() {
    }

    /**
     * Size changed event: checks the new screen size
     */
    protected void sizeChanged(int w, int h) {
        checkSize(w, h, false);
    }

    /**
     * Used to check if current screen sizes are OK.
     */
    static void checkSize(int width, int height, boolean check) {
        // Landscape screen?
        if (width > height) {
            if (check) {
                exiting = true;
            } else if (!exiting) {
                blocked = true;
            }

            // Get text
            if (pauseLines == null) {
                String pauseText;
                if (exiting) {
                    pauseText = Townsmen4.getText(270);
                } else {
                    pauseText = Townsmen4.getText(269);
                }
                if (!pauseText.equals("")) {
                    pauseLines = Townsmen4.wrapText(pauseText, Townsmen4.font, Townsmen4.screenWidth - 10, 0);
                }
            }
            if (pauseLines != null) game.pauseApp();
        } else {
            if (!exiting) {
                blocked = false;
            }
        }
    }
}

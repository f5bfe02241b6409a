import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends Canvas implements Runnable {

    private Townsmen4 game;

    private String cipherKey = encodedStrings[0];

    private int imageX;
    private int imageY;

    private Image splash;

    private static final String[] encodedStrings = {
            decode(toChars("K\bh")), decode(toChars("L\nlZ"))
    };

    public SplashCanvas(Townsmen4 midlet) {
        // Enable full screen mode
        setFullScreenMode(true);

        // Set game reference to actual game
        game = midlet;

        // Calculate the centre of the screen
        imageX = (getWidth() / 2);
        imageY = (getHeight() / 2);

        // Read image
        splash = loadSplash();

        // Start the thread that waits and then continues to the game
        new Thread(this).start();

        Display.getDisplay(game).setCurrent(this);
    }

    protected void paint(Graphics g) {
        // Draw black rectangle as background
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());

        // Draw splash if loaded
        if (splash != null) {
            g.drawImage(splash, imageX, imageY, Graphics.VCENTER | Graphics.HCENTER);
        } else {
            // Splash not found, quit from application
            exitGame();
        }
    }

    // Deciphers the splash image
    private Image loadSplash() {
        Image res = null;
        try {
            byte[] imageData = game.splashData;

            byte[] decoded = new byte[imageData.length];
            for (int i = 0; i < decoded.length; i++) {
                byte a = (byte) ( ~imageData[i] - digitValue(cipherKey.charAt(1)));
                if (i % digitValue(cipherKey.charAt(0)) == digitValue(cipherKey.charAt(2))) a++;
                decoded[i] = a;
            }
            res = Image.createImage(decoded, 0, decoded.length);
        } catch (Exception e) {
            // Something went wrong, quit from application
            exitGame();
        }
        return res;
    }

    private int digitValue(char digit) {
        return Integer.parseInt(String.valueOf(digit));
    }

    // Quits the application
    private void exitGame() {
        game.notifyDestroyed();
    }

    public void run() {
        // Sleep
        try {
            Thread.sleep(Long.parseLong(encodedStrings[1]));
            game.createCanvas();
            game.startCanvas();
        } catch (Exception e) {
            // Something went wrong
            exitGame();
        }
    }

    private static char[] toChars(String s) {
        char[] t = s.toCharArray();
        if (t.length < 2) {
            t[0] = (char) (t[0] ^ '!');
        }
        return t;
    }

    private static String decode(char[] s) {
        for (int i = 0, length = s.length; i < length; i++) {
            s[i] = (char) (s[i] ^ ((i % 5 == 0) ? '~' : (i % 5 == 1) ? ':' : (i % 5 == 2) ? '\\' : (i % 5 == 3) ? 'j' : '!'));
        }
        return new String(s);
    }

}

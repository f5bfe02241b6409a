import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet. Starts the splash, then the main canvas, and runs the menus.
 */
public class Townsmen4 extends MIDlet {

    /** Size of the screen and of the view */
    static int screenWidth, screenHeight, viewWidth, viewHeight;

    /** Screen (menu id, 29 for "More games") shown now */
    static int currentScreen = 0;

    /** Last key pressed, 0 when it has been handled */
    static int lastKey = 0;

    /** Selected item of the current menu */
    static int selection = 0;

    /** Font for all texts */
    static Font font;

    /** Menus, 4 ints an item: text id, target, type, icon */
    static int[][] menus = new int[7][];

    /** The game's texts by id */
    private static Hashtable texts = null;

    /** Ciphered splash image (a blank placeholder) */
    byte[] splashData = {
            116, -83, -81, -74, -15, -13, -29, -13, -3, -2, -3, -16, -76, -75, -70, -85, -3, -3, -3, -66, -3, -3, -3, -35,
            -10, -3, -3, -3, -3, 119, 7, -36, -91, -3, -2, -3, -34, -76, -71, -67, -87, -123, 35, -102, -106, 93, -19, -51,
            113, -28, -51, -109, 61, 85, -3, 90, -9, 113, -29, -50, -109, 61, 85, -4, 59, 48, -3, -3, 2, 30, -3, -64,
            -50, 56, -43, 80, -3, -3, -3, -2, -76, -72, -81, -71, 80, -69, -99, 123
    };

    boolean keyRepeat = false;
    boolean locked = false;
    boolean unsupported = false;
    int offset = 0;

    /** Screen that the StartupThread enters next, and the data it loads first (1: the menus) */
    int nextScreen = 0;
    int pendingData = 0;
    int pendingSelection = -1;
    int pendingOffset = -1;

    MainCanvas canvas = null;
    private boolean started = false;

    protected void startApp() {
        if (!started) {
            started = true;
            new SplashCanvas(this);
        }
    }

    protected void pauseApp() {
        // Nothing in these screens needs pausing
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) canvas.running = false;
        notifyDestroyed();
    }

    /** Builds the main canvas */
    void createCanvas() {
        canvas = new MainCanvas(this, screenWidth, screenHeight);
    }

    /** Shows the main canvas, starts its loop and loads the main menu */
    void startCanvas() {
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
        enter(6, 1);
    }

    /** Enters a screen in the background, after loading the data */
    private void enter(int screen, int data) {
        nextScreen = screen;
        pendingData = data;
        locked = true;
        new StartupThread(this).start();
    }

    void initScreen() {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    static void loadData(Townsmen4 game, int data) {
        if (data == 1) {
            menus[6] = new int[] { 166, 31, 1, -1 };
            MainCanvas.moreGames = new MoreGamesMenu(game);
            MenuItems.init(game);
        }
    }

    static void enterScreen(Townsmen4 game, int screen) {
        if (screen == 29) {
            MainCanvas.moreGames.start();
        } else if (screen == 31) {
            game.destroyApp(true);
        } else {
            game.openMenu(screen);
        }
        game.locked = false;
    }

    /** Returns the game's text for the id, "" when there is none */
    static String getText(int id) {
        if (texts == null) {
            texts = new Hashtable();
            try {
                InputStream in = Townsmen4.class.getResourceAsStream("/texts.txt");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) != -1) {
                    bytes.write(b);
                }
                in.close();
                String all = new String(bytes.toByteArray(), "UTF-8");
                int start = 0;
                while (start < all.length()) {
                    int end = all.indexOf('\n', start);
                    if (end == -1) end = all.length();
                    int eq = all.indexOf('=', start);
                    if (eq != -1 && eq < end) texts.put(all.substring(start, eq), all.substring(eq + 1, end));
                    start = end + 1;
                }
            } catch (Exception e) {
            }
        }
        String text = (String) texts.get(String.valueOf(id));
        return text == null ? "" : text;
    }

    /** Breaks the text from index start at spaces into lines no wider than width */
    static String[] wrapText(String text, Font font, int width, int start) {
        Vector lines = new Vector();
        String line = "";
        int pos = start;
        while (pos < text.length()) {
            int space = text.indexOf(' ', pos);
            if (space == -1) space = text.length();
            String word = text.substring(pos, space);
            String longer = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && font.stringWidth(longer) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = longer;
            }
            pos = space + 1;
        }
        if (line.length() > 0) lines.addElement(line);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /** Inserts an item into a menu at the position pos */
    static void addMenuItem(int menu, int pos, int text, int target, int type, int icon) {
        int[] old = menus[menu];
        int[] items = new int[old.length + 4];
        System.arraycopy(old, 0, items, 0, pos * 4);
        items[pos * 4] = text;
        items[pos * 4 + 1] = target;
        items[pos * 4 + 2] = type;
        items[pos * 4 + 3] = icon;
        System.arraycopy(old, pos * 4, items, pos * 4 + 4, old.length - pos * 4);
        menus[menu] = items;
    }

    /** Returns the position of the item with the text in a menu, -1 if there is none */
    static int findMenuItem(int menu, int text) {
        for (int i = 0; i < menus[menu].length / 4; i++) {
            if (menus[menu][i * 4] == text) return i;
        }
        return -1;
    }

    void openMenu(int menu) {
        selection = 0;
        currentScreen = menu;
    }

    void keyDown(int keyCode) {
        lastKey = keyCode;
    }

    void keyUp(int keyCode) {
        // Nothing here acts on release
    }

    void tick() {
        if (locked) return;

        if (currentScreen == 29) {
            MainCanvas.moreGames.update();
        } else if (menus[currentScreen] != null) {
            int[] menu = menus[currentScreen];
            int count = menu.length / 4;
            if (lastKey == -1 || lastKey == Canvas.KEY_NUM2) {
                selection = (selection + count - 1) % count;
            } else if (lastKey == -2 || lastKey == Canvas.KEY_NUM8) {
                selection = (selection + 1) % count;
            } else if (lastKey == -5 || lastKey == Canvas.KEY_NUM5 || lastKey == -6) {
                int target = menu[selection * 4 + 1];
                if (menu[selection * 4 + 2] == 1) {
                    enter(target, 0);
                } else if (target == 204) {
                    MenuItems.openLink(MenuItems.getLink(menu[selection * 4 + 3]));
                }
            }
        }
        lastKey = 0;
    }

    void paintScreen(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setFont(font);
        g.setColor(0xFFFFFF);
        int lineHeight = font.getHeight() + 4;

        if (MainCanvas.blocked || MainCanvas.exiting) {
            if (MainCanvas.pauseLines != null) {
                for (int i = 0; i < MainCanvas.pauseLines.length; i++) {
                    g.drawString(MainCanvas.pauseLines[i], screenWidth / 2, 10 + i * lineHeight, Graphics.TOP | Graphics.HCENTER);
                }
            }
        } else if (menus[currentScreen] != null) {
            int[] menu = menus[currentScreen];
            for (int i = 0; i < menu.length / 4; i++) {
                int y = 10 + i * lineHeight;
                if (i == selection) {
                    g.setColor(0x4060C0);
                    g.fillRect(0, y - 2, screenWidth, lineHeight);
                    g.setColor(0xFFFFFF);
                }
                int icon = menu[i * 4 + 3];
                Image image = icon != -1 && (icon & 0xff00) == 0xff00 ? MenuItems.getIcon(icon & 0xff) : null;
                if (image != null) g.drawImage(image, 4, y, Graphics.TOP | Graphics.LEFT);
                g.drawString(getText(menu[i * 4]), screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }
}

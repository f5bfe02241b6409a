/*
 * Reads the "more games" settings resource as UTF-8 name=value lines. When the settings load, it
 * adds an entry to menu 6 and derives the entry count, six colors and two link flags from them.
 * The constructor runs read and then apply. start then either selects the first entry, or opens
 * the link and returns to menu 6 when there are no entries. While the menu is shown, update acts
 * on Townsmen4.lastKey: arrows move between entries through selectGame, which lays out the screen
 * and sets linkUrl, and the left softkey opens the link or first shows a confirmation overlay.
 * paintMenu draws from the fields that selectGame and showOverlay set.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MoreGamesMenu {

    /**
     * True only when read succeeded; apply runs, and start calls selectGame, only in that case.
     */
    public boolean loaded = false;

    private Townsmen4 game = null;

    /**
     * When set, the visit key can show the exit confirmation overlay first, and openUrl destroys
     * the app even if platformRequest returns false.
     */
    private boolean forceQuit = false;

    /**
     * Holds every key read from the settings resource. A later line with the same key replaces the
     * earlier value.
     */
    private Hashtable props = null;
    /**
     * Six colors: 0 and 1 are the game background and text, 2 and 3 the operator background and
     * text, and 4 and 5 the operator background and text used when platform requests are off.
     */
    private int[] colors = null;
    /**
     * Consecutively numbered games from 1 upward, plus one for an operator entry; stays 0 when
     * moregames.url is set.
     */
    private int gameCount = 0;

    /**
     * Zero-based, while the settings keys number from 1, so every lookup uses selectedIndex + 1.
     */
    private int selectedIndex = 0;

    private String linkUrl = null;

    /**
     * A strip of six equal-width frames. paintNavigation shows frame 0 as visit, 1 as back, 4 as
     * the right arrow and 5 as the left arrow by shifting the image under a clip.
     */
    private Image softkeyIcons = null;
    private Image gameIcon = null;
    private int softkeyWidth = 0;
    private int softkeyHeight = 0;
    /**
     * itemWidth is the side column width, equal to softkeyWidth. descTop and descY are the top and
     * the height of the description area.
     */
    private int itemWidth = 0;
    private int descTop = 0;
    private int textWidth = 0;
    private int descY = 0;
    private String[] descLines = null;
    /**
     * Nonzero only while the overlay is shown.
     */
    private int scrollW = 0;
    private int scrollH = 0;
    /**
     * A non-null value means the overlay is active, which changes both painting and key handling.
     */
    private String[] overlayLines = null;

    /**
     * Defaults to true; only moregames.device.platformrequest with a value other than "true" turns
     * it off.
     */
    private boolean canRequestPlatform = true;

    /**
     * Creates and initializes the menu
     */
    public MoreGamesMenu(Townsmen4 townsmen) {
        game = townsmen;
        props = new Hashtable();

        // apply reads props, so it needs read first. If read fails, no menu item is added and
        // colors stays null.
        loaded = read();
        if (loaded) apply();
    }

    /**
     * Sets up the settings
     */
    private void apply() {
        // Set up menu item
        int itemPos = Townsmen4.findMenuItem(6, 166);
        // When item 166 is not in menu 6, the last position is used instead. For example, a length
        // of 20 gives itemPos 4, so the new item is inserted at 5, at the end.
        if (itemPos == -1) {
            itemPos = Townsmen4.menus[6].length / 4 - 1;
        }

        // The new entry leads to screen 29, the screen id for which MainCanvas.paint draws this
        // menu.
        Townsmen4.addMenuItem(6, itemPos + 1, 271, 29, 1, -1);

        // Does the menu contain own link, or do we have locally stored games?
        if (!props.containsKey("moregames.url")) {
            // Counting stops at the first gap: game.1, game.2 and game.4 give two games.
            int i = 1;
            while (props.containsKey("moregames.game." + i + ".name")) {
                gameCount++;
                i++;
            }
            if (props.containsKey("moregames.operator.name")) {
                gameCount++;
            }
        }

        // Get colors
        colors = new int[6];

        if (props.containsKey("moregames.color.game.bg")) {
            // Colors are hex digits without a prefix, so "FF8800" gives 0xFF8800. A malformed
            // value throws out of apply and out of the constructor.
            colors[0] = Integer.parseInt((String) props.get("moregames.color.game.bg"), 16);
        } else {
            colors[0] = 0x000000;
        }

        if (props.containsKey("moregames.color.game.desc")) {
            colors[1] = Integer.parseInt((String) props.get("moregames.color.game.desc"), 16);
        } else {
            colors[1] = 0xFFFFFF;
        }

        if (props.containsKey("moregames.color.operator.bg")) {
            colors[2] = Integer.parseInt((String) props.get("moregames.color.operator.bg"), 16);
        } else {
            colors[2] = 0x000000;
        }

        if (props.containsKey("moregames.color.operator.desc")) {
            colors[3] = Integer.parseInt((String) props.get("moregames.color.operator.desc"), 16);
        } else {
            colors[3] = 0xFFFFFF;
        }

        if (props.containsKey("moregames.color.na.bg")) {
            colors[4] = Integer.parseInt((String) props.get("moregames.color.na.bg"), 16);
        } else {
            colors[4] = 0xFF0000;
        }

        if (props.containsKey("moregames.color.na.desc")) {
            colors[5] = Integer.parseInt((String) props.get("moregames.color.na.desc"), 16);
        } else {
            colors[5] = 0xFFFFFF;
        }

        // Do we have to quit the game after linking?
        if (props.containsKey("moregames.force.quit")) {
            // Only the exact text "true" enables it; any other value disables it, and an absent
            // key leaves it false.
            if (((String)props.get("moregames.force.quit")).equals("true")) {
                forceQuit = true;
            } else {
                forceQuit = false;
            }
        }

        // Can we start the link through platformRequest()?
        if (props.containsKey("moregames.device.platformrequest")) {
            // Same rule as force quit: only the exact text "true" keeps platform requests on.
            if (((String)props.get("moregames.device.platformrequest")).equals("true")) {
                canRequestPlatform = true;
            } else {
                canRequestPlatform = false;
            }
        }
    }

    /**
     * Reads the settings resource and loads settings
     */
    private boolean read() {
        
        String descriptorPath = "/mg/moregames.txt";

        try {
            StringBuffer sb = new StringBuffer();
            // A missing resource ends in the catch below, so the method returns false.
            DataInputStream in = new DataInputStream(getClass().getResourceAsStream(descriptorPath));
            // An empty resource also counts as not loaded.
            if (in.available() > 0) {
                int c;
                // Decodes one UTF-8 sequence per call and stores each result as a single char.
                while ((c = readChar(in)) != -1) {
                    sb.append((char)c);
                }
                in.close();
                parse(sb.toString());

                // Does the key exist in JAD?
                String keyExists = (String) props.get("moregames.url.jad.key");
                // When moregames.url.jad.key is present, the menu is enabled only if the
                // application descriptor defines the property it names.
                if (keyExists != null) {
                    // Only enabled when the application descriptor defines the named property
                    if (game.getAppProperty(keyExists) != null ) {
                        return true;
                    } else {
                        return false;
                    }
                 } else {
                    return true;
                 }
            } else {
                in.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads a single UTF-8 character
     */
    private int readChar(InputStream in) {
        // Stays -1 if the stream ends before a complete character.
        int result = -1;
        boolean done = false;

        try {
            int remaining = 0;
            int value = 0;
            int b;
            while (!done && (b = in.read()) != -1) {
                // A continuation byte (10xxxxxx) adds its six bits at position remaining * 6. For
                // example, C3 A9: C3 sets remaining to 1 and value to 0xC0, then A9 adds 0x29 to
                // give 0xE9.
                if (remaining > 0 && ((b & 0xC0) == 0x80)) {
                    remaining--;
                    value = value | ((b & 0x3F) << (remaining * 6));
                    if (remaining == 0) {
                        result = value;
                        done = true;
                    }
                } else {
                    // Any byte that is not an expected continuation restarts decoding. Stray
                    // continuation bytes and lead bytes such as 0xF8 produce no character and are
                    // skipped.
                    value = 0;
                    remaining = 0;
                    if ((b & 0x80) == 0) {
                        result = b;
                        done = true;
                    } else if ((b & 0xE0) == 0xC0) {
                        remaining = 1;
                        value = ((b & 0x1F) << 6);
                    } else if ((b & 0xF0) == 0xE0) {
                        remaining = 2;
                        value = (b & 0x0F) << 12;
                    } else if ((b & 0xF8) == 0xF0) {
                        remaining = 3;
                        value = (b & 0x07) << 18;
                    }
                }
            }
        } catch (Exception e) {}
        return result;
    }

    /**
     * Parses name=value lines separated by CR LF
     */
    private void parse(String str) {
        int propStart = 0;
        int propNameEnd;
        int propEnd;
        StringBuffer propName = new StringBuffer();
        StringBuffer propValue = new StringBuffer();
        // Appending a final CR LF makes the last line end in a CR, so the loop finds it.
        if (!str.endsWith("\r\n")) str = str + "\r\n";
        while ((propEnd = str.indexOf('\r', propStart)) != -1) {
            // The first '=' is searched from the start of the line. If it lies past this line's
            // CR, the line has no pair.
            propNameEnd = str.indexOf('=', propStart);
            // Lines without a name=value pair are skipped
            if (propNameEnd == -1 || propNameEnd > propEnd) {
                // Adding 2 skips the CR and the LF that is expected to follow it.
                propStart = propEnd + 2;
                continue;
            }
            // The name is the text before the first '=' and the value is the rest, so "a=b=c"
            // stores key a with value "b=c". The post-increment moves past the '='.
            propName.append(str.substring(propStart, propNameEnd++));
            propValue.append(str.substring(propNameEnd, propEnd));
            props.put(propName.toString(), propValue.toString());
            propName = new StringBuffer();
            propValue = new StringBuffer();
            propStart = propEnd + 2;
        }
    }

    /**
     * Paints the menu
     */
    public boolean paintMenu(Graphics g) {
        
        // In the unsupported state, a centered message is drawn, unless the canvas is blocked or
        // exiting.
        if (game.unsupported) {
            // Display an error message in center of the screen.

            if (!MainCanvas.blocked && !MainCanvas.exiting) {
                // Display black background
                g.setColor(0x000000);
                g.fillRect(0, 0, Townsmen4.screenWidth, Townsmen4.screenHeight);

                String notSupportedMessage = Townsmen4.getText(129) + " '" + Townsmen4.getText(106) + "'";
                g.setColor(0xFFFFFF);
                // Centering subtracts half the text width from half the screen width, and likewise
                // for height.
                g.drawString(notSupportedMessage, (Townsmen4.screenWidth / 2) - (Townsmen4.font.stringWidth(notSupportedMessage) / 2), (Townsmen4.screenHeight / 2) - (Townsmen4.font.getHeight() / 2), Graphics.LEFT | Graphics.TOP);
            }
        } else {
            // Set clipping area and font
            g.setClip(0, 0, Townsmen4.screenWidth, Townsmen4.screenHeight);
            g.setFont(Townsmen4.font);

            // Display overlay panel?
            if (overlayLines != null) {

                // Draw background
                g.setColor(colors[0]);
                g.fillRect(0, 0, Townsmen4.screenWidth, Townsmen4.screenHeight);

                // Draw text
                g.setColor(colors[1]);
                drawLines(g, overlayLines, 0, 0, 0, scrollW, scrollH);
            } else {

                // We have games installed
                if (props.containsKey("moregames.game." + (selectedIndex + 1) + ".name")) {

                    // Draw background
                    g.setColor(colors[0]);
                    g.fillRect(0, 0, Townsmen4.screenWidth, Townsmen4.screenHeight);

                    // Set text color
                    g.setColor(colors[1]);

                    // Draw icon
                    if (gameIcon != null) g.drawImage(gameIcon, (Townsmen4.screenWidth >> 1) - (gameIcon.getWidth() >> 1), 4, Graphics.TOP | Graphics.LEFT);

                } else if (props.containsKey("moregames.operator.name")) {

                    // Draw background
                    if (canRequestPlatform) {
                        // A different color pair marks the operator entry when platform requests
                        // are off.
                        g.setColor(colors[2]);
                    } else {
                        g.setColor(colors[4]);
                    }
                    g.fillRect(0, 0, Townsmen4.screenWidth, Townsmen4.screenHeight);

                    // Set text color
                    if (canRequestPlatform) {
                        g.setColor(colors[3]);
                    } else {
                        g.setColor(colors[5]);
                    }

                    // Draw icon
                    if (gameIcon != null) g.drawImage(gameIcon, Townsmen4.screenWidth - softkeyWidth, Townsmen4.screenHeight - softkeyHeight - gameIcon.getHeight(), Graphics.TOP | Graphics.RIGHT);
                }
                // The description area starts after the left column, with clip width textWidth and
                // clip height descY.
                drawLines(g, descLines, 0, itemWidth, descTop, textWidth, descY);
            }

            // Draw softkeys
            paintNavigation(g);
        }

        // Always returns false.
        return false;
    }

    /**
     * Paints softkeys to the canvas
     */
    private void paintNavigation(Graphics g) {
        boolean leftKey = false;

        // Set layer color
        g.setColor(colors[1]);

        // Should we display left softkey?
        if (props.containsKey("moregames.game." + (selectedIndex + 1) + ".link") || props.containsKey("moregames.game." + (selectedIndex + 1) + ".link.jad.key")) {
            // The left softkey appears when the selected game has a link, or when no game link
            // exists at this index but the operator has one.
            leftKey = true;
        } else if (!props.containsKey("moregames.game." + (selectedIndex + 1) + ".link") && (props.containsKey("moregames.operator.link") || props.containsKey("moregames.operator.link.jad.key"))) {
            leftKey = true;
        }

        // Don't show left softkey when device does not support platformRequest and no overlay is shown
        if (!canRequestPlatform && overlayLines == null) leftKey = false;

        // The arrows appear only when there are at least two entries and no overlay is shown.
        if (softkeyIcons != null && gameCount > 1 && overlayLines == null) {
            // Left arrow
            g.setClip(0, 0, softkeyWidth, Townsmen4.screenHeight);
            // Shifting the strip left by five frame widths leaves frame 5 inside the clip.
            g.drawImage(softkeyIcons, -(5 * softkeyWidth), (Townsmen4.screenHeight >> 1) - (softkeyHeight >> 1), Graphics.TOP | Graphics.LEFT);

            // Right arrow
            g.setClip(Townsmen4.screenWidth - softkeyWidth, 0, softkeyWidth, Townsmen4.screenHeight);
            g.drawImage(softkeyIcons, Townsmen4.screenWidth - softkeyWidth - (4 * softkeyWidth), (Townsmen4.screenHeight >> 1) - (softkeyHeight >> 1), Graphics.TOP | Graphics.LEFT);
        }

        // Visit link
        if (leftKey) {
            // Text from moregames.text.visit is drawn instead when there are no icons or no
            // resolved link.
            if (softkeyIcons != null && linkUrl != null) {
                g.setClip(0, Townsmen4.screenHeight - softkeyHeight, softkeyWidth, softkeyHeight);
                g.drawImage(softkeyIcons, -(0 * softkeyWidth), Townsmen4.screenHeight - softkeyHeight, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setClip(0, 0, Townsmen4.screenWidth, Townsmen4.screenHeight);
                if (props.containsKey("moregames.text.visit")) {
                    g.drawString((String) props.get("moregames.text.visit"), 0, Townsmen4.screenHeight - softkeyHeight, Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        // Back
        if (softkeyIcons != null) {
            // The image is drawn one frame width left of the clip, so frame 1 shows in the
            // bottom-right corner.
            g.setClip(Townsmen4.screenWidth - softkeyWidth, Townsmen4.screenHeight - softkeyHeight, softkeyWidth, softkeyHeight);
            g.drawImage(softkeyIcons, Townsmen4.screenWidth - softkeyWidth - (1 * softkeyWidth), Townsmen4.screenHeight - softkeyHeight, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setClip(0, 0, Townsmen4.screenWidth, Townsmen4.screenHeight);
            if (props.containsKey("moregames.text.back")) {
                g.drawString((String) props.get("moregames.text.back"), Townsmen4.screenWidth, Townsmen4.screenHeight - softkeyHeight, Graphics.TOP | Graphics.RIGHT);
            }
        }
    }

    /**
     * Draws several lines of text to the screen
     */
    public void drawLines(Graphics g, String[] lines, int offset, int startX, int startY, int clipWidth, int endY) {
        if (lines == null) return;
        int lineHeight = Townsmen4.font.getHeight();
        int totalH = lines.length * lineHeight;
        int numLines = lines.length;
        if (lineHeight * numLines > totalH) numLines+=2;
        // offset scrolls in pixels. With line height 12 and offset 30, drawing starts at row 2,
        // shifted up 6 pixels. Each call here passes 0.
        int ypos = startY - offset % lineHeight;
        int startRow = offset / lineHeight % numLines;

        // The last clip argument is a height, so endY acts as the area height.
        g.setClip(startX, startY, clipWidth, endY);

        for (int row = 0; row < numLines; row++) {
            if (startRow < lines.length) {
                // Lines are centered on the screen middle, whatever startX is.
                g.drawString(lines[startRow], Townsmen4.screenWidth / 2, ypos, Graphics.TOP | Graphics.HCENTER);
            }
            ypos += lineHeight;
            startRow++;
            if (startRow >= numLines) {
                startRow = 0;
            }
        }
    }

    /**
     * Selects new menu item
     */
    public boolean selectGame(int index) {
        // Load icons & set up screen view
        if (softkeyIcons == null) {
            // The icons load once; the strip width divided by six gives each frame, so 96 pixels
            // gives 16.
            try {
                softkeyIcons = Image.createImage("/mg/softkeyicons.png");
                softkeyWidth = softkeyIcons.getWidth() / 6;
                softkeyHeight = softkeyIcons.getHeight();
            } catch (Exception e) {
                softkeyIcons = null;
            }
        }
        if (softkeyIcons == null) {
            // Without icons, the softkey areas fall back to squares of the font height.
            softkeyWidth = softkeyHeight = Townsmen4.font.getHeight();
        }

        itemWidth = softkeyWidth;
        // For example, a 176-pixel screen with 16-pixel columns gives 144, and the text wraps at
        // 124.
        textWidth = Townsmen4.screenWidth - (2 * itemWidth);

        descTop = 4;
        descY = Townsmen4.screenHeight - (descTop + softkeyHeight);

        // Set description text
        String desc = "";
        if (props.containsKey("moregames.game." + (index + 1) + ".name")) {
            // There is a game available at this index
            desc = (String) props.get("moregames.game." + (index + 1) + ".desc");

            // Load game icon
            try {
                // Icons are named by the 1-based number, such as game1.png. A loaded icon pushes
                // the description below it.
                gameIcon = Image.createImage("/mg/game" + (index + 1) + ".png");
                descTop = gameIcon.getHeight() + 8;
                descY = Townsmen4.screenHeight - (descTop + softkeyHeight);
            } catch (Exception e) {
                gameIcon = null;
            }

            // Set link URL
            linkUrl = (String) props.get("moregames.game." + (index + 1) + ".link");
            // The .link.jad.key variant replaces the direct link with the descriptor property it
            // names; this is null when that property is absent.
            if (props.containsKey("moregames.game." + (index + 1) + ".link.jad.key")) {
                linkUrl = (String) props.get("moregames.game." + (index + 1) + ".link.jad.key");
                linkUrl = game.getAppProperty(linkUrl);
            }

        } else if (props.containsKey("moregames.operator.name")) {
            // Operator game is available at this index

            // Set description text
            if (!canRequestPlatform) {
                // When platform requests are off, the moregames.text.jarsize1 text is shown
                // instead of the operator description.
                desc = (String) props.get("moregames.text.jarsize1");
            } else {
                desc = (String) props.get("moregames.operator.desc");
            }

            // Load game icon
            try {
                gameIcon = Image.createImage("/mg/operator.png");
                // The operator icon is drawn at the bottom, so its height shrinks the area while
                // descTop stays at 4.
                descY = Townsmen4.screenHeight - (descTop + softkeyHeight + gameIcon.getHeight());
            } catch (Exception e) {
                gameIcon = null;
            }

            // Set link URL
            linkUrl = (String) props.get("moregames.operator.link");
            if (props.containsKey("moregames.operator.link.jad.key")) {
                linkUrl = (String) props.get("moregames.operator.link.jad.key");
                linkUrl = game.getAppProperty(linkUrl);
            }
        }
        // A null description leaves descLines null, and drawLines then draws nothing.
        descLines = (desc != null) ? Townsmen4.wrapText(desc, Townsmen4.font, textWidth - 20, 0) : null;

        // Nothing wrong
        return false;
    }

    /**
     * Updates the menu
     */
    public boolean update() {
        // While the game is locked, no keys are handled and true is returned.
        if (game.locked) return true;

        // Navigation only when no overlay is displayed
        if (overlayLines == null) {
            // KEY_NUM4 or key code -3 moves back, wrapping from 0 to the last entry.
            if (Townsmen4.lastKey == Canvas.KEY_NUM4 || Townsmen4.lastKey == -3) {

                // Try selecting previous game
                if (selectedIndex > 0) {
                    selectedIndex--;
                } else {
                    selectedIndex = gameCount - 1;
                }

                // Select the game
                selectGame(selectedIndex);
            }

            // KEY_NUM6 or key code -4 moves forward, wrapping from the last entry to 0.
            if (Townsmen4.lastKey == Canvas.KEY_NUM6 || Townsmen4.lastKey == -4) {

                // Try selecting next game
                if (selectedIndex < (gameCount - 1)) {
                    selectedIndex++;
                } else {
                    selectedIndex = 0;
                }

                // Select the game
                selectGame(selectedIndex);
            }

            // Back softkey pressed?
            if (Townsmen4.lastKey == -7) {
                // Free up resources
                gameIcon = null;
                // Clearing the icons makes the next selectGame load them again.
                softkeyIcons = null;
                selectedIndex = 0;

                // Back to previous menu
                game.openMenu(6);
            }

            // Visit link
            if (Townsmen4.lastKey == -6) {
                // Nothing happens on key code -6 unless selectGame resolved a link.
                if (linkUrl != null) {
                    // The exit confirmation appears only with force quit on, platform requests
                    // allowed and an exit text defined; otherwise the link opens directly.
                    if (forceQuit && overlayLines == null && canRequestPlatform && props.containsKey("moregames.text.exitapp")) {
                        showOverlay((String) props.get("moregames.text.exitapp"));
                    } else {
                        openLink();
                    }
                }
            }
        } else {
            // While the overlay is shown, -7 closes it and -6 confirms, but confirming opens the
            // link only when platform requests are allowed.
            if (Townsmen4.lastKey == -7) {

                // Close dialog
                hideOverlay();
            }

            if (Townsmen4.lastKey == -6 && canRequestPlatform) {
                openLink();
            }
        }

        return false;
    }

    /**
     * Attempts to open link
     */
    private void openLink() {
        // Passing null keeps linkUrl as it is, unless moregames.url is set.
        openUrl(null);
    }

    /**
     * Attempts to open the specified URL
     */
    public void openUrl(String url) {
        // moregames.url always takes precedence over the selected entry's link, and an explicit
        // url argument takes precedence over both.
        if (props.containsKey("moregames.url")) {
            linkUrl = (String) props.get("moregames.url");
        }

        if (url != null) {
            linkUrl = url;
        }

        try {
            // platformRequest returns true when the MIDlet must exit before the request runs;
            // force quit exits in either case. An exception leaves the menu open.
            if (game.platformRequest(linkUrl) || forceQuit) {
                game.destroyApp(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Start the menu
     */
    public void start() {
        // With no entries, as when moregames.url is set, the link is opened at once and menu 6 is
        // shown again.
        if (gameCount > 0) {
            if (loaded) selectGame(0);
        } else {
            openLink();
            game.openMenu(6);
        }
    }

    /**
     * Displays an overlay panel
     */
    private void showOverlay(String text) {
        scrollW = Townsmen4.screenWidth;
        scrollH = Townsmen4.screenHeight;

        // The overlay uses the full screen, with text wrapped 20 pixels narrower than its width.
        overlayLines = Townsmen4.wrapText(text, Townsmen4.font, scrollW - 20, 0);
    }

    /**
     * Hides the overlay panel
     */
    private void hideOverlay() {
        // Clearing overlayLines returns painting and keys to normal entry navigation.
        scrollH = 0;
        scrollW = 0;
        overlayLines = null;
    }
}

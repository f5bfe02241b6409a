import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Adds menu items from JAR-descriptors
 */
public class MenuItems {

    /** Shared menu items */
    private static Hashtable items;

    /** Number of shared menu items available */
    private static int itemCount = 0;

    /** MIDlet instance */
    private static Townsmen4 midlet = null;

    /**
     * Initializes menu items
     */
    public static void init(Townsmen4 game) {
        if (game == null) return;

        midlet = game;

        // Is loading necessary?
        if (items == null) {
            // Load items
            items = new Hashtable();
            itemCount = loadItems();
        }

        // Place items
        placeItems();
    }

    /**
     * Loads menu items into hashtable. Returns integer with number of items.
     */
    private static int loadItems() {
        // Read 5 items
        int i = 0;
        while (i < 5) {
            String name = getProperty("menu-item-" + i + "-name");
            String link = getProperty("menu-item-" + i + "-link");

            if (name != null && link != null) {
                // Add required properties
                items.put("menu-item-" + i + "-name", name);
                items.put("menu-item-" + i + "-link", link);

                // Get priority
                String prio = getProperty("menu-item-" + i + "-prio");
                if (prio != null) items.put("menu-item-" + i + "-prio", prio);

                // Get icon
                String icon = getProperty("menu-item-" + i + "-icon");
                if (icon != null) {
                    try {
                        Image img = Image.createImage("/" + icon);
                        items.put("menu-item-" + i + "-icon", img);
                    } catch (Exception e) {
                    }
                }
            }
            i++;
        }
        return i;
    }

    /**
     * Adds shared menu items as menu
     */
    private static void placeItems() {
        for (int i = 0; i < itemCount; i++) {
            if (getLink(i) != null) {
                // Should we show icon?
                int icon = i;
                if (hasIcon(i)) {
                    icon = 0xff00 | icon;
                }

                // Add menu item
                if (getPriority(i) != -1) {
                    Townsmen4.addMenuItem(6, getPriority(i), getMenuId(i), 204, 2, icon);
                } else {
                    Townsmen4.addMenuItem(6, Townsmen4.menus[6].length / 4, getMenuId(i), 204, 2, icon);
                }
            }
        }
    }

    /**
     * Returns link for item
     */
    public static String getLink(int id) {
        return (String)items.get("menu-item-" + (id & 0xff) + "-link");
    }

    /**
     * Returns menuID for item
     */
    private static int getMenuId(int i) {
        return Integer.parseInt((String)items.get("menu-item-" + i + "-name"));
    }

    /**
     * Returns true if icon exists for item
     */
    private static boolean hasIcon(int i) {
        return items.containsKey("menu-item-" + i + "-icon");
    }

    /**
     * Returns icon for item. If not exist, null is returned.
     */
    public static Image getIcon(int i) {
        if (items.containsKey("menu-item-" + i + "-icon")) {
            return (Image)items.get("menu-item-" + i + "-icon");
        } else {
            return null;
        }
    }

    /**
     * Returns priority for item. If not exist, -1 is returned.
     */
    private static int getPriority(int i) {
        if (items.containsKey("menu-item-" + i + "-prio")) {
            return Integer.parseInt((String)items.get("menu-item-" + i + "-prio"));
        } else {
            return -1;
        }
    }

    /**
     * Returns application property value from JAR descriptor. If the property
     * name is null, empty or "null", null is returned.
     */
    private static String getProperty(String property) {
        if (property == null) return null;
        if (property.equals("") || property.equals("null")) return null;

        try {
            return midlet.getAppProperty(property);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the given link
     */
    public static void openLink(String url) {
        if (url == null) {
            return;
        }

        try {
            if (midlet.platformRequest(url)) {
                midlet.destroyApp(false);
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Shows messages and exception details in a message dialog on the MIDlet's display. setMidlet must
 * run before any alert, because showAlert switches the display through the stored MIDlet. The
 * dialog's ExitListener exits the MIDlet when the result is OK.
 */
package WelraNo;

import javax.microedition.lcdui.Displayable;

public final class AlertHelper {

    private static MobileKpdMidlet midlet;

    public static void setMidlet(MobileKpdMidlet midlet) {
        AlertHelper.midlet = midlet;
    }

    public static void showException(Displayable prev, Exception e) {
        String msg = e.getClass().getName();
        if (msg.length() > 30) {
            // Keeps only the last 30 characters of the class name, so a 40-character name loses
            // its first 10.
            msg = msg.substring(msg.length() - 30);
        }
        showAlert(null, msg, e.getMessage());
    }

    public static void showAlert(Displayable prev, String title, String message) {
        unnamed.MessageDialog msg = new unnamed.MessageDialog(1, title, message);
        msg.addButtonListener(new ExitListener());
        midlet.switchDisplayable(null, msg);
    }
}

/*
 * Holds a payload source with a modified flag, and offers two static helpers: one that drains a
 * byte stream and one that shortens text to fit a pixel width in a given font.
 */
package WelraNo;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Font;

public class Binding {

    private PayloadSource listener;
    private boolean modified;

    public Binding(Object container, PayloadSource listener) {
        super();
        this.listener = listener;
        modified = false;
    }

    public final PayloadSource getListener() {
        return listener;
    }

    public final boolean isModified() {
        return modified;
    }

    public final void setModified(boolean modified) {
        this.modified = modified;
    }

    public static boolean readStream(ByteArrayInputStream dos) {
        
        String czesc = "";
        
        // Loops until available() reports nothing left, so every remaining byte is consumed; the
        // method returns true in every case.
        while (dos.available() > 0) {
            int data=(byte)dos.read();
            byte array[] = new byte[1];
            array[0]=(byte)data;
            czesc += new String(array);
  
        }
        
        return true;
    }

    public Binding() {
    }
    
    /**
     * A null string is measured and returned as "null". Text that is too wide keeps characters
     * while their widths plus the width of "..." stay within the limit. For example, with width
     * 50, "..." at 9 pixels and 8-pixel characters, five characters reach 49 and the sixth would
     * reach 57, so five characters plus "..." are returned.
     */
    public static String truncateToWidth(String str, int width, Font f) {
        if (str == null) {
            str = "null";
        }
        if (f.stringWidth(str) <= width) {
            return  str;
        }
        int fill = f.stringWidth("...");
        char[] ch = str.toCharArray();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < ch.length; ++i) {
            fill += f.charWidth(ch[i]);
            if (fill > width) {
                buf.append("...");
                break;
            } else {
                buf.append(ch[i]);
            }
        }
        return  buf.toString();
    }

}

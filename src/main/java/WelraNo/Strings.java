package WelraNo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * Holds the texts of the current language, read from the resource "/lang/" + code.
 */
public final class Strings {

    private static Hashtable texts = new Hashtable();

    private Strings() {
    }

    /**
     * Returns the text for the key, or the key itself when there is none.
     */
    public static String get(String key) {
        String value = (String) texts.get(key);
        return value != null ? value : key;
    }

    /**
     * Same lookup as get.
     */
    public static String localize(String key) {
        return get(key);
    }

    /**
     * Loads the texts of the language; falls back to en_GB when there is no such file.
     */
    public static void applyLanguage(String code) {
        InputStream in = Strings.class.getResourceAsStream("/lang/" + code);
        if (in == null) {
            in = Strings.class.getResourceAsStream("/lang/en_GB");
        }
        Hashtable table = new Hashtable();
        if (in != null) {
            try {
                Reader reader = new InputStreamReader(in, "UTF-8");
                StringBuffer line = new StringBuffer();
                int c;
                while ((c = reader.read()) != -1) {
                    if (c == '\n') {
                        addLine(table, line.toString());
                        line.setLength(0);
                    } else if (c != '\r') {
                        line.append((char) c);
                    }
                }
                addLine(table, line.toString());
            } catch (IOException e) {
                // Keeps whatever was read so far.
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        texts = table;
    }

    /**
     * Splits a key=value line at the first '='; empty lines are skipped. The two characters \n in
     * a value stand for a line break, which the dialogs show as a new line.
     */
    private static void addLine(Hashtable table, String line) {
        if (line.length() == 0) {
            return;
        }
        int eq = line.indexOf('=');
        if (eq > 0) {
            String value = line.substring(eq + 1);
            int nl;
            while ((nl = value.indexOf("\\n")) >= 0) {
                value = value.substring(0, nl) + '\n' + value.substring(nl + 2);
            }
            table.put(line.substring(0, eq), value);
        }
    }
}

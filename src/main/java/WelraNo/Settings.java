/*
 * Holds the language number, password, password-set flag and stored record id. Changes to the
 * language notify registered listeners through change support under the property name "lang"; the
 * other setters notify no one.
 */
package WelraNo;

public final class Settings {

    int noLanguage = -1;
    /**
     * The default 2 maps to en_GB in languageCode.
     */
    int language = 2;
    /**
     * Stays -1 until the settings are stored; package access lets SettingsStore set it.
     */
    int recordId = -1;

    private String password = "";
    /**
     * Its setter has package access, so only code in this package can change it.
     */
    private boolean passwordSet = false;

    private unnamed.ChangeSupport observer;

    

    public Settings() {
        super();
        observer = new unnamed.ChangeSupport(this);
        
    }

    public final void setLanguage(int language) {
        int old = this.language;
        if (old != language) {
            this.language = language;
            // Fires only when the value actually changes, passing the old and new numbers.
            observer.firePropertyChange("lang", old, language);
        }
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String pass) {
        password = pass;
    }

    public final boolean isPasswordSet() {
        return passwordSet;
    }

    final void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    public final void setObserver(unnamed.PropertyListener listener) {
        observer.addPropertyChangeListener(listener);
    }
}

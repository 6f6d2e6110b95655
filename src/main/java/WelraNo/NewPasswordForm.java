package WelraNo;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class NewPasswordForm extends Form implements CommandListener {
   private Command backCommand;
   private Command saveCommand;
   private final OptionsForm owner;
   private TextField newPassword;
   private TextField repeatPassword;

   public NewPasswordForm(OptionsForm owner) {
      super(Strings.get("Zabezpiecz_haslem"));
      this.owner = owner;
      if (this.newPassword == null) {
         this.newPassword = new TextField(Strings.get("Nowe_haslo"), null, 20, 65538);
      }

      this.append(this.newPassword);
      if (this.repeatPassword == null) {
         this.repeatPassword = new TextField(Strings.get("Powtorz_haslo"), null, 20, 65538);
      }

      this.append(this.repeatPassword);
      this.saveCommand = MobileKpdMidlet.getDefault().getSaveCommand();
      this.backCommand = MobileKpdMidlet.getDefault().getBackCommand();
      this.addCommand(this.saveCommand);
      this.addCommand(this.backCommand);
      this.setCommandListener(this);
   }

   public final void commandAction(Command command, Displayable displayable) {
      MobileKpdMidlet midlet = MobileKpdMidlet.getDefault();
      if (command == this.saveCommand) {
         String password = this.newPassword.getString();
         String repeated = this.repeatPassword.getString();
         if (password.length() != 0 && repeated.length() != 0) {
            if (!password.equals(repeated)) {
               Alert mismatchAlert = new Alert(Strings.get("Rozne_hasla"));
               midlet.switchDisplayable(mismatchAlert, this);
            } else {
               this.owner.getSettings().setPassword(password);

               try {
                  SettingsStore.getInstance().saveSettings(this.owner.getSettings());
                  Alert savedAlert = new Alert(Strings.get("Haslo_zapisane"));
                  midlet.switchDisplayable(savedAlert, this.owner);
               } catch (Exception e) {
                  AlertHelper.showException(null, e);
               }
            }
         } else {
            Alert invalidAlert = new Alert(Strings.get("Bledne_haslo"));
            midlet.switchDisplayable(invalidAlert, this);
         }
      } else if (command == this.backCommand) {
         midlet.switchDisplayable(null, this.owner);
         this.owner.getPasswordGroupItem().setSelectedIndex(0, !this.owner.getPasswordGroupItem().isSelected(0));
      }

   }
}

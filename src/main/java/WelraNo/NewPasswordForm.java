/*
 * Lets the user set a numeric password of up to 20 characters, typed twice in masked fields, for
 * the owner options form. Save checks that both fields are filled and equal. It then writes the
 * password into the owner's settings, stores them through SettingsStore and returns to the owner
 * with a confirmation alert. Otherwise an alert is shown over this form. Back returns to the owner
 * and inverts the first entry of the owner's password group.
 */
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
      this.newPassword = new TextField(Strings.get("Nowe_haslo"), null, 20, TextField.PASSWORD | TextField.NUMERIC);

      this.append(this.newPassword);
      this.repeatPassword = new TextField(Strings.get("Powtorz_haslo"), null, 20, TextField.PASSWORD | TextField.NUMERIC);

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
         // If either field is empty, the invalid-password alert is shown and the two values are
         // never compared.
         if (password.length() != 0 && repeated.length() != 0) {
            if (!password.equals(repeated)) {
               midlet.switchDisplayable(new Alert(Strings.get("Rozne_hasla")), this);
            } else {
               // The password is set on the shared settings object before the save. If
               // saveSettings throws, the exception alert is shown and no confirmation follows.
               this.owner.getSettings().setPassword(password);

               try {
                  SettingsStore.getInstance().saveSettings(this.owner.getSettings());
                  midlet.switchDisplayable(new Alert(Strings.get("Haslo_zapisane")), this.owner);
               } catch (Exception e) {
                  AlertHelper.showException(null, e);
               }
            }
         } else {
            midlet.switchDisplayable(new Alert(Strings.get("Bledne_haslo")), this);
         }
      } else if (command == this.backCommand) {
         midlet.switchDisplayable(null, this.owner);
         // This flips whatever selection the first password entry had.
         this.owner.getPasswordGroupItem().setSelectedIndex(0, !this.owner.getPasswordGroupItem().isSelected(0));
      }

   }
}

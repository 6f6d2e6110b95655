/*
 * Runs one encrypted packet session with a Profile's host and port, keeping the single live thread
 * in a static field. Other threads queue Binding items; each pass of run sends the head item's
 * payload, or a copy of DefaultTables.defaultData when the queue is empty, then reads one reply
 * and passes status bytes to the KeypadScreen listener. Errors on the live thread open a retry
 * dialog.
 */
package WelraNo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import unnamed.DefaultTables;
import unnamed.KeypadScreen;
import unnamed.MessageDialog;
import unnamed.PacketChannel;

public final class ConnectionThread extends Thread {
   private final Profile config;
   /**
    * Replaced by start and cleared by shutdown; showError compares against it to tell whether this
    * thread is still live.
    */
   private static ConnectionThread instance;
   private PacketChannel connection;
   /**
    * Shared by enqueue callers and the run loop, always locked on itself.
    */
   private final Vector queue = new Vector();
   private KeypadScreen listener = null;
   private CharsetTable charTable;
   /**
    * Stamped into byte 0 of each sent packet and refreshed from byte 0 of the greeting and of each
    * reply.
    */
   private byte sequence;
   private boolean connected;
   private boolean polling = true;

   /**
    * Shuts down any earlier instance before replacing it; the new thread is not started here, so
    * the caller starts it.
    */
   public static ConnectionThread start(Profile profile, KeypadScreen screen) {
      if (instance != null) {
         instance.shutdown();
      }

      instance = new ConnectionThread(profile);
      instance.listener = screen;
      return instance;
   }

   public final void shutdown() {
      // Interrupts an idle sleep, which run catches as InterruptedException and leaves without a
      // dialog.
      this.interrupt();
      this.connected = false;
      // Released before the link is closed, so the error that the closing causes is not shown.
      if (this == instance) {
         instance = null;
      }
      this.closeConnection();

   }

   private ConnectionThread(Profile profile) {
      this.config = profile;
   }

   public final void run() {
      try {
         // 24-byte key: the password at offsets 0 and 12, padded with spaces
         byte[] key = new byte[24];

         for(int i = 0; i < key.length; ++i) {
            key[i] = 32;
         }

         byte[] password = this.config.getPassword().getBytes();
         System.arraycopy(password, 0, key, 0, password.length);
         System.arraycopy(password, 0, key, 12, password.length);

         // A port that does not parse as an int ends up in the generic Exception dialog.
         this.connection = new PacketChannel(this.config.getHost(), Integer.parseInt(this.config.getPort()), key);
         this.connection.setEncrypted(true);

         this.connection.setLogging(false);
         byte[] greeting = this.connection.readBytes(16);
         // Byte 0 of the greeting is the sequence, so the server tag below is matched from offset
         // 1.
         this.sequence = greeting[0];
         String reply = new String(greeting);
         this.connected = false;
         if (reply.startsWith("Busy")) {
            this.showError(Strings.get("Serwer_zajety"));
         } else if (reply.startsWith("G_ETHM-1", 1)) {
            this.connected = true;
         } else {
            this.showError(Strings.get("Nieprawidlowy_klucz"));
         }

         if (this.connected) {
            ConnectionTask dialog = new ConnectionTask(this, 5, Strings.get("Tryb_ekonomiczny_komunikacji"), Strings.get("Czy_chcesz_wylaczyc_tryb_ekonomiczny"));
            dialog.addButtonListener(new ConfirmListener(this));
            MobileKpdMidlet.getDefault().switchDisplayable(null, dialog);
         }

         long lastActivity = (new Date()).getTime();

         while(true) {
            if (!this.connected) {
               return;
            }

            long now = (new Date()).getTime();
            Binding pending = null;
            synchronized(this.queue) {
               // The head item is only peeked, so it is sent again on each pass until a reply
               // marks it modified.
               if (this.queue.size() > 0) {
                  pending = (Binding)this.queue.elementAt(0);
                  lastActivity = now;
               }
            }

            byte[] packet;
            if (pending != null) {
               packet = pending.getListener().getPayload();
               packet[0] = this.sequence;
               this.connection.send(packet);
               // Cleared before the reply is read, so only a reply handled in this pass completes
               // the item.
               pending.setModified(false);
            } else {
               // Past 3000 ms without queued work and with polling on, waits up to 20000 ms in 200
               // steps of 100 ms; with polling off no wait happens and the poll goes out at once.
               if (lastActivity + 3000L < now) {
                  lastActivity = now;
                  int waitMillis = 0;
                  if (this.polling) {
                     waitMillis = 20000;
                  }

                  for(int step = 0; step < waitMillis / 100 && this.polling; ++step) {
                     synchronized(this.queue) {
                        // A queued item makes each remaining step skip its sleep, so the wait ends
                        // quickly.
                        if (this.queue.size() > 0) {
                           continue;
                        }
                     }

                     sleep(100L);
                  }
               } else if (this.polling) {
                  sleep(1000L);
               }

               // Copied so stamping the sequence byte never writes into the shared default table.
               packet = new byte[DefaultTables.defaultData.length];
               System.arraycopy(DefaultTables.defaultData, 0, packet, 0, DefaultTables.defaultData.length);
               packet[0] = this.sequence;
               this.connection.send(packet);
            }

            packet = this.connection.readPacket();
            if (packet != null) {
               ByteArrayInputStream stream = new ByteArrayInputStream(packet);
               this.sequence = (byte)stream.read();
               // Replies whose second byte is not 109 are dropped, and continue skips the removal
               // below, so the pending item is resent.
               if ((byte)stream.read() != 109) {
                  stream.close();
                  continue;
               }

               // Type 0 brings 44 status bytes for the screen; types 1 and 2 are read through
               // Binding.readStream only when an item was sent. Both complete the pending item;
               // other types leave it queued.
               switch(stream.read()) {
               case 0:
                  byte[] status = new byte[44];
                  stream.read(status);
                  if (this.listener != null) {
                     this.listener.processPacket(status);
                  }

                  if (pending != null) {
                     pending.setModified(true);
                  }
                  break;
               case 1:
               case 2:
                  if (pending != null) {
                     Binding.readStream(stream);
                     pending.setModified(true);
                  }
                  break;
               default:
                  break;
               }
            }

            if (pending != null && pending.isModified()) {
               synchronized(this.queue) {
                  this.queue.removeElementAt(0);
               }
            }
         }
      } catch (IOException e) {
         this.showError("IOException\n" + e.getMessage());
      } catch (InterruptedException e) {
      } catch (Exception e) {
         this.showError("Exception\n" + e.getMessage());
      } finally {
         this.closeConnection();
      }

   }

   private void closeConnection() {
      if (this.connection != null) {
         this.connection.close();
      }

   }

   private void showError(String message) {
      // A thread that was shut down asks nothing: closing its link is what ends it.
      if (this != instance) {
         return;
      }
      String title = Strings.get("Polaczenie");
      String question = Strings.get("Czy_sprobowac_ponownie");
      Displayable current = MobileKpdMidlet.getDefault().getDisplay().getCurrent();
      MessageDialog dialog = new MessageDialog(5, title, question + "\n" + message);
      dialog.addButtonListener(new ReconnectListener(this, current));
      MobileKpdMidlet.getDefault().switchDisplayable(null, dialog);
   }

   public final void enqueue(Binding binding) {
      synchronized(this.queue) {
         // Null bindings are ignored; duplicates stay and are each sent.
         if (binding != null) {
            this.queue.addElement(binding);
         }

      }
   }

   public final Profile getConfig() {
      return this.config;
   }

   public final void setListener(KeypadScreen screen) {
      this.listener = screen;
   }

   public final CharsetTable getCharTable() {
      // Built once and cached; an unlisted profile type leaves it null, so the choice is made
      // again on the next call. Types 17 and 18, for example, get CharTableExtended.
      if (this.charTable == null) {
         switch(instance.config.getType()) {
         case 1:
            this.charTable = new CharTableSymbolsAlt();
            break;
         case 2:
         case 8:
         case 9:
         case 10:
         case 11:
         case 20:
            this.charTable = new CharTableSymbols();
            break;
         case 3:
         case 4:
            this.charTable = new CyrillicCharset();
            break;
         case 5:
            this.charTable = new SymbolCharset();
            break;
         case 6:
            this.charTable = new SymbolCharMap();
            break;
         case 7:
         case 16:
            this.charTable = new IdentityCharMap();
            break;
         case 12:
         case 13:
         case 14:
         case 19:
         case 21:
            this.charTable = new LatinCharset();
            break;
         case 15:
            this.charTable = new GreekCharset();
            break;
         case 17:
         case 18:
            this.charTable = new CharTableExtended();
            break;
         default:
            this.charTable = null;
         }
      }

      return this.charTable;
   }

   public static ConnectionThread getInstance() {
      return instance;
   }

   final KeypadScreen getListener() {
      return this.listener;
   }

   final void setPolling(boolean polling) {
      // With polling off the idle branch neither waits nor sleeps, so default polls go out back to
      // back.
      this.polling = polling;
   }
}

/*
 * Builds byte frames: getPayload emits a fixed header, a flags byte and len data bytes,
 * zero-padded to 16, and the static packNibbles folds pairs of values into single bytes.
 */
package WelraNo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Builds a 16 byte command frame.
 */
public final class CommandBuilder extends PayloadSource {
    private int flags;
    private byte[] data;
    
    public CommandBuilder(int flags, byte data[], int len) {
        this.flags = flags;
        this.data = data;
        this.len = len;
    }
    
    private int len;
    
    /**
     * Each pair yields (255-a)<<4 plus 15-b, cast to byte; e.g. {1, 2}: 0xFE0 keeps 0xE0, plus 13
     * gives 0xED. With odd len the last byte's low half stays 0, so 3 values give 2 bytes.
     */
    public static byte[] packNibbles(byte src[], int len) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        for(int i = 0; i < len;) {
            byte hilo = (byte)(255 - src[i++] << 4);
            if(i < len) {
                hilo += (byte)(15 - src[i]);
            }
            i++;
            byteArrayOutputStream.write(hilo);
        }
        
        return byteArrayOutputStream.toByteArray();
    }
    
    public final byte[] getPayload() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16);
            byteArrayOutputStream.write(0);
            byteArrayOutputStream.write(77);
            byteArrayOutputStream.write(4);
            byteArrayOutputStream.write(1);
            byteArrayOutputStream.write(len + 2);
            byteArrayOutputStream.write(15);
            
            // With no data bytes to send, a one-element array is ORed into flags instead; the
            // field keeps the merged bits for later calls.
            if(len == 0 && data.length == 1) 
                flags |= data[0];
            
            byteArrayOutputStream.write(flags);
            
            for(int i = 0; i < len; i++) {
                byteArrayOutputStream.write(data[i]);
            }
                        
            int l = byteArrayOutputStream.toByteArray().length;
            if(l < 16)
                byteArrayOutputStream.write(new byte[16 - l]);
            return byteArrayOutputStream.toByteArray();
        } catch(IOException e) {
            AlertHelper.showAlert(null, "IOException", e.getMessage() + "\nCODE:CommandBuilder-1");
        }
        return null;
    }
    
    
}

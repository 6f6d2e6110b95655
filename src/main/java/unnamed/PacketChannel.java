/*
 * Length-framed packet transport over a TCP socket. send copies the data, optionally encrypts it
 * with AesCipher in CBC mode under the shared key, and prefixes a 4-byte length in the configured
 * byte order (big-endian by default). readPacket reads that header byte by byte with decryption
 * switched off, checks the range, then reads the body through readBytes, which retries on read
 * timeouts and decrypts. Byte counters are static, so they total traffic across every channel.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public final class PacketChannel {
	private int port;
	private String host;

	private StreamConnection connection;
	private OutputStream output;
	private InputStream input;

	private byte[] key;

	private boolean encrypted;
	private boolean logging;
	private boolean prefixLength;

	private int timeoutRetries;

	/**
	 * Any value other than 1 is treated as big endian by readPacket and send.
	 */
	private int byteOrder; // 1 is little endian, 2 is big endian

	/**
	 * totalSent counts payload bytes only, while totalReceived also counts the four header bytes,
	 * since each header byte goes through readBytes.
	 */
	private static int totalSent = 0;
	private static int totalReceived = 0;

	public PacketChannel(String host,int port,byte[] key) throws IOException {
		this.port = port;
		this.host = host;
		byteOrder = 2;

		logging = false;
		encrypted = true;
		prefixLength = true;
		timeoutRetries = 10;

		this.key = key; 

		connection = (StreamConnection)Connector.open("socket://" + host + ":" + port);
		output = connection.openOutputStream();
		input = connection.openInputStream();
	}

	/**
	 * Blocks until exactly packetLen bytes arrive, as a single read may return fewer.
	 */
	public final byte[] readBytes(int packetLen) throws IOException {
		int bytesRead=0;
		int numBytes=0;
		byte[] packetData = new byte[packetLen];
		int timeouts = 0;
		do {
			try {
				// A negative count means end of stream; that IOException has a different message
				// and is rethrown at once.
				if((numBytes = input.read(packetData,bytesRead,packetLen - bytesRead)) < 0) {
					throw new IOException("Data Error Reading");
				}
				else {
					timeouts = 0;					// reset on valid Read
					bytesRead += numBytes;
				}
			}
			catch(IOException ioe) {
				if("Read timed out".equals(ioe.getMessage())) {
					timeouts++;
					try { Thread.sleep(1000); } catch (InterruptedException ie) { throw new IOException(ie.getMessage()); }
					System.out.println("Read timed out: TCP.java: " + timeouts);
					// With the default 10 retries, the eleventh consecutive timeout is rethrown;
					// -1 means retry forever, and each timeout waits one second first.
					if( (timeouts > timeoutRetries) && (timeoutRetries != -1) ) {
						throw ioe;
					}
				}
				else {
					throw ioe;
				}
			}
		}while(bytesRead != packetLen);

		totalReceived += packetLen;

		if(encrypted) {
			AesCipher.decryptCbc(packetData,0,packetData.length,key);
		}

		//*** Code to Dump data received in PacketChannel
		if(logging) {
			System.out.print("REC: ");
			for(int i = 0; i < packetData.length; i++) {
				System.out.print("0x" + (Integer.toHexString(packetData[i] & 0x000000FF) + " "));
			}
			System.out.println(" ");
	
			for(int i = 0; i < packetData.length; i++) {
				System.out.print(new String(new char[]{(char)packetData[i]}));
			}
			System.out.println(" ");
		}
 
		return packetData;
	} 

	public final byte[] readPacket() throws IOException {
		int packetLen = 0;
		boolean encCPY = encrypted;

		try {
			encrypted = false;	// disable decryption so we can read len

			// Java evaluates the operands left to right, so the first byte read is the lowest byte
			// here and the highest below: big-endian bytes 00 00 01 02 give 258.
			if(byteOrder == 1)//little endian
				packetLen = readBytes(1)[0] & 0xff | (readBytes(1)[0] & 0xff) << 8 | (readBytes(1)[0] & 0xff) << 16 | (readBytes(1)[0] & 0xff) << 24;
			else //big endian
				packetLen = (readBytes(1)[0] & 0xff) << 24 | (readBytes(1)[0] & 0xff) << 16 | (readBytes(1)[0] & 0xff) << 8 | (readBytes(1)[0] & 0xff);

			encrypted = encCPY;							// restore correct value before readBytes call
		}
		catch(IOException ioe) {
			encrypted = encCPY;
			throw ioe;
		}		

		// Rejects lengths outside 1 to 65535 before allocating the body buffer.
		if(packetLen <= 0 || packetLen > 65535) {
			encrypted = encCPY;							// restore correct value before readBytes call
			throw new IOException("Packed length error: " + packetLen);
		}

		return readBytes(packetLen);
	}

	public final boolean send(byte[] data) throws IOException {
		if(data != null) {
			//*** Code to Dump the original(unencrypted) data sent to PacketChannel
			if(logging) {
				System.out.print("SEND: ");
				for(int i = 0; i < data.length; i++) {
					System.out.print("0x" + (Integer.toHexString(data[i] & 0x000000FF) + " "));
				}
				System.out.println(" ");
			}

			// Encryption works in place, so the copy keeps the caller's array unchanged.
			byte[] t = new byte[data.length];
			System.arraycopy(data,0,t,0,t.length);
			data = t;
			int dataLen = data.length;

			if(encrypted) {
				AesCipher.encryptCbc(data,0,data.length,key);
			}

			if(prefixLength) {
				ByteArrayOutputStream temp = new ByteArrayOutputStream();
				if(byteOrder == 1) { //little endian
					// ByteArrayOutputStream.write keeps only the low 8 bits, so each write emits
					// one length byte.
					temp.write((byte) dataLen);
					temp.write((byte) (dataLen >> 8));
					temp.write((byte) (dataLen >> 16));
					temp.write(dataLen >> 24);
				}
				else { //big endian
					temp.write(dataLen >> 24);
					temp.write((byte) (dataLen >> 16));
					temp.write((byte) (dataLen >> 8));
					temp.write((byte) dataLen);
				}
				temp.write(data);

				output.write(temp.toByteArray());
			}
			else {
				output.write(data);
			}
			output.flush();

			totalSent += dataLen;

			return true;
		}
		// A null payload raises IOException instead of returning false.
		throw new IOException("Data to send is null");
	}

	public final void close() {
		try {
			connection.close();
	}
	catch(IOException ioe) {
		ioe.printStackTrace();
	}
	}

	public final void setEncrypted(boolean b) {
		encrypted = b;
	}

	public final void setLogging(boolean b) {
		logging = false;
	}
	
	//*** Returns Total Bytes Received by PacketChannel class
	public static int getTotalReceived() {
		return totalReceived;
	}

	//*** Returns Total Bytes Sent by PacketChannel class
	public static int getTotalSent() {
		return totalSent;
	}
}

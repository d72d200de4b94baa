/*
 * Builds and checks fixed-size Sony frames of 24 bytes. Subclasses fill mType, mCommand and mArgs,
 * and getBytes packs them between a two-byte header and a terminator. readResponse reads replies
 * with the same layout. It skips notification frames and requires an answer frame that echoes the
 * sent command code. For control messages it then maps the argument text to success or a specific
 * failure; for other types it defers to parseResult.
 */
package cz.draviria.android.light.sicp.sony;

import cz.draviria.android.light.Logger;
import cz.draviria.android.light.sicp.SICPCommand;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sony display command: two header bytes, message type, 4-byte command,
 * 16-byte argument block and a terminator byte.
 */
public abstract class SICPSonyCommand extends SICPCommand {
  private static final String TAG = "Sony";

  private static final int HEADER = 0;
  private static final int MSGTYPE = HEADER + 2;
  private static final int COMMAND = MSGTYPE + 1;
  private static final int ARGUMENTS = COMMAND + 4;
  /**
   * Offsets build on each other: 2 header bytes, 1 type byte, 4 command bytes and 16 argument
   * bytes, plus 1 terminator, give 24. Index 23 holds the terminator.
   */
  private static final int MSGSIZE = ARGUMENTS + 16 + 1;

  private static final int CMDSIZE = 4;
  private static final int ARGSIZE = 16;

  private static final byte HEADBYTE1 = (byte) 0x2A;
  private static final byte HEADBYTE2 = (byte) 0x53;

  private static final byte TERMINATOR = (byte) 0x0A;

  private static final byte MSG_NOTIFY = (byte) 0x4E;
  private static final byte MSG_ANSWER = (byte) 0x41;

  protected static final byte MSG_CONTROL = (byte) 0x43;
  protected static final byte MSG_ENQUIRY = (byte) 0x45;

  /**
   * Sixteen-character argument texts matched against the answer to a control message. Any other
   * text counts as an invalid response.
   */
  private static final String ACK = "0000000000000000";
  private static final String ERR = "FFFFFFFFFFFFFFFF";
  private static final String NA = "NNNNNNNNNNNNNNNN";

  protected byte mType;
  protected byte[] mCommand = new byte[CMDSIZE];
  /**
   * getBytes copies exactly 16 bytes from mArgs and 4 from mCommand, so subclasses must supply
   * arrays at least that long.
   */
  protected byte[] mArgs = new byte[ARGSIZE];

  @Override
  protected byte[] getBytes() {
    byte[] message = new byte[MSGSIZE];
    message[HEADER] = HEADBYTE1;
    message[HEADER + 1] = HEADBYTE2;
    message[MSGTYPE] = mType;
    System.arraycopy(mCommand, 0, message, COMMAND, CMDSIZE);
    System.arraycopy(mArgs, 0, message, ARGUMENTS, ARGSIZE);
    message[MSGSIZE - 1] = TERMINATOR;
    return message;
  }

  /**
   * Called only for types other than MSG_CONTROL, with the 16-character argument text. Returning
   * false makes readResponse throw; this default accepts anything.
   */
  boolean parseResult(String ascii) {
    return true;
  }

  /**
   * Fills message in place and returns its type byte. A stream that ends early, wrong header or
   * wrong terminator raises IOException before the type is looked at.
   */
  private byte readMessage(InputStream in, byte[] message) throws IOException {
    // A single read may return fewer bytes than asked for, so keep reading until the whole message
    // has arrived.
    for (int read = 0; read < MSGSIZE; ) {
      int n = in.read(message, read, MSGSIZE - read);
      if (n < 0)
        throw new IOException("Premature end of stream");
      read += n;
    }
    if (message[HEADER] != HEADBYTE1 || message[HEADER + 1] != HEADBYTE2)
      throw new IOException("Bad header bytes");
    if (message[MSGSIZE - 1] != TERMINATOR)
      throw new IOException("Bad terminator byte");
    return message[MSGTYPE];
  }

  @Override
  public void readResponse(InputStream in) throws IOException {
    byte[] message = new byte[MSGSIZE];

    // Notifications may arrive before the answer. Each is read into the same buffer and discarded,
    // so after the loop message holds the first frame of any other type.
    while (readMessage(in, message) == MSG_NOTIFY) {
      Logger.i(TAG, "Notification found, skipping");
    }
    if (message[MSGTYPE] != MSG_ANSWER)
      throw new IOException("Bad message type");

    // The reply must repeat all four command bytes that were sent; otherwise it belongs to a
    // different request.
    for (int i = 0; i < CMDSIZE; i++) {
      if (message[COMMAND + i] != mCommand[i])
        throw new IOException("Invalid response to " + messageToString(message, MSGSIZE));
    }

    // Decodes with the platform default charset.
    final String ascii = new String(message, ARGUMENTS, ARGSIZE);
    // Control messages succeed only on the all-zero text. Every other type is judged by
    // parseResult.
    if (mType == MSG_CONTROL) {
      switch (ascii) {
        case ACK:
          return;
        case ERR:
          throw new IOException("Command failed");
        case NA:
          throw new IOException("Command not applicable");
        default:
          throw new IOException("Invalid response to " + messageToString(message, MSGSIZE));
      }
    } else if (!parseResult(ascii))
      throw new IOException("Invalid result for " + messageToString(message, MSGSIZE));
  }
}

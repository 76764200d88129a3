package com.tellalix.cardeasemobile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Contains utility methods for working with TLV encoded data points
 */
abstract class TlvUtil {
      /**
       * Converts the given node to a human readable string with a whitespace of the
       * given size at the beginning of each row.
       *
       * @param node The node to write out
       * @param whitespaceOffset the padding to add.
       *
       * @return Formatted tree starting at the given node
       */
      public static String formatTree(TlvNode node, int whitespaceOffset) {
              return formatNode(node, whitespaceOffset, new ArrayList());
        }

      /**
       * Converts the given node to a human readable string with a whitespace of the
       * given size at the beginning of each row.
       *
       * @param node The node to write out
       * @param whitespaceOffset the padding to add.
       * @param maskValue A list of the TLV identifiers for values that should be masked in the text.
       *
       * @return Formatted tree starting at the given node.
       */
      public static String formatNode(TlvNode node, int whitespaceOffset, ArrayList maskValue) {
              if (node == null) {
              return "";
          }

              // Fills in each node's length and headerLength so the getLength() and indent values
              // used below match the current contents.
              computeEncodedLength(node);

          String whitespace = String.format("%" + whitespaceOffset + "s", "");
          String text = whitespace;

          if (node.value == null) {
                  text += String.format("%02X:", node.tag);
                  // The length is printed as at least two hex digits and may run longer, for
                  // example 0x1F4 for a 500-byte value.
                  text += String.format("%02X:", node.getLength());
                  text = text + "\r\n";
                  for (Object item : node.children) {
                          TlvNode child = (TlvNode) item;
                          // Children are indented by twice the parent's header byte count, since
                          // each header byte prints as two hex digits.
                          text = text + formatNode(child, whitespaceOffset + (node.headerLength * 2), maskValue);
                  }
          } else {
                  text += String.format("%02X:", node.tag);
                  text += String.format("%02X:", node.getLength());

                  // Only the value is masked; the tag and length stay visible so the structure can
                  // still be read.
                  if (maskValue.contains(node.tag)) {
                          text += maskString(toHex(node.value));
                      } else {
                          text += toHex(node.value);
                      }
                  text = text + "\r\n";
              }

          return text;
      }

      /**
       * returns a string of the same length as the given string with every character replaced with an asterisk ('*')
       *
       * @param value String to mask.
       *
       * @return String masked with asterisks.
       */
      public static String maskString(String value) {
              String retVal;
          // Null and empty input are returned unchanged, so a null value stays null.
          if (value != null && value.length() > 0) {
                  // Pads an empty string to the input's length and then swaps the spaces for
                  // asterisks, so "12ab" becomes "****".
                  String whitespace = String.format("%" + value.length() + "s", "");
                  whitespace = whitespace.replace(" ", "*");
                  retVal = whitespace;
              } else {
                  retVal = value;
              }

          return retVal;

        }

      /**
       * Write the given node to the given output stream.
       *
       * @param node The node to write out
       * @param output the stream to which the node will be written
       *
       * @throws IOException
       */
      public static void writeNode(TlvNode node, DataOutputStream output) throws IOException {
              // The length written here is whatever computeEncodedLength last stored, so callers
              // must run that first, as toBytes does.
              writeTag(output, node.tag);
              writeLength(output, node.getLength());

          // A node with a non-null value is written as a leaf and its children are ignored,
          // matching computeEncodedLength.
          if (node.value == null) {
                  for (Object item : node.children) {
                          TlvNode child = (TlvNode) item;
                          writeNode(child, output);
                      }
              } else {
                  byte[] data = node.value;
                  output.write(data, 0, data.length);
              }
        }

      /**
       * Writes the given tag value to the given output stream
       *
       * A tag can be 1..4 bytes long. Leading zeros will be eliminated from the stream.
       *
       * @param output the stream to which the node will be written
       * @param tag The tag value to write out.
       *
       * @throws java.io.IOException
       */
      public static void writeTag(DataOutputStream output, int tag) throws IOException {
          final int num = 4;
          ByteBuffer b = ByteBuffer.allocate(num);
          // Big-endian placement puts the tag's most significant byte first, for example tag
          // 0x9F02 becomes 00 00 9F 02.
          b.putInt(tag);
          ((Buffer) b).position(0);
          byte[] bytes = b.array();

          // Remove any leading zeros since those are not valid in a
          // multi-byte tag.
          boolean firstByteWritten = false;

              for (int i = 0; i < num; i++) {
                  byte current = bytes[i];

                  // Zero bytes are skipped only until the first non-zero byte, so inner zeros are
                  // kept, for example 0x1F0002 writes 1F 00 02. A tag of 0 writes no bytes at all.
                  if (!firstByteWritten && current == 0) {
                          firstByteWritten = false;
                      } else {
                          firstByteWritten = true;
                      }

                  if (firstByteWritten) {
                          output.write(current);
                      }
              }
        }

      /**
       * Converts the given TLV node into a byte array by writing out the node to an output stream.
       *
       * @param node The TLV node to encode
       *
       * @return A byte array containing the TLV encoded node.
       */
      public static byte[] toBytes(TlvNode node) {
              // Lengths are refreshed over the whole tree before writing, so edits made to nodes
              // after an earlier encode are picked up.
              computeEncodedLength(node);

          ByteArrayOutputStream byStream = new ByteArrayOutputStream(500);
          DataOutputStream output = new DataOutputStream(byStream);

              try {
                      writeNode(node, output);
                      output.flush();
              } catch (IOException e) {
                      // On a write failure the caller gets the two bytes 00 00 rather than an
                      // exception.
                      byte[] errByte = new byte[2];
                      errByte[0] = 0;
                      errByte[1] = 0;
                      return errByte;
                  }

          return byStream.toByteArray();
        }

      /**
       * Converts a list of TLV nodes to a byte array containing the TLV encoded
       * list.
       *
       * @param list The list of TLV encoded nodes.
       * @param addCrc true to append the encoded size as two bytes, low byte first
       *
       * @return A byte array containing the TLV encoded list of nodes.
       */
      public static byte[] encodeList(ArrayList list, boolean addCrc) {
          ByteArrayOutputStream byStream = new ByteArrayOutputStream();

              for (Object child : list) {
                  byte[] block = toBytes((TlvNode) child);
                  byStream.write(block, 0, block.length);
              }

              if (addCrc) {
                  // This is the size of the encoded nodes only, written low byte first, so it does
                  // not count these two bytes. For example, 300 bytes gives 2C 01.
                  int size = byStream.size();
                  byStream.write((byte) size);
                  byStream.write((byte) (size >> 8));
              }

          return byStream.toByteArray();
        }

      /**
       * Computes the encoded length of the given TLV node. This includes
       * the sum of the length of all children of the node, the length of
       * the value, the length of the tag and the length of the length field
       * itself.
       *
       * @param node The node to compute the length for.
       *
       * @return The length of the node.
       */
      public static int computeEncodedLength(final TlvNode node) {
              if (node == null) {
              return 0;
          }

          int valueLength = 0;
          int returnLength = 0;

          // When value is set, the children are not counted, in line with writeNode.
          if (node.value == null) {

                  for (Object item : node.children) {
                          TlvNode child = (TlvNode) item;
                          valueLength += computeEncodedLength(child);
                      }
              } else {
                  valueLength = node.value.length;
              }

          // Compute tag length by finding the first non zero byte.
          int tagLength = 0;

          final int tagByteCount = 4;
              // Leaves tagLength as the index of the highest non-zero byte, one less than the
              // tag's byte count. It is -1 for tag 0, which then counts as one byte even though
              // writeTag writes none.
              for (tagLength = tagByteCount - 1; tagLength >= 0; tagLength--)
                      if ((byte) (node.tag >> tagLength * 8 & 0xff) != 0) {
                              break;
                          }

          // These thresholds must match writeLength's branches, or headerLength will disagree with
          // the bytes actually written.
          if (valueLength <= 0x7f) {
                  returnLength = 1;
              } else if (valueLength <= 0xff) {
                  returnLength = 2;
              } else if (valueLength <= 0xffff) {
                  returnLength = 3;
              } else if (valueLength <= 0x00ffffff) {
                  returnLength = 4;
              } else if (valueLength <= 0x7FFFFFFF) // limited to signed 32
                // bit int.
              {
                  returnLength = 5;
              }

          // Stores the value length only, not the full encoded size, because writeLength needs
          // exactly that.
          node.setLength(valueLength);

          // headerLength covers the tag bytes plus the length field, for example tag 0x9F02 with
          // 200 value bytes gives 2+2 = 4.
          node.headerLength = tagLength + 1 + returnLength;
          return tagLength + 1 + returnLength + valueLength;
        }

      /**
       * Encodes the given length field into an output stream.
       *
       * @param output The stream to write to.
       * @param length The length to write.
       *
       * @throws IOException
       */
      public static void writeLength(DataOutputStream output, int length) throws IOException {
                  // Up to 0x7F the length fits in one byte. Above that, a byte 0x81 to 0x84 gives
                  // the count of big-endian length bytes that follow.
                  if (length <= 0x7f) {
                      output.write((byte) (0xff & length));
                  } else if (length <= 0xff) {
                      output.write((byte) 0x81);
                      output.write((byte) (0xff & length));
                  } else if (length <= 0xffff) {
                      output.write((byte) 0x82);
                      output.write((byte) (0xff & (length >> 8)));
                      output.write((byte) (0xff & length));
                  } else if (length <= 0x00ffffff) {
                      output.write((byte) 0x83);
                      output.write((byte) (0xff & (length >> 16)));
                      output.write((byte) (0xff & (length >> 8)));
                      output.write((byte) (0xff & length));
                  } else
                  {
                      output.write((byte) 0x84);
                      output.write((byte) (0xff & (length >> 24)));
                      output.write((byte) (0xff & (length >> 16)));
                      output.write((byte) (0xff & (length >> 8)));
                      output.write((byte) (0xff & length));
                  }
        }


      /**
       * Converts the given bytes to a lower case hex string.
       */
      public static String toHex(byte [] bytes)
      {
          StringBuffer result = new StringBuffer();
          for (int i = 0; i < bytes.length; i++)
          {
              // Masks to two lowercase digits per byte even for negative bytes, so -1 prints as
              // "ff".
              result.append(String.format("%02x", bytes[i]));
          }
          return result.toString();
      }

}

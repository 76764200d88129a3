/*
 * Turns contactless configuration text into TLV data for the pin pad. parseTemplate reads
 * dash-prefixed lines as nested template tags and other lines as tag/value leaves, building a
 * TlvNode tree. buildTransactionTables encodes that tree twice: SALE as parsed, and REFUND with
 * applyDefaults applied to some templates. The separate encodeConfig path builds one hex string:
 * buildTagStrings gives each section a tag and an encodeLength header, encodeVersion is appended,
 * and the result is converted to bytes.
 */
package com.tellalix.cardeasemobile;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

abstract class TlvHelper {
    /**
     * Left-pads up to four bytes with zeros and reads them big-endian, so {01, 02} gives 258.
     * Null, empty input or more than four bytes gives 0.
     */
    public static int bytesToInt(byte[] bytes) {
        if (bytes != null && bytes.length > 0 && bytes.length <= 4) {
            ByteBuffer buffer = ByteBuffer.allocate(4);

            for (int i = bytes.length; i < 4; ++i) {
                buffer.put((byte) 0);
            }

            buffer.put(bytes);
            buffer.position(0);
            return buffer.getInt();
        } else {
            return 0;
        }
    }

    /**
     * Builds a new node with the template's tag and children. Three specific child tags that
     * already have a value get fixed replacement bytes; every other child is added as the same
     * object.
     */
    public static TlvNode applyDefaults(TlvNode template) {
        TlvNode appliedNode = new TlvNode(template.tag);
        Iterator iterator = template.children.iterator();

        while (iterator.hasNext()) {
            TlvNode child = (TlvNode) iterator.next();
            if (child.value != null) {
                if (child.tag == 14647587) {
                    child = new TlvNode(child.tag, new byte[]{0, 0, 0, 0, 0, 0});
                } else if (child.tag == 14647585) {
                    child = new TlvNode(child.tag, new byte[]{-1, -1, -1, -1, -1});
                } else if (child.tag == 14647575) {
                    child = new TlvNode(child.tag, new byte[]{0});
                }
            }

            appliedNode.addChild(child);
        }

        return appliedNode;
    }

    /**
     * Lines starting with a dash open a template whose depth is the dash count minus one and whose
     * tag is the last field; other lines add a leaf to the current node. templates is a stack of
     * open parents with a root at index 0, and tlvData is the node being filled. tlvData is
     * attached to its parent only when a sibling line, a shallower line or the end of input
     * arrives.
     */
    public static ArrayList parseTemplate(String template) {
        ArrayList<TlvNode> templates = new ArrayList();
        templates.add(new TlvNode(0));
        String[] templateLines = template.split("\\r?\\n");
        TlvNode tlvData = null;
        int level = 0;

        for (int i = 0; i < templateLines.length; ++i) {
            // Skips empty lines and lines whose first character is 35. Every other line must have
            // at least two whitespace-separated fields after trimming.
            if (templateLines[i].length() != 0 && templateLines[i].charAt(0) != 35) {
                String[] fields = templateLines[i].trim().split("\\s+");
                String label = fields[0];
                String value = fields[1];
                if (label.startsWith("-")) {
                    int templateLevel = fields[0].length() - 1;
                    // Same depth: the finished node goes to the current parent and a new node is
                    // started.
                    if (templateLevel == level) {
                        if (tlvData != null) {
                            ((TlvNode) templates.get(level)).addChild(tlvData);
                            tlvData = new TlvNode(bytesToInt(TlvParser.hexToBytes(fields[fields.length - 1])));
                        } else {
                            tlvData = new TlvNode(bytesToInt(TlvParser.hexToBytes(fields[fields.length - 1])));
                        }
                    } else if (templateLevel == level + 1) {
                        templates.add(tlvData);
                        tlvData = new TlvNode(bytesToInt(TlvParser.hexToBytes(fields[fields.length - 1])));
                        ++level;
                    } else if (level > templateLevel) {
                        while (level > templateLevel) {
                            ((TlvNode) templates.get(level)).addChild(tlvData);
                            tlvData = (TlvNode) templates.get(level);
                            templates.remove(level);
                            --level;
                        }

                        ((TlvNode) templates.get(level)).addChild(tlvData);
                        tlvData = new TlvNode(bytesToInt(TlvParser.hexToBytes(fields[fields.length - 1])));
                    } else {
                        Log.d("Error: ", "Contactless Config: Invalid file format");
                    }
                } else {
                    if (tlvData == null) {
                        Log.d("Error: ", "Contactless Config: Failed to find template");
                    }

                    // Tag and value are hex text. The tag goes through bytesToInt, so a tag longer
                    // than four bytes becomes 0.
                    tlvData.createChild(bytesToInt(TlvParser.hexToBytes(label)), TlvParser.hexToBytes(value));
                }
            }
        }

        ((TlvNode) templates.get(level)).addChild(tlvData);
        // The root's children are the top-level templates.
        return ((TlvNode) templates.get(0)).children;
    }

    /**
     * Builds one hex string per dash-prefixed section: the section tag, an encodeLength header
     * over the collected text, then key, length and value for each entry line. A dash line with a
     * single field closes the current section without setting a new tag. VERSION lines are left
     * out here.
     */
    public static ArrayList buildTagStrings(String[] configLines, String tag, String tl) {
        StringBuilder sb = new StringBuilder("");
        ArrayList<String> refConfigLines = new ArrayList();

        for (int i = 0; i < configLines.length; ++i) {
            if (configLines[i].length() != 0 && configLines[i].charAt(0) != 35) {
                char c = configLines[i].charAt(0);
                if (c == 45) {
                    String[] configLine = configLines[i].trim().split("\\s");
                    if (configLine.length == 1 && sb.length() > 0) {
                        sb.insert(0, encodeLength(sb.toString()));
                        sb.insert(0, tag);
                        refConfigLines.add(sb.toString());
                        sb.setLength(0);
                    } else {
                        if (sb.length() > 0) {
                            sb.insert(0, encodeLength(sb.toString()));
                            sb.insert(0, tag);
                            refConfigLines.add(sb.toString());
                            sb.setLength(0);
                        }

                        tag = configLine[1];
                    }
                } else {
                    // Value fields after the key are joined without spaces, so "AB 01 02" gives
                    // key AB, length 02 and value 0102.
                    String[] configLine = configLines[i].split("\\s+");
                    String key = configLine[0];
                    if (!key.toUpperCase().equals("VERSION")) {
                        StringBuilder configValue = new StringBuilder();

                        for (int j = 1; j < configLine.length; ++j) {
                            configValue.append(configLine[j]);
                        }

                        sb.append(key);
                        sb.append(encodeLength(configValue.toString()));
                        sb.append(configValue.toString());
                    }
                }
            }
        }

        // Closes the last section after the loop; if nothing was collected, the output is the tag
        // followed by 00.
        sb.insert(0, encodeLength(sb.toString()));
        sb.insert(0, tag);
        refConfigLines.add(sb.toString());
        return refConfigLines;
    }

    public static byte[] encodeConfig(String config, String tl) {
        return TlvParser.hexToBytes(buildConfigString(config, tl));
    }

    /**
     * REFUND gets the same template list, but applyDefaults is applied to every template that has
     * a child with tag 40710 whose hex value starts with A000000004.
     */
    public static Hashtable buildTransactionTables(String config, String tl) {
        Hashtable tables = new Hashtable();

        ArrayList templates = parseTemplate(config);
        byte[] table = TlvUtil.encodeList(templates, false);

        ArrayList<TlvNode> refundTable = new ArrayList();
        for (TlvNode template : (ArrayList<TlvNode>) templates) {
            if (template.children != null && template.children.size() > 0) {
                for (TlvNode child : (ArrayList<TlvNode>) template.children) {
                    if (child.tag == 40710 && child.value != null && TlvUtil.toHex(child.value).toUpperCase().startsWith("A000000004")) {
                        // template is reassigned inside the child loop, but the loop keeps
                        // iterating the original child list, so a template is rebuilt once for
                        // each matching child.
                        template = applyDefaults(template);
                    }
                }
            }

            refundTable.add(template);
        }

        byte[] refundBytes = TlvUtil.encodeList(refundTable, false);
        tables.put(TransactionTypeEnum.SALE, table);
        tables.put(TransactionTypeEnum.REFUND, refundBytes);
        return tables;
    }

    /**
     * Appends each dot-separated number as lower-case hex after the fixed prefix, so "1.2.10" adds
     * 01, 02 and 0a. A part over 255 gives more than two digits, and a non-numeric part throws
     * NumberFormatException.
     */
    public static String encodeVersion(String version) {
        String[] versionBits = version.split("\\.");
        String encodedVersion = "EA06CA04";

        for (int i = 0; i < versionBits.length; i++) {
            encodedVersion = encodedVersion + String.format("%02x", Integer.parseInt(versionBits[i]));
        }

        return encodedVersion;
    }

    /**
     * Only the first line starting with VERSION, in any letter case, is used, and its second field
     * is the version.
     */
    public static String buildConfigString(String config, String tl) {
        String[] configLines = config.split("\\r?\\n");
        String versionString = "";
        ArrayList<String> refConfigLines = buildTagStrings(configLines, tl, "");
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < configLines.length; i++) {
            if (configLines[i].toUpperCase().startsWith("VERSION")) {
                versionString = configLines[i].split("\\s+")[1];
                break;
            }
        }

        for (String ref : refConfigLines) {
            sb.append(ref);
        }

        sb.append(encodeVersion(versionString));
        return sb.toString();
    }

    /**
     * Divides the hex character count by two to get bytes. Under 128 is written as one byte, 128
     * to 255 as 81 plus one byte, and anything larger as 82 plus two bytes; for example, 300 bytes
     * gives 82012c.
     */
    public static String encodeLength(String config) {
        int len = config.length() / 2;
        String encodedLength;
        if (len < 128) {
            encodedLength = String.format("%02x", len);
        } else if (len < 256) {
            encodedLength = "81" + String.format("%02x", len);
        } else {
            encodedLength = "82" + String.format("%04x", len);
        }

        return encodedLength;
    }
}

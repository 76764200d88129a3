/*
 * Builds TLV trees: a node with a non-null value is a leaf, and a node whose value is null is
 * encoded from its children instead. TlvUtil.computeEncodedLength fills length and headerLength,
 * and toString triggers it through formatTree.
 */
package com.tellalix.cardeasemobile;

import java.util.ArrayList;

/**
 * Represents a TLV node with value, children, etc.
 */
class TlvNode {
      public int tag;
      public byte[] value = null;
      public int headerLength = 0;

      /**
       * Holds the value length only, without tag or length bytes, and stays 0 until computed.
       */
      public int length = 0;
      public int getLength() {
              return length;
          }

      public ArrayList children = new ArrayList();

      public TlvNode(int tag) {
              this.tag = tag;
          }

      public TlvNode createChild(int tag, byte[] data) {
          TlvNode child = new TlvNode(tag, data);
          children.add(child);
          return child;
        }

      public TlvNode addChild(TlvNode child) {
          children.add(child);
          return child;
        }

      public TlvNode(int tag, byte[] value) {
              this.tag = tag;
              this.value = value;
          }

      public void setLength(int length) {
              this.length = length;
          }

      @Override
      public String toString() {
          return TlvUtil.formatTree(this, 0);
        }
}

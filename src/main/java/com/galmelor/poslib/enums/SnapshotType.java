/*
 * Eight kinds of order snapshot, from suspension to delete. getAll returns them as a new array in
 * declaration order.
 */
package com.galmelor.poslib.enums;

public enum SnapshotType {
  suspension,
  payment,
  takeover,
  print,
  trial,
  kitchen,
  edit_payments,
  delete;

  public static SnapshotType[] getAll() {
    return new SnapshotType[]{
        suspension,
        payment,
        takeover,
        print,
        trial,
        kitchen,
        edit_payments,
        delete
    };
  }
}

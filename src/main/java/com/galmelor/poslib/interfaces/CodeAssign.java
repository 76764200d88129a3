/*
 * Target for a code: gives its field, table, type, UUID and display name, and stores a code
 * through persistNumber.
 */
package com.galmelor.poslib.interfaces;

import android.content.Context;

import com.galmelor.poslib.enums.CodeAssignType;

import java.util.UUID;

public interface CodeAssign {
	String getField();
	String getName(Context context);
	UUID getId();
	CodeAssignType getCodeType();
	void persistNumber(String code);
    String getNameOfTable();
}

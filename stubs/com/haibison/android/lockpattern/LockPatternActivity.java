/*
 * Stand-in for the LockPatternActivity of the private fork of com.haibison.android.lockpattern
 * (not served by any registry). Only what the program calls: getOpeningIntent(...) in its two
 * forms, and the activity it opens. The activity asks for a user's PIN (User.unlockPattern of the
 * users the application holds, POSlibApp.getUsers()) and answers RESULT_OK with the unlocking user
 * in the "user" extra; Cancel answers RESULT_CANCELED. The "bundle_activity_result" extra the
 * caller put is echoed back so BaseLibActivity's result dispatch finds its callback.
 * The user type is taken as Serializable (poslib beans are), and the opener as the caller hands it
 * (an activity, or the ActivityForResultInterface an activity implements), so this stand-in compiles on its own.
 */
package com.haibison.android.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LockPatternActivity extends Activity {

    public static final String EXTRA_OPERATION_TAG = "lockpattern_operation_tag";
    public static final String EXTRA_CASHIER = "lockpattern_cashier";
    public static final String EXTRA_IDENTIFICATION = "lockpattern_identification";
    public static final String EXTRA_UTILITY = "lockpattern_utility";
    public static final String EXTRA_TRANSACTION_ID = "lockpattern_transaction_id";
    public static final String EXTRA_USER = "user";

    private EditText pinField;
    private TextView messageLabel;

    public static Intent getOpeningIntent(Object context, String operationTag, Serializable cashier,
                                          String identification, String utility) {
        return getOpeningIntent(context, operationTag, cashier, identification, utility, null);
    }

    public static Intent getOpeningIntent(Object context, String operationTag, Serializable cashier,
                                          String identification, String utility, String transactionId) {
        Intent intent = new Intent((Context) context, LockPatternActivity.class);
        intent.putExtra(EXTRA_OPERATION_TAG, operationTag);
        if (cashier != null) intent.putExtra(EXTRA_CASHIER, cashier);
        intent.putExtra(EXTRA_IDENTIFICATION, identification);
        intent.putExtra(EXTRA_UTILITY, utility);
        intent.putExtra(EXTRA_TRANSACTION_ID, transactionId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);

        TextView title = new TextView(this);
        title.setTextSize(22);
        String tag = getIntent().getStringExtra(EXTRA_OPERATION_TAG);
        title.setText(tag != null ? tag : "PIN");
        layout.addView(title);

        pinField = new EditText(this);
        pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinField.setHint("PIN");
        layout.addView(pinField);

        messageLabel = new TextView(this);
        layout.addView(messageLabel);

        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> onConfirm());
        layout.addView(ok);

        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> finishWith(RESULT_CANCELED, null));
        layout.addView(cancel);

        setContentView(layout);
    }

    private boolean onConfirm() {
        String pin = pinField.getText().toString().trim();
        Object user = findUser(pin);
        if (user == null) {
            messageLabel.setText("Wrong PIN");
            pinField.setText("");
            return false;
        }
        finishWith(RESULT_OK, (Serializable) user);
        return true;
    }

    private void finishWith(int resultCode, Serializable user) {
        Intent data = new Intent();
        String resultName = getIntent().getStringExtra("bundle_activity_result");
        if (resultName != null) data.putExtra("bundle_activity_result", resultName);
        if (user != null) data.putExtra(EXTRA_USER, user);
        setResult(resultCode, data);
        finish();
    }

    /** The user whose PIN this is; when a cashier was named, only that cashier may unlock. */
    private Object findUser(String pin) {
        if (pin.isEmpty()) return null;
        Serializable cashier = getIntent().getSerializableExtra(EXTRA_CASHIER);
        List<Object> candidates = new ArrayList<>();
        if (cashier != null) {
            candidates.add(cashier);
        }
        candidates.addAll(applicationUsers());
        for (Object user : candidates) {
            if (pin.equals(readField(user, "unlockPattern"))) {
                if (cashier == null || sameId(cashier, user)) return user;
            }
        }
        return null;
    }

    private boolean sameId(Object a, Object b) {
        Object ida = readField(a, "id");
        return ida != null && ida.equals(readField(b, "id"));
    }

    private Collection<?> applicationUsers() {
        try {
            Method getter = getApplication().getClass().getMethod("getUsers");
            Object users = getter.invoke(getApplication());
            if (users instanceof Collection) return (Collection<?>) users;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return new ArrayList<>();
    }

    private static Object readField(Object bean, String name) {
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(bean);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}

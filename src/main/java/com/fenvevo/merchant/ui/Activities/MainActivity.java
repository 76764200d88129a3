/*
 * Adds nothing to the base activity: its setup hook is empty.
 */
package com.fenvevo.merchant.ui.Activities;

import android.os.Bundle;

public class MainActivity extends SumUpBaseActivity {


    @Override
    public void onSafeCreate(Bundle savedInstanceState) {

    }

}

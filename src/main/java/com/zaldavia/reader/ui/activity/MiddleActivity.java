/*
 * Empty activity that only runs AppCompatActivity's onCreate and sets no layout.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class MiddleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

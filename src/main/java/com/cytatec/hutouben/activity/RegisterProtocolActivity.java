/*
 * Shows the user agreement: onCreate sets the agreement layout and titles the header. It extends
 * AppCompatActivity directly, so it has none of the BaseActivity hooks.
 */
package com.cytatec.hutouben.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cytatec.hutouben.R;
import com.cytatec.hutouben.view.HeadView;

public class RegisterProtocolActivity extends AppCompatActivity {
    HeadView hv_head ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_protocol);

        hv_head = findViewById(R.id.hv_head);
        hv_head.setTitle("用户协议");
    }
}

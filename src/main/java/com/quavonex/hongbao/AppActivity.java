/*
 * The game screen sets its layout and binds the HiddenMenuTrigger to the content root view.
 */
package com.quavonex.hongbao;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavonex.hongbao.view.HiddenMenuTrigger;
import com.sahfu.kdsg.R;

/**
 * 游戏页: 顶部栏和广告容器
 */
public class AppActivity extends AppCompatActivity {

    /**
     * Holds the most recently created instance. Every onCreate overwrites it, and nothing here
     * clears it.
     */
    public static AppActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        HiddenMenuTrigger.getInstance().bind(findViewById(android.R.id.content));
    }
}

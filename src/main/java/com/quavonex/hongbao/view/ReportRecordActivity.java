/*
 * A screen that only sets its title from the report_record string resource. It sets no content
 * view.
 */
package com.quavonex.hongbao.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sahfu.kdsg.R;

/**
 * 上报记录页, 由顶部栏的隐藏手势打开
 */
public class ReportRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.report_record);
    }
}

/*
 * Takes a photo with CameraSurfaceView and returns its path to the caller as the "cardimg" extra
 * with RESULT_OK. A tap on takePic starts the capture and registers a path listener; when the view
 * reports the path, the result is set and the screen closes. The back layout closes without
 * setting a result, so the caller gets RESULT_CANCELED.
 */
package com.example.jiajiale.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.view.CameraSurfaceView;

public class CardPhotoActivity extends BaseActivity implements View.OnClickListener {

    public CameraSurfaceView cameraView;
    public TextView takePicButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_photo;
    }

    @Override
    public void initViews() {
        cameraView = findViewById(R.id.cameraSurfaceView);
        takePicButton = findViewById(R.id.takePic);
        LinearLayout backLayout = findViewById(R.id.card_back);
        backLayout.setOnClickListener(this);
        takePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh path listener is registered on every tap, right after the capture call.
                getCameraView(CardPhotoActivity.this).takePicture();
                getCameraView(CardPhotoActivity.this).setOnPathChangedListener(new CameraSurfaceView.OnPathChangedListener() {
                    @Override
                    public void onPathChanged(String path) {
                        Intent intent = new Intent();
                        intent.putExtra("cardimg", path);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_back:
                finish();
                break;
        }
    }

    /**
     * Static accessor used from the anonymous click listener; it returns null until initViews has
     * run.
     */
    private static CameraSurfaceView getCameraView(CardPhotoActivity activity) {
        return activity.cameraView;
    }
}

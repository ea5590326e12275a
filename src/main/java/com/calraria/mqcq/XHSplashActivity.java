/*
 * Shows the xh_splash layout for 2000 ms, then opens AppActivity and finishes. When the system
 * only brings an existing task to the front, it closes at once instead. onDestroy removes the
 * pending start, so a splash closed early never opens the game.
 */
package com.calraria.mqcq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sylarex.beta.R;

public class XHSplashActivity extends Activity {
    /**
     * Created with the activity on the main thread; it holds the single delayed startGame post
     * that onDestroy clears.
     */
    private final Handler handler = new Handler();

    private void startGame() {
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xh_splash);
        // 已有任务被带到前台时直接关闭，不再重复启动游戏
        boolean broughtToFront = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (broughtToFront) { finish(); return; }
        handler.postDelayed(this::startGame, 2000);
    }

    @Override
    protected void onDestroy() {
        // A splash left or recreated before the 2000 ms must not start the game.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

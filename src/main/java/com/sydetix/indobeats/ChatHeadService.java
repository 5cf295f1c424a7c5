package com.sydetix.indobeats;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * The share bubble: a small icon floating over other apps that opens the share keyboard
 * (KeyBoardActivity), or closes it when it is open. It shows only while the server enables the
 * sticky icon (Config1.showStickyIcon) and the user has not turned it off in
 * ViralitySettingsActivity; it can be dragged anywhere on the screen.
 */
public class ChatHeadService extends Service {

    private WindowManager windowManager;
    private View chatHead;
    private WindowManager.LayoutParams params;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        if (!Config1.showStickyIcon || !prefs.getBoolean(ViralitySettingsActivity.PREF_CHAT_HEAD, true)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (chatHead == null) {
            addChatHead();
        }
        return START_STICKY;
    }

    private void addChatHead() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        chatHead = LayoutInflater.from(this).inflate(R.layout.chat_head_service, null);

        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = 100;

        chatHead.setOnTouchListener(new View.OnTouchListener() {
            private int initialX, initialY;
            private float initialTouchX, initialTouchY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - initialTouchX);
                        int dy = (int) (event.getRawY() - initialTouchY);
                        // A few pixels of jitter still count as a tap.
                        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            moved = true;
                        }
                        params.x = initialX + dx;
                        params.y = initialY + dy;
                        windowManager.updateViewLayout(chatHead, params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            onChatHeadClick();
                        }
                        return true;
                }
                return false;
            }
        });

        try {
            windowManager.addView(chatHead, params);
        } catch (Exception e) {
            // Without the overlay permission the bubble cannot be shown.
            chatHead = null;
            stopSelf();
        }
    }

    /**
     * A tap opens the share keyboard, or closes it through its broadcast when it is already open.
     */
    private void onChatHeadClick() {
        if (Config1.iskeyBoadOpen) {
            Intent close = new Intent("com.sydetix.indobeats.Main");
            close.addCategory(Intent.CATEGORY_DEFAULT);
            close.setPackage(getPackageName());
            sendBroadcast(close);
        } else {
            Intent keyboard = new Intent(this, KeyBoardActivity.class);
            keyboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(keyboard);
        }
    }

    @Override
    public void onDestroy() {
        if (chatHead != null && windowManager != null) {
            try {
                windowManager.removeView(chatHead);
            } catch (Exception e) {
                e.getMessage();
            }
            chatHead = null;
        }
        super.onDestroy();
    }
}

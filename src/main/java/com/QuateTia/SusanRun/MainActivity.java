/*
 * Runs the Unity game's activity, initialises the EgamePay SDK when it is created, and starts
 * in-app purchases identified by tool aliases. Each egamePay_ToolN method builds a parameter map
 * with its alias and an "sms" priority, then posts the payment to the UI thread. TOOL1 to TOOL4 go
 * through Pay and TOOL5 goes through Pay2. Both helpers show a dialog with the outcome and, only
 * on success, send a message to the Unity object "AndroidMessenger". Pay, Pay2, EgameMoreGame and
 * EgameExit all use thisActivity, so they depend on onCreate having run first.
 */
package com.QuateTia.SusanRun;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {
    Activity thisActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // thisActivity stays null until this line, and every payment, more-games and exit helper
        // dereferences it.
        thisActivity=this;
        // The SDK is initialised on each activity creation, before any EgamePay call in this
        // class.
        EgamePay.init(this);
    }

    public void egamePay_Tool1() {
        String toolsAlias = "TOOL1";
        // The map is final so the anonymous Runnable can capture it, and each call builds its own
        // map so separate requests share no state.
        final HashMap<String, String> payParams = new HashMap<String, String>();
        payParams.put("toolsAlias", toolsAlias);
        payParams.put("priority", "sms");
        // runOnUiThread runs Pay at once if the caller is already on the UI thread, and queues it
        // otherwise, so the dialog is built and shown on that thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Pay(payParams);
            }
        });
    }

    public void egamePay_Tool2() {
        String toolsAlias = "TOOL2";
        final HashMap<String, String> payParams = new HashMap<String, String>();
        payParams.put("toolsAlias", toolsAlias);
        payParams.put("priority", "sms");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Pay(payParams);
            }
        });
    }

    public void egamePay_Tool3() {
        String toolsAlias = "TOOL3";
        final HashMap<String, String> payParams = new HashMap<String, String>();
        payParams.put("toolsAlias", toolsAlias);
        payParams.put("priority", "sms");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Pay(payParams);
            }
        });
    }

    public void egamePay_Tool4() {
        String toolsAlias = "TOOL4";
        final HashMap<String, String> payParams = new HashMap<String, String>();
        payParams.put("toolsAlias", toolsAlias);
        payParams.put("priority", "sms");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Pay(payParams);
            }
        });
    }
    //超值大礼包
    public void egamePay_Tool5() {
        String toolsAlias = "TOOL5";
        final HashMap<String, String> payParams = new HashMap<String, String>();
        payParams.put("toolsAlias", toolsAlias);
        payParams.put("priority", "sms");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // TOOL5 is the only alias routed to Pay2, so its success reports paySuccess_2
                // rather than paySuccess_1.
                Pay2(payParams);
            }
        });
    }

    //钻石购买
    private void Pay(final HashMap<String,String> payParams){
        // Whichever callback fires reuses this one builder, so the title stays fixed here and only
        // the message changes with the outcome.
        final AlertDialog.Builder dialog=new AlertDialog.Builder(thisActivity);
        dialog.setTitle("钻石购买");
        EgamePay.pay(thisActivity, payParams, new EgamePayListener() {
            @Override
            public void paySuccess(Map<String, String> params) {
                dialog.setMessage("钻石购买成功");
                dialog.show();
                // Only the success callback tells Unity; failure and cancel just show the dialog,
                // and the argument is always "0".
                UnityPlayer.UnitySendMessage("AndroidMessenger", "paySuccess_1", "0");
            }

            @Override
            public void payFailed(Map<String, String> params, int errorInt) {
                // The SDK's error code is appended as a number, so an errorInt of -1 yields a
                // message ending in "-1".
                dialog.setMessage("钻石购买失败：错误代码：" + errorInt);
                dialog.show();
            }

            @Override
            public void payCancel(Map<String, String> params) {
                dialog.setMessage("钻石购买已取消");
                dialog.show();
            }
        });
    }

    //超值大礼包购买
    private void Pay2(final HashMap<String,String> payParams){
        final AlertDialog.Builder dialog=new AlertDialog.Builder(thisActivity);
        dialog.setTitle("超值大礼包购买");
        EgamePay.pay(thisActivity, payParams, new EgamePayListener() {
            @Override
            public void paySuccess(Map<String, String> params) {
                dialog.setMessage("超值大礼包购买成功");
                dialog.show();
                // The different method name lets the Unity side tell a gift-pack success from a
                // diamond success.
                UnityPlayer.UnitySendMessage("AndroidMessenger", "paySuccess_2", "0");
            }

            @Override
            public void payFailed(Map<String, String> params, int errorInt) {
                dialog.setMessage("超值大礼包购买失败：错误代码：" + errorInt);
                dialog.show();
            }

            @Override
            public void payCancel(Map<String, String> params) {
                dialog.setMessage("超值大礼包购买已取消");
                dialog.show();
            }
        });
    }

    //更多游戏
    private void EgameMoreGame(){
        EgamePay.moreGame(thisActivity);
    }

    public void UpScore(String name, int score) {
        try {
            URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The exception is printed rather than rethrown, and Java platforms always support
            // UTF-8.
            e.printStackTrace();
        }
    }
    //退出游戏
    private void EgameExit(){
        thisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK shows its own exit prompt, and cancel leaves the activity running.
                EgamePay.exit(thisActivity, new EgameExitListener() {
                    @Override
                    public void exit() {
                        // finish closes this MainActivity, and it runs only when the SDK reports
                        // that exit was confirmed.
                        finish();
                    }
                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }
}

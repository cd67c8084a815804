/*
 * Runs a registration form screen. onCreate inflates the layout, binds the input fields and
 * buttons, creates the handler, and then calls setupListeners. That method attaches the text
 * watchers, the back and submit click handlers, and the clickable agreement text. The account,
 * confirm-password and real-name watchers share one handler: each cancels its own delayed task and
 * reposts it three seconds later when the input fails a check. Both buttons are gated on the
 * agreement checkbox, and submitRegistration validates the fields in a fixed order before passing
 * them to the StatsReporter singleton and handling its callback on the same handler.
 */
package com.zaldano;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;

import app.activation.verify.IdCardUtils;
import app.activation.verify.MessageActivity;
import app.activation.verify.StatsReporter;
import ads.sdk.core.AdSdkManager;

/**
 * 注册页面（用户账号注册）
 */
public class RegisterActivity extends MessageActivity{
    /**
     * Computed once per instance and used as the log tag by the account watcher.
     */
    public String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 89);
    //定义UI控件
    public ImageView backButton;//返回
    public EditText accountField;//账号
    public EditText passwordField;//密码
    public EditText confirmPasswordField;//确认密码
    public EditText verifyCodeField;//验证码
    public EditText realNameField;//真实姓名
    public ImageView submitButton;//提交
    public TextView agreementText;//用户使用协议与隐私政策（部分内容可点击）
    public CheckBox agreeCheckBox;//同意协议多选框

    /**
     * 初始化UI控件并配置其事件监听逻辑
     */
    public final void setupListeners() {
        // 账号输入框监听
        accountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {//账号必须符合邮箱格式
                // Logs the trimmed account text on every edit.
                Log.i(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 163) + s.toString().trim());
                //每次输入都先取消之前的验证
                handler.removeCallbacks(firstTask);
                //检查是否符合邮箱格式（简单验证）
                if (!s.toString().trim().contains(Base64DecryptUtils.decrypt(new byte[]{}, 183))) {
                    //设置延迟执行（3秒后），避免频繁验证
                    handler.postDelayed(firstTask, 3000);
                }
            }
        });

        //确认密码输入框监听
        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {//密码必须与前“密码”一致
                //每次输入都先取消之前的验证
                handler.removeCallbacks(secondTask);
                //检测两次输入的密码是否一致
                if (!passwordField.getText().toString().equals(s.toString())) {
                    //设置延迟执行（3秒后），避免频繁验证
                    handler.postDelayed(secondTask, 3000);
                }
            }
        });

        //真实姓名输入框监听
        realNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {//真实姓名的输入提示是否符合身份证规范
                //每次输入都先取消之前的验证
                handler.removeCallbacks(replayTask);
                //进行身份证号验证（获取验证信息）
                message = IdCardUtils.validateIdCard(s.toString().trim());
                //当验证信息与定义的不符合时，延迟执行（3秒后），避免频繁验证
                if (!message.equals(HexDecryptUtils.decrypt(new byte[]{}, 255))) {
                    //延迟执行（3秒）
                    handler.postDelayed(replayTask, 3000);
                }
            }
        });

        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the clicked view from transparent to opaque over 300 ms as feedback. The
                // animation runs alongside the dialog or finish below.
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1.0f).setDuration(300).start();//动画

                //进行检测是否同意了协议（返回操作的逻辑在对话框点击里面）
                if (!agreeCheckBox.isChecked()) {//没同意协议
                    // setCancelable(false) forces a button choice. The neutral button only
                    // dismisses, which leaves the user on this screen with the box still unticked.
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(HexDecryptUtils.decrypt(new byte[]{}, 137))
                            .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 178))
                            .setCancelable(false)
                            .setNeutralButton(Base64DecryptUtils.decrypt(new byte[]{}, 116), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{}, 199), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    agreeCheckBox.setChecked(true);//自动同意
                                    dialogInterface.dismiss();
                                    // Ticks the box before closing, so the agreement state is set
                                    // even though the screen is leaving.
                                    finish();
                                }
                            }).create().show();
                } else {//已同意协议
                    // Closes at once when the box is already ticked, with no dialog.
                    finish();
                }
            }
        });

        //提交按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1.0f).setDuration(300).start();//动画

                //进行检测是否同意了协议（提交操作的逻辑在对话框点击里面）
                if (!agreeCheckBox.isChecked()) {//没同意协议
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(HexDecryptUtils.decrypt(new byte[]{}, 28))
                            .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 239))
                            .setCancelable(false)
                            .setNeutralButton(Base64DecryptUtils.decrypt(new byte[]{}, 249), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 247), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    agreeCheckBox.setChecked(true);//自动同意
                                    dialogInterface.dismiss();
                                    // Runs the same validation and submission path as an
                                    // already-agreed click, after ticking the box.
                                    submitRegistration();
                                }
                            }).create().show();
                } else {//已同意协议
                    submitRegistration();
                }
            }
        });

        //设置用户协议与隐私政策
        setupAgreementLinks();
    }

    /**
     * 验证并提交注册信息（必须是“是否同意协议”操作完后才能执行此方法）
     */
    public final void submitRegistration() {
        //获取用户输入。获取字段并移除头尾空格
        String account = accountField.getText().toString().trim();
        // The checks run in order, and the first failure shows a single toast and returns. With
        // both the account and the password empty, only the account toast appears.
        if (account.length() == 0) {//账号为空
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 213));
            return;
        }

        // Trimmed before comparison, so " abc" and "abc" count as matching passwords here.
        String password = passwordField.getText().toString().trim();
        if (password.length() == 0) {//密码为空
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 146));
            return;
        }

        String confirmPassword = confirmPasswordField.getText().toString().trim();
        if (confirmPassword.length() == 0) {//确认密码为空
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 184));
            return;
        }

        String verifyCode = verifyCodeField.getText().toString().trim();
        if (verifyCode.length() == 0) {//验证码为空
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 71));
            return;
        }

        String realName = realNameField.getText().toString().trim();
        if (realName.length() == 0) {//真实姓名为空
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 252));
            return;
        }

        //验证账号邮箱格式（简单验证）
        if (!account.contains(HexDecryptUtils.decrypt(new byte[]{}, 77))) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 38));
            return;
        }

        //验证密码是否一致
        if (!password.equals(confirmPassword)) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 49));
            return;
        }

        //验证身份证号
        if (!message.equals(HexDecryptUtils.decrypt(new byte[]{}, 222))) {
            showToast(message);
            return;
        }

        //提交数据（显示加载对话框）
        progressDialog = ProgressDialog.show(RegisterActivity.this, "", Base64DecryptUtils.decrypt(new byte[]{}, 43));
        // Sends the account, password, verification code and real name; confirmPassword is used
        // only for the local check.
        StatsReporter.getInstance().register(account, password, verifyCode, realName, new StatsReporter.SendCallback() {
            @Override
            public void onResult(int code, String msg, int time) {
                // Dismissed as soon as the result arrives, before the one-second delay below.
                progressDialog.dismiss();//关闭对话框
                // The result is shown 1000 ms after the callback. On success, a second 1000 ms
                // delay follows, so the account is delivered and the screen closed about 2 s after
                // the callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {//成功
                            showToast(HexDecryptUtils.decrypt(new byte[]{}, 192));
                            //1秒后通知注册的账号并关闭页面
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Hands the registered account to the static callback on
                                    // MessageActivity before the screen is finished.
                                    MessageActivity.registerCallback.onRegistered(account);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // Appends the failure reason returned by StatsReporter to the fixed
                            // prefix.
                            showToast(HexDecryptUtils.decrypt(new byte[]{}, 54) + msg);//失败的原因
                        }
                    }
                }, 1000);//1秒后处理结果
            }
        });
    }

    /**
     * 用户协议与隐私政策（可点击）
     */
    public final void setupAgreementLinks() {
        // Copies only the plain text of the view, so any spans it already had are dropped and
        // rebuilt below.
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementText.getText().toString());

        // Both spans use this color. Their updateDrawState overrides set only the color and do not
        // call super, so the link text is not underlined.
        int highlightColor = Color.RED;
        //用户协议点击事件
        ClickableSpan userAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //显示用户协议
                AdSdkManager.getInstance().showUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(highlightColor);
            }
        };

        //隐私政策点击事件
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //显示隐私政策
                AdSdkManager.getInstance().showPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(highlightColor);
            }
        };

        //设置可点击的“用户协议”与“隐私政策”
        builder.setSpan(userAgreementClick, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(privacyPolicyClick, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, touches on the TextView are not routed to the ClickableSpan
        // onClick methods.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view ids below must exist in this layout, or findViewById returns null and the casts
        // pass null into the fields.
        setContentView(R.layout.uia);

        // 初始化视图（根据布局文件的id）
        backButton = (ImageView) findViewById(R.id.sgg);
        accountField = (EditText) findViewById(R.id.dor);
        passwordField = (EditText) findViewById(R.id.ocw);
        confirmPasswordField = (EditText) findViewById(R.id.qpf);
        verifyCodeField = (EditText) findViewById(R.id.udd);
        realNameField = (EditText) findViewById(R.id.hzb);
        submitButton = (ImageView) findViewById(R.id.tv_realname_register);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        agreeCheckBox = (CheckBox) findViewById(R.id.dsq);

        // Created before setupListeners, because the watchers and the submit callback post to this
        // handler. The no-argument Handler binds to the looper of the calling thread, here the
        // main thread.
        handler = new Handler();

        //设置事件监听
        setupListeners();
    }
}

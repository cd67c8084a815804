/*
 * Provides a sign-up screen that collects a phone number, a password typed twice and a code,
 * checks them and then calls ApiClient.register. onCreate binds the views and creates the handler
 * before setupListeners attaches the text watchers and the button clicks. The watchers re-post
 * delayed tasks on the shared handler while a field's input stays invalid. The code watcher also
 * stores its result in message, which submitForm checks before sending. A successful register call
 * hands the phone number to BaseActivity.callback and closes the screen.
 */
package com.privevex;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.app.mig.R;

import base.app.core.common.ApiClient;
import base.app.core.common.BaseActivity;
import app.activation.verify.IdCardUtils;

public class RegisterActivity extends BaseActivity {

    public EditText codeField;
    public EditText phoneField;
    /**
     * Tag for the Log.i call in the phone watcher; its text comes from HexDecryptUtils.
     */
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 135);
    public EditText passwordField;
    public ImageView closeButton;
    public ImageView submitButton;
    public EditText confirmPasswordField;

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty phone,
     * password, confirmation and code, then the phone pattern, the password match and the stored
     * code result. Only when all pass is the request sent. All four inputs are trimmed first, so a
     * field of spaces counts as empty.
     */
    public final void submitForm() {
        String phone = phoneField.getText().toString().trim();
        if (phone.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 187));
            return;
        }
        String password = passwordField.getText().toString().trim();
        if (password.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 6));
            return;
        }
        String confirmPassword = confirmPasswordField.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 252));
            return;
        }
        String code = codeField.getText().toString().trim();
        if (code.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 98));
            return;
        }
        // The phone must contain a fixed substring from HexDecryptUtils, and the phone watcher
        // tests the same kind of condition.
        if (!phone.contains(HexDecryptUtils.decrypt(new byte[]{}, 67))) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 10));
            return;
        }
        // This compares the trimmed values, so "abc" and "abc " count as equal here.
        if (!password.equals(confirmPassword)) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 79));
            return;
        }
        // message holds the last validation result of the code field
        if (!message.equals(Base64DecryptUtils.decrypt(new byte[]{}, 77))) {
            showToast(message);
            return;
        }
        // The dialog stays up until the callback's posted Runnable dismisses it, on success and on
        // failure alike.
        progressDialog = ProgressDialog.show(RegisterActivity.this, "", Base64DecryptUtils.decrypt(new byte[]{}, 94));
        ApiClient.getInstance().register(phone, password, code, new ApiClient.RegisterCallback() {
            @Override
            public void onResult(final int resultCode, final String message, int time) {
                // The result is posted through handler, which was created in onCreate, so the
                // dismiss and the toasts run on that handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // A resultCode of 0 counts as success, and any other value shows a failure
                        // toast.
                        if (resultCode == 0) {
                            showToast(HexDecryptUtils.decrypt(new byte[]{}, 253));
                            // The success toast is shown first; one second later the callback
                            // receives the phone number and the activity finishes.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BaseActivity.callback.onResult(phone);
                                    finish();
                                }
                            }, 1000L);
                            return;
                        }
                        // The server's message is appended to a fixed prefix in the failure toast.
                        showToast(HexDecryptUtils.decrypt(new byte[]{}, 99) + message);
                    }
                });
            }
        });
    }

    /**
     * Each watcher is a debounce: every edit removes its pending task, then re-posts it with a
     * 3000 ms delay only while the input is invalid. So the task runs only if the input stays
     * invalid for 3 s after the last edit, and a valid edit cancels it.
     */
    public final void setupListeners() {
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 191) + editable.toString().trim());
                handler.removeCallbacks(firstTask);
                if (!editable.toString().trim().contains(HexDecryptUtils.decrypt(new byte[]{}, 185))) {
                    handler.postDelayed(firstTask, 3000L);
                }
            }
        });
        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(secondTask);
                // Unlike submitForm, this compares the untrimmed text, so "abc" against "abc "
                // still schedules secondTask.
                if (!passwordField.getText().toString().equals(editable.toString())) {
                    handler.postDelayed(secondTask, 3000L);
                }
            }
        });
        codeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(replayTask);
                // The result is saved on every edit, so submitForm reads the check for the code as
                // it was last typed.
                message = IdCardUtils.validateIdCard(editable.toString().trim());
                if (!message.equals(HexDecryptUtils.decrypt(new byte[]{}, 224))) {
                    handler.postDelayed(replayTask, 3000L);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fade-in starts, but finish is called at once without waiting 300 ms.
                ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).setDuration(300L).start();
                RegisterActivity.this.finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).setDuration(300L).start();
                RegisterActivity.this.submitForm();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cyu);
        this.closeButton = (ImageView) findViewById(R.id.sgg);
        this.phoneField = (EditText) findViewById(R.id.dor);
        this.passwordField = (EditText) findViewById(R.id.ocw);
        this.confirmPasswordField = (EditText) findViewById(R.id.qpf);
        this.codeField = (EditText) findViewById(R.id.hzb);
        this.submitButton = (ImageView) findViewById(R.id.tv_realname_login);
        // The handler has to exist before setupListeners runs, because every watcher and the
        // submit callback post to it.
        this.handler = new Handler();
        setupListeners();
    }
}

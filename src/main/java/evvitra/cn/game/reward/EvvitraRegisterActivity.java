/*
 * Collects a phone number and a four-digit code, asks for an SMS code through
 * GameHttpUtils.requestSmsCode, then submits both through GameHttpUtils.verifySmsCode. onCreate
 * reads the intent flag before wiring any listener, so every request sees the final isRegister
 * value. The get-code button also shows the countdown, and its text is shared state: it tells
 * startCountdown whether to restart at 60 or tick down, and it tells the click handler whether a
 * new request is allowed. A successful verification saves the user info and hands it back to the
 * calling screen.
 */
package evvitra.cn.game.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.custom.fragment.RewardCustomFragment;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.utils.GameHttpUtils;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * Screen that requests an SMS code and then verifies it. isRegister (from the intent extra) is passed
 * to both requests and picks the wording of the result messages. On success the
 * screen finishes with result code 1001.
 */
public class EvvitraRegisterActivity extends Activity {
    private static final String TAG = EvvitraRegisterActivity.class.getName();
    private ImageView backButton, clearPhoneButton;
    private TextView getCodeButton, registerButton,loginButton;
    private EditText phoneEdit, codeEdit;
    private TextView phoneStatusText;
    /**
     * Seconds left before another code can be requested. startCountdown sets it to 60 when the
     * button shows the idle label and then lowers it by one each second; it is 0 before the first
     * countdown.
     */
    private int countdownSeconds;
    private String placeholder = "";
    private boolean isRegister = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_evvitra_register);
        // The field's initializer is the fallback, so a caller that passes no "isRegister" extra
        // gets the registration wording and requests.
        isRegister = getIntent().getBooleanExtra("isRegister", isRegister);
        // The views must be looked up first, because the init methods below attach listeners to
        // these fields.
        initViews();
        initPhoneWatcher();
        initClearButton();
        initGetCodeButton();
        initRegisterButton();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_btn);
        clearPhoneButton = findViewById(R.id.clear_phone_btn);
        getCodeButton = findViewById(R.id.get_code_btn);
        registerButton = findViewById(R.id.register_btn);
        loginButton = findViewById(R.id.login_btn);
        phoneEdit = findViewById(R.id.phone_edt);
        codeEdit = findViewById(R.id.code_edt);
        phoneStatusText = findViewById(R.id.tv_status_phone);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initPhoneWatcher() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text. INVISIBLE rather than GONE
                // keeps its space in the layout.
                if (s.toString().length() > 0) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initClearButton() {
        clearPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged above, which hides this button again.
                phoneEdit.setText("");
            }
        });
    }


    // 中国手机号码校验规则

    String phoneRegex = "^1[345678]\\d{9}$";
    /**
     * A code must be exactly four digits, so "12345" or "12a4" is refused before any request.
     * phoneRegex above needs 11 digits, a leading 1 and a second digit from 3 to 8: 13812345678
     * passes and 12812345678 fails.
     */
    String codeRegex = "^\\d{4}$";

    private void initGetCodeButton() {
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while 1 to 59 seconds remain.
                if (countdownSeconds > 0 && countdownSeconds < 60) {
                    return;
                }
                String phone = phoneEdit.getText().toString().trim();
                boolean phoneIsOk = Pattern.matches(phoneRegex, phone); //判断手机号是否可用
                AppUtil.log(TAG, "phoneIsOk:" + phoneIsOk);
                // Only the idle label allows a request. While counting down, the label shows the
                // seconds left, so this test also blocks taps at 60, which the check above lets
                // through.
                if ("获取验证码".equals(getCodeButton.getText().toString())) {
                    if (phoneIsOk) {
                        // The button stays disabled while the request is in flight, so repeated
                        // taps can't send a second SMS. Both callbacks enable it again.
                        getCodeButton.setEnabled(false);
                        GameHttpUtils.requestSmsCode(phone, isRegister, new EvvitraNetCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                handleUserInfo((EvvitraGameUserInfo) result);
                            }

                            public void handleUserInfo(EvvitraGameUserInfo evvitraGameUserInfo) {
                                getCodeButton.setEnabled(true);
                                // Only code 0 starts the countdown and shows the toast. Any other
                                // code just enables the button again with no message.
                                if (evvitraGameUserInfo.getCode() == 0) {
                                    // 请求成功，继续逻辑
                                    startCountdown(getCodeButton);
                                    Toast.makeText(    EvvitraRegisterActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                                    AppUtil.log(TAG, "验证码已发送");
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                getCodeButton.setEnabled(true);
                            }
                        });
                    } else {
                        Toast.makeText(    EvvitraRegisterActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * A one-second timer driven by the button label: with the idle label it starts at 60,
     * otherwise it counts down, and it reposts itself until the count reaches 0, when the idle
     * label comes back. Traced: the first call shows 60s, each later call runs a second apart, the
     * sixtieth call shows 1s, and the next call hits 0 and stops reposting.
     */
    private void startCountdown(final View view) {
        TextView tv = (TextView) view;
        if ("获取验证码".equals(tv.getText().toString())) {
            countdownSeconds = 60;
        } else {
            countdownSeconds--;
        }
        if (countdownSeconds == 0) {
            tv.setText("获取验证码");
        } else {
            tv.setText("剩余" + countdownSeconds + "s获取");
            // The Runnable runs on the main thread through the view's handler, so the text update
            // inside it is allowed.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startCountdown(view);
                }
            }, 1000);
        }
    }

    private void initRegisterButton() {
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                // The phone check runs first, so when both fields are wrong only the phone message
                // appears. No request is sent unless both pass.
                boolean phoneIsOk = Pattern.matches(phoneRegex, phone); //判断手机号是否可用
                boolean codeIsOk = Pattern.matches(codeRegex, code); //判断验证码是否输入
                if (!phoneIsOk) {
                    Toast.makeText(EvvitraRegisterActivity.this, "请正确输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!codeIsOk) {
                    Toast.makeText(EvvitraRegisterActivity.this, "请正确输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                GameHttpUtils.verifySmsCode(phone, code, isRegister, new EvvitraNetCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        handleUserInfo((EvvitraGameUserInfo) result);
                    }

                    public void handleUserInfo(EvvitraGameUserInfo evvitraGameUserInfo) {
                        // On code 0 the user info is saved, then returned to the caller under the
                        // extra "evvitraGameUserInfo" with result code 1001, which is not RESULT_OK.
                        // Codes 201 and 202 are reported as a wrong code. Any other code gets the
                        // generic failure message.
                        if (evvitraGameUserInfo.getCode() == 0) {
                            EvvitraGameUtil.saveUserInfo(getApplicationContext(), evvitraGameUserInfo);
                            RewardCustomFragment.registerFlag = true;
                            AppUtil.log(TAG, (isRegister ? "注册" : "登录") + "成功");
                            // Reusing the launching intent as the result also carries its original
                            // extras, such as isRegister, back to the caller along with the user
                            // info.
                            Intent mIntent = getIntent();
                            mIntent.putExtra("evvitraGameUserInfo", evvitraGameUserInfo);
                            // 设置结果，并进行传送
                            EvvitraRegisterActivity.this.setResult(1001, mIntent);
                            EvvitraRegisterActivity.this.finish();
                        } else if (evvitraGameUserInfo.getCode() == 201 || evvitraGameUserInfo.getCode() == 202) {
                            //验证码错误
                            Toast.makeText(EvvitraRegisterActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EvvitraRegisterActivity.this, (isRegister?"注册":"登录") + "失败请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A network failure gets the same message as a non-zero code other than
                        // 201 and 202, with the wording chosen by isRegister.
                        Toast.makeText(EvvitraRegisterActivity.this, (isRegister?"注册":"登录") + "失败请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}

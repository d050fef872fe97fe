/*
 * Shows a login dialog on BaseDialog that fills the user name and password from preferences. It
 * also loads a saved user-name list into the dropdown field; the list is stored as Base64 text of
 * a Java-serialized list. The login button passes the typed values to the abstract loginListenter,
 * which subclasses implement. The register and forgot-password links start their activities and
 * cancel the dialog. A receiver registered in the constructor closes the dialog on a "login"
 * broadcast, and the overridden dismiss unregisters it from the same context.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431pro.activity.login.FindPassActivity;
import com.renvenix.x431pro.activity.login.RegistActivity;
import com.renvenix.x431pro.widget.DropdownEditText;
import com.mibevik.expedition.pro.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 登录对话框
 *
 */
public abstract class LoginDialog extends BaseDialog {
    /**
     * 整个对话框内容布局根视图
     */
    private View mContentView = null;

    private EditText editPassword;

    private Button btnLogin;

    private TextView textviewRegist;
    private TextView textviewForget;
    /**
     * Non-null only while registered; dismiss sets it back to null so a later dismiss does not
     * unregister it a second time.
     */
    private BroadcastReceiver LoginBroadcast = null;

    /**
     * The receiver is registered and unregistered on this same context.
     */
    Context mContext = null;

    private String username;
    private String password;

    private DropdownEditText editUsername;// 用户名

    private PreferencesManager preferManager;

    // 储存用户名列表的键
    String USERNAMELIST = "username_list";

    /**
     * Starts empty, so the dropdown gets a list even when nothing is saved or decoding fails.
     */
    ArrayList<String> UsernameList = new ArrayList<String>();

    public LoginDialog(Context context) {
        super(context);
        this.mContext = context;
        setTitle(R.string.common_login);

        preferManager = PreferencesManager.getInstance(getContext());

        mContentView = LayoutInflater.from(context).inflate(R.layout.login_relogin, null);

        hideBottomButtons();

        editUsername = (DropdownEditText) mContentView.findViewById(R.id.edit_username);
        editUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // The fields are filled from the "login_username" and "login_password" preference keys.
        editUsername.setText(preferManager.get("login_username"));

        editPassword = (EditText) mContentView.findViewById(R.id.edit_password);
        editPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        editPassword.setText(preferManager.get("login_password"));

        String usernameString = preferManager.get(USERNAMELIST);
        // A missing or empty saved value skips decoding, and the list stays empty.
        if (usernameString != null && !usernameString.equals("")) {
            try {
                // A decode failure is printed and leaves the list empty instead of stopping the
                // constructor.
                UsernameList = (ArrayList<String>) String2StringList(usernameString);
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        editUsername.setList(UsernameList);
        editUsername.setPasswordText(editPassword);

        btnLogin = (Button) mContentView.findViewById(R.id.btn_login);
        // All three clickable views send clicks to this dialog's onClick, which switches on the
        // view id.
        btnLogin.setOnClickListener(this);
        textviewRegist = (TextView) mContentView.findViewById(R.id.tv_regist);
        textviewRegist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textviewRegist.setOnClickListener(this);
        textviewForget = (TextView) mContentView.findViewById(R.id.tv_forget);
        textviewForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textviewForget.setOnClickListener(this);

        // Closes this dialog when a "login" broadcast arrives. Dismissing unregisters the
        // receiver, so it handles at most one such broadcast.
        IntentFilter filter = new IntentFilter("login");
        LoginBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already limits this receiver to "login"; this check also compares the
                // action without regard to case.
                if (intent.getAction().equalsIgnoreCase("login")) {
                    dismiss();
                }
            }
        };
        // Registered on the constructor's context; it is unregistered when the dialog is dismissed.
        mContext.registerReceiver(LoginBroadcast, filter);
    }

    @Override
    public void dismiss() {
        // The receiver is unregistered before the base dismiss runs.
        if (LoginBroadcast != null) {
            mContext.unregisterReceiver(LoginBroadcast);
            LoginBroadcast = null;
        }
        super.dismiss();
    }

    /**
     * 将List<String>对象转换成String对象
     *
     * @param StringList List<String>对象
     * @return String对象
     */
    public static String StringList2String(List<String> StringList) throws IOException {
        // Writes the list with Java serialization, then Base64-encodes the bytes with the DEFAULT
        // flag, which adds line breaks to the text.
        String StringListString = "";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(StringList);

        StringListString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();
        return StringListString;
    }

    /**
     * 将String对象转换成List<String>对象
     *
     * @param StringListString String对象
     * @return List<String>对象
     */
    public static List<String> String2StringList(String StringListString)
            throws StreamCorruptedException, IOException, ClassNotFoundException {
        List<String> StringList;
        // The reverse of StringList2String: it decodes the Base64 text, then reads one object. The
        // cast is unchecked, so the elements are not checked to be strings.
        byte[] mobileBytes = Base64.decode(StringListString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        StringList = (List<String>) objectInputStream.readObject();
        objectInputStream.close();
        return StringList;
    }

    /**
     * 监听按钮触发事件
     *
     * @param username 名字
     * @param password 密码
     */
    public abstract void loginListenter(String username, String password);

    @Override
    public View createContentView() {
        return mContentView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                username = editUsername.getText().toString();
                // The typed values are also kept in the username and password fields.
                password = editPassword.getText().toString();

                loginListenter(username, password);
                break;
            case R.id.tv_forget:
                Intent intent_find_password = new Intent(getContext(), FindPassActivity.class);
                // The typed user name goes to the password-recovery screen as the "username"
                // extra.
                username = editUsername.getText().toString();
                intent_find_password.putExtra("username", username);
                getContext().startActivity(intent_find_password);
                // The dialog is cancelled only after the new activity has been started.
                cancel();
                break;
            case R.id.tv_regist:
                Intent intent = new Intent(getContext(), RegistActivity.class);
                getContext().startActivity(intent);
                cancel();
                break;
            default:
                break;
        }
    }
}
